/*
 * Holds points and constraints and advances them by position Verlet, where velocity is position
 * minus previous. Each step integrates unpinned, awake points, calls solve on every constraint
 * iterations times, resolves world collision when a level is given, and updates sleep counters, in
 * that order.
 */
package com.beldetix.waiter.physics

import com.beldetix.waiter.collision.WorldCollider
import com.beldetix.waiter.math.Vec3
import net.minecraft.class_1937

/**
 * Shared verlet physics world: a list of points plus constraints.
 */
class PhysicsWorld(
    val gravity: Vec3 = Vec3(0.0, -9.81, 0.0),
    var iterations: Int = 8,
    var sleepThreshold: Double = 0.002,
    var sleepFrames: Int = 60,
    var maxStep: Double = 0.4,
) {
    val points = mutableListOf<RigidPoint>()
    val constraints = mutableListOf<Constraint>()

    fun addPoint(p: RigidPoint) { points.add(p) }
    fun addConstraint(c: Constraint) { constraints.add(c) }

    /** Advance the simulation by dt. */
    fun step(dt: Double, world: class_1937?) {
        // Verlet adds acceleration times dt squared to the displacement, so with dt 0.05 the
        // gravity term on y is about -0.0245 per step.
        val dt2 = dt * dt
        val gxt = gravity.x * dt2
        val gyt = gravity.y * dt2
        val gzt = gravity.z * dt2

        // Verlet integration; displacement is clamped to maxStep.
        for (p in points) {
            if (p.pinned || p.sleeping) continue
            val damp = 1.0 - p.damping
            var vx = (p.position.x - p.previous.x) * damp + gxt + p.acceleration.x * dt2
            var vy = (p.position.y - p.previous.y) * damp + gyt + p.acceleration.y * dt2
            var vz = (p.position.z - p.previous.z) * damp + gzt + p.acceleration.z * dt2
            val vLen2 = vx * vx + vy * vy + vz * vz
            // A displacement of length 0.8 with maxStep 0.4 is scaled by 0.5, which keeps its
            // direction and caps its length at maxStep.
            if (vLen2 > maxStep * maxStep) {
                val s = maxStep / kotlin.math.sqrt(vLen2)
                vx *= s; vy *= s; vz *= s
            }
            p.previous.set(p.position)
            p.position.x += vx
            p.position.y += vy
            p.position.z += vz
            // Acceleration lasts one step, so it must be set again before each call.
            p.acceleration.zero()
        }

        // Constraint iterations.
        for (i in 0 until iterations) {
            for (c in constraints) c.solve()
        }

        // World collision when the caller provides the level.
        if (world != null) {
            for (p in points) {
                if (p.pinned) continue
                WorldCollider.resolve(p, world)
            }
        }

        // Sleep detection: if a point barely moved this tick, count toward sleep.
        for (p in points) {
            // Pinned points never sleep and their counters restart at zero.
            if (p.pinned) { p.sleeping = false; p.sleepTimer = 0; continue }
            val dx = p.position.x - p.previous.x
            val dy = p.position.y - p.previous.y
            val dz = p.position.z - p.previous.z
            // A sleeping point is skipped by integration, but if constraints or collision move it
            // past the threshold, it wakes here.
            if (dx * dx + dy * dy + dz * dz < sleepThreshold * sleepThreshold) {
                p.sleepTimer++
                if (p.sleepTimer >= sleepFrames) p.sleeping = true
            } else {
                p.sleepTimer = 0
                p.sleeping = false
            }
        }
    }

    /**
     * Clearing the counters as well makes every point take the full sleepFrames again before it
     * can sleep.
     */
    fun wakeAll() {
        for (p in points) {
            p.sleeping = false
            p.sleepTimer = 0
        }
    }
}
