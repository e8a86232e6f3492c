package com.beldetix.waiter.math

import kotlin.math.sqrt

/** Mutable double vector; the in-place methods change this vector, the others return a new one. */
data class Vec3(var x: Double = 0.0, var y: Double = 0.0, var z: Double = 0.0) {

    fun set(v: Vec3): Vec3 {
        x = v.x; y = v.y; z = v.z
        return this
    }

    fun zero(): Vec3 {
        x = 0.0; y = 0.0; z = 0.0
        return this
    }

    // this += v * s
    fun mulAddInPlace(v: Vec3, s: Double): Vec3 {
        x += v.x * s; y += v.y * s; z += v.z * s
        return this
    }

    fun length(): Double = sqrt(dot(this))

    fun dot(v: Vec3): Double = x * v.x + y * v.y + z * v.z

    fun minus(v: Vec3): Vec3 = Vec3(x - v.x, y - v.y, z - v.z)

    // A zero-length vector stays zero instead of dividing by zero.
    fun normalized(): Vec3 {
        val len = length()
        return if (len < 1e-12) Vec3() else Vec3(x / len, y / len, z / len)
    }

    companion object {
        // A fresh vector on every read, since a shared one could be changed in place.
        val ZERO: Vec3 get() = Vec3()

        fun lerp(a: Vec3, b: Vec3, t: Double): Vec3 =
            Vec3(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t)
    }
}
