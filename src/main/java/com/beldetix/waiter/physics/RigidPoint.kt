/*
 * Holds a point stepped from its current and previous positions, so velocity is implied by their
 * difference; forces build up acceleration scaled by inverse mass, and pinned or massless points
 * ignore forces and impulses.
 */
package com.beldetix.waiter.physics

import com.beldetix.waiter.math.Vec3

/** Pure physics point — uses Vec3 only for math. */
class RigidPoint(initial: Vec3, var mass: Double = 1.0, var radius: Double = 0.25, var friction: Double = 0.6, var damping: Double = 0.02, var bounce: Double = 0.05) {
    val position = initial.copy()
    val previous = initial.copy()
    val acceleration = Vec3()
    var pinned: Boolean = false
    var sleeping: Boolean = false
    var sleepTimer: Int = 0
    var target: Vec3? = null

    fun applyForce(force: Vec3) {
        if (pinned || mass <= 0.0) return
        acceleration.mulAddInPlace(force, 1.0 / mass)
    }

    fun applyImpulse(impulse: Vec3) {
        if (pinned || mass <= 0.0) return
        // Moving previous back by impulse/mass widens the position gap; for example, an impulse of
        // 2 on mass 1 adds 2 to the x gap.
        previous.x -= impulse.x / mass
        previous.y -= impulse.y / mass
        previous.z -= impulse.z / mass
        sleeping = false
        sleepTimer = 0
    }

    fun velocityApprox(invDt: Double): Vec3 {
        return Vec3((position.x - previous.x) * invDt, (position.y - previous.y) * invDt, (position.z - previous.z) * invDt)
    }
}
