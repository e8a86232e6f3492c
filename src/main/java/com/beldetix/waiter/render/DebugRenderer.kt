/*
 * Writes wireframe debug lines into a caller-supplied vertex buffer: drawLine emits one segment as
 * two vertices that share a color and a unit-direction normal, and drawBox builds an axis-aligned
 * cube from twelve drawLine calls.
 */
package com.beldetix.waiter.render

import com.beldetix.waiter.math.Vec3

import net.minecraft.class_4587
import net.minecraft.class_4588

import kotlin.math.sqrt

object DebugRenderer {

    fun drawLine(matrices: class_4587, buf: class_4588, a: Vec3, b: Vec3, r: Float, g: Float, bl: Float, alpha: Float = 1f) {
        val m = matrices.method_23760().method_23761()
        val dx = (b.x - a.x).toFloat()
        val dy = (b.y - a.y).toFloat()
        val dz = (b.z - a.z).toFloat()
        // The clamp to 1e-4 keeps a zero-length segment from dividing by zero, and its normal then
        // comes out as zero.
        val len = sqrt(dx * dx + dy * dy + dz * dz).coerceAtLeast(1e-4f)
        val nx = dx / len
        val ny = dy / len
        val nz = dz / len
        buf.method_22918(m, a.x.toFloat(), a.y.toFloat(), a.z.toFloat()).method_22915(r, g, bl, alpha).method_22914(nx, ny, nz)
        buf.method_22918(m, b.x.toFloat(), b.y.toFloat(), b.z.toFloat()).method_22915(r, g, bl, alpha).method_22914(nx, ny, nz)
    }

    fun drawBox(matrices: class_4587, buf: class_4588, center: Vec3, half: Double, r: Float, g: Float, b: Float, a: Float = 1f) {
        // Corners 0-3 form the bottom face and 4-7 the top face, wound in the same order so that
        // corner i+4 sits above corner i; half is half the side length.
        val corners = arrayOf(
            Vec3(center.x - half, center.y - half, center.z - half),
            Vec3(center.x + half, center.y - half, center.z - half),
            Vec3(center.x + half, center.y - half, center.z + half),
            Vec3(center.x - half, center.y - half, center.z + half),
            Vec3(center.x - half, center.y + half, center.z - half),
            Vec3(center.x + half, center.y + half, center.z - half),
            Vec3(center.x + half, center.y + half, center.z + half),
            Vec3(center.x - half, center.y + half, center.z + half)
        )
        // Index pairs list four bottom edges, then four top edges, then four verticals, for 24
        // entries and 12 lines.
        val edges = intArrayOf(0, 1, 1, 2, 2, 3, 3, 0, 4, 5, 5, 6, 6, 7, 7, 4, 0, 4, 1, 5, 2, 6, 3, 7)
        var i = 0
        while (i < edges.size) {
            drawLine(matrices, buf, corners[edges[i]], corners[edges[i + 1]], r, g, b, a)
            i += 2
        }
    }
}
