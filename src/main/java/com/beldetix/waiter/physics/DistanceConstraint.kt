package com.beldetix.waiter.physics

import kotlin.math.sqrt

/**
 * Distance constraint between two points. Keeps their separation
 * equal to restLength, distributing correction proportionally to 1/mass.
 *
 * stiffness scales the correction applied per solve; 1.0 applies it fully.
 */
class DistanceConstraint(
    val a: RigidPoint,
    val b: RigidPoint,
    var restLength: Double,
    var stiffness: Double = 1.0,
    override var enabled: Boolean = true,
) : Constraint {

    override fun solve() {
        if (!enabled) return
        val dx = b.position.x - a.position.x
        val dy = b.position.y - a.position.y
        val dz = b.position.z - a.position.z
        val distSq = dx * dx + dy * dy + dz * dz
        // Coincident points give no direction to push along.
        if (distSq < 1e-12) return
        val dist = sqrt(distSq)
        // Fraction of the current distance to remove. Example: dist 2, restLength 1.5 gives diff
        // 0.25.
        val diff = (dist - restLength) / dist
        // Zero or negative mass is treated like pinned.
        val invA = if (a.pinned || a.mass <= 0.0) 0.0 else 1.0 / a.mass
        val invB = if (b.pinned || b.mass <= 0.0) 0.0 else 1.0 / b.mass
        val inv = invA + invB
        if (inv == 0.0) return
        // Equal masses in the example give k 0.125; each end moves 0.25 toward the other, reaching
        // 1.5.
        val k = stiffness * diff / inv
        if (invA > 0) {
            a.position.x += dx * k * invA
            a.position.y += dy * k * invA
            a.position.z += dz * k * invA
        }
        if (invB > 0) {
            b.position.x -= dx * k * invB
            b.position.y -= dy * k * invB
            b.position.z -= dz * k * invB
        }
    }
}
