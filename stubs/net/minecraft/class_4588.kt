// Stand-in for the host's vertex consumer, with a consumer that records what is drawn.
package net.minecraft

import org.joml.Matrix4f
import org.joml.Vector3f
import org.joml.Vector4f

interface class_4588 {
    fun method_22918(matrix: Matrix4f, x: Float, y: Float, z: Float): class_4588
    fun method_22915(r: Float, g: Float, b: Float, a: Float): class_4588
    fun method_22914(x: Float, y: Float, z: Float): class_4588
}

/**
 * Keeps every vertex in a list for reading back, rather than filling a render buffer.
 */
class RecordingVertexConsumer : class_4588 {
    class Vertex(val pos: Vector3f, val color: Vector4f = Vector4f(), val normal: Vector3f = Vector3f())

    val vertices = mutableListOf<Vertex>()

    override fun method_22918(matrix: Matrix4f, x: Float, y: Float, z: Float) =
        apply { vertices.add(Vertex(matrix.transformPosition(Vector3f(x, y, z)))) }

    override fun method_22915(r: Float, g: Float, b: Float, a: Float) = apply { vertices.last().color.set(r, g, b, a) }

    override fun method_22914(x: Float, y: Float, z: Float) = apply { vertices.last().normal.set(x, y, z) }
}
