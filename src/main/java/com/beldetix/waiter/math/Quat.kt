package com.beldetix.waiter.math

import kotlin.math.cos
import kotlin.math.sin

/** Rotation quaternion with the scalar part w last. */
data class Quat(val x: Double, val y: Double, val z: Double, val w: Double) {

    companion object {
        val IDENTITY = Quat(0.0, 0.0, 0.0, 1.0)

        // axis must be a unit vector; angle is in radians.
        fun fromAxisAngle(axis: Vec3, angle: Double): Quat {
            val s = sin(angle * 0.5)
            return Quat(axis.x * s, axis.y * s, axis.z * s, cos(angle * 0.5))
        }
    }
}
