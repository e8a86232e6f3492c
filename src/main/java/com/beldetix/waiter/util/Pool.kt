/*
 * Recycles objects on a LIFO stack: acquire pops one or creates it, and release resets and stores
 * it unless the capacity is reached.
 */
package com.beldetix.waiter.util

import kotlin.collections.ArrayDeque

class Pool<T>(private val capacity: Int, private val factory: () -> T, private val reset: (T) -> Unit) {
    private val stack = ArrayDeque<T>(capacity)

    fun acquire(): T = if (stack.isNotEmpty()) stack.removeLast() else factory()

    fun release(t: T) {
        if (stack.size >= capacity) return
        reset(t)
        stack.addLast(t)
    }
}
