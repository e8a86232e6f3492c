// Stand-in for the host's matrix stack: one entry holding a JOML matrix.
package net.minecraft

import org.joml.Matrix4f

class class_4587 {
    class class_4665(private val matrix: Matrix4f) {
        fun method_23761() = matrix
    }

    private val top = class_4665(Matrix4f())

    fun method_23760() = top
}
