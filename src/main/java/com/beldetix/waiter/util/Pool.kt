package com.beldetix.waiter.util

import kotlin.collections.ArrayDeque

class Pool<T>(capacity: Int, private val factory: () -> T, private val reset: (T) -> Unit) {
    private val stack = ArrayDeque<T>(capacity)
    private val maxCap = capacity

    /**
     * Last released is first reused; factory runs only when the stack is empty.
     */
    fun acquire(): T = if (stack.isNotEmpty()) stack.removeLast() else factory()

    fun release(t: T) {
        // Once full, extra objects are dropped without reset.
        if (stack.size >= maxCap) return
        reset(t)
        stack.addLast(t)
    }
}
