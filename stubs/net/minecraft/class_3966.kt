// Stand-in for the host's entity hit result.
package net.minecraft

class class_3966(private val entity: class_1297) {
    fun method_17782() = entity
}
