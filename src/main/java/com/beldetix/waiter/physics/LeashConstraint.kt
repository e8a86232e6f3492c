package com.beldetix.waiter.physics

import com.beldetix.waiter.math.Vec3
import kotlin.math.sqrt

/**
 * Leash constraint that pulls the anchor toward the target. The pull grows
 * with the distance relative to maxDist and is capped at a full step.
 */
class LeashConstraint(
    val anchor: RigidPoint,
    val target: () -> Vec3,
    var maxDist: Double,
    var pullStrength: Double = 0.4,
    override var enabled: Boolean = true,
) : Constraint {

    override fun solve() {
        if (!enabled) return
        val t = target()
        val dx = t.x - anchor.position.x
        val dy = t.y - anchor.position.y
        val dz = t.z - anchor.position.z
        val dSq = dx * dx + dy * dy + dz * dz
        if (dSq < 1e-9) return
        val d = sqrt(dSq)
        // Example: maxDist 2, d 1, pullStrength 0.4 gives pull 0.2. From d 5 on, pull is 1 and the
        // anchor lands on the target.
        val pull = kotlin.math.min(1.0, d / kotlin.math.max(maxDist, 0.0001) * pullStrength)
        anchor.position.x += dx * pull
        anchor.position.y += dy * pull
        anchor.position.z += dz * pull
    }
}
