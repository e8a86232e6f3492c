package com.beldetix.waiter.collision

import com.beldetix.waiter.math.Vec3
import com.beldetix.waiter.physics.RigidPoint
import net.minecraft.class_1937
import net.minecraft.class_238
import kotlin.math.abs

/**
 * Keeps points out of the world's solid blocks. A point is a cube of half size radius.
 */
object WorldCollider {

    fun resolve(p: RigidPoint, world: class_1937) {
        val pos = p.position
        val r = p.radius
        // Blocks a push could end in are asked for too, so that no push ends inside a neighbour.
        val blocks = world.method_20812(null, boxAt(pos, r).method_1014(1.0)).map { it.method_1107() }
        for (b in blocks) {
            // An earlier push may already have cleared this block.
            if (!boxAt(pos, r).method_994(b)) continue
            // Signed push on each axis: the shorter way out of the block.
            val push = doubleArrayOf(
                out(pos.x, r, b.field_1323, b.field_1320),
                out(pos.y, r, b.field_1322, b.field_1325),
                out(pos.z, r, b.field_1321, b.field_1324),
            )
            // Least overlap first; an axis whose push ends inside another block is passed over.
            val axes = (0..2).sortedBy { abs(push[it]) }
            val axis = axes.firstOrNull { i -> blocks.none { it.method_994(boxAt(shifted(pos, i, push[i]), r)) } } ?: axes[0]
            // Verlet velocity, taken before the push moves the point.
            val v = doubleArrayOf(pos.x - p.previous.x, pos.y - p.previous.y, pos.z - p.previous.z)
            for (i in 0..2) {
                // The part into the surface bounces back; the part along it loses friction.
                if (i != axis) v[i] *= 1.0 - p.friction
                else if (v[i] * push[i] < 0) v[i] *= -p.bounce
            }
            pos.set(shifted(pos, axis, push[axis]))
            p.previous.set(Vec3(pos.x - v[0], pos.y - v[1], pos.z - v[2]))
        }
    }

    private fun boxAt(c: Vec3, r: Double) = class_238(c.x - r, c.y - r, c.z - r, c.x + r, c.y + r, c.z + r)

    private fun shifted(c: Vec3, axis: Int, d: Double) = c.copy().apply {
        when (axis) {
            0 -> x += d
            1 -> y += d
            else -> z += d
        }
    }

    // Move that takes the span c-r..c+r out of min..max on one axis.
    private fun out(c: Double, r: Double, min: Double, max: Double): Double {
        val down = min - (c + r)
        val up = max - (c - r)
        return if (-down < up) down else up
    }
}
