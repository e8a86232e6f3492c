package com.beldetix.waiter.physics

import com.beldetix.waiter.math.Vec3
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Three-point angle constraint. Treats pivot as the vertex and keeps the angle
 * a-pivot-b between minAngle and maxAngle (radians).
 *
 * This is a soft angle corrector.
 */
class AngleConstraint(
    val a: RigidPoint,
    val pivot: RigidPoint,
    val b: RigidPoint,
    var minAngle: Double,
    var maxAngle: Double,
    var stiffness: Double = 0.5,
    override var enabled: Boolean = true,
) : Constraint {

    override fun solve() {
        if (!enabled) return
        val u = Vec3(a.position.x - pivot.position.x, a.position.y - pivot.position.y, a.position.z - pivot.position.z)
        val v = Vec3(b.position.x - pivot.position.x, b.position.y - pivot.position.y, b.position.z - pivot.position.z)
        val ul = u.length()
        val vl = v.length()
        // With a or b on the pivot the angle is undefined, so nothing is corrected.
        if (ul < 1e-6 || vl < 1e-6) return
        var cosA = (u.x * v.x + u.y * v.y + u.z * v.z) / (ul * vl)
        // Rounding can push the ratio just past ±1, where acos returns NaN.
        cosA = if (cosA > 1.0) 1.0 else if (cosA < -1.0) -1.0 else cosA
        val ang = acos(cosA)
        val target = when {
            ang < minAngle -> minAngle
            ang > maxAngle -> maxAngle
            else -> return
        }
        // Rotate a and b about the pivot, each by half the correction, to fix the violation.
        val delta = (target - ang) * 0.5 * stiffness
        // A negative angle about (p - pivot) x other turns p away from other, opening the angle
        // when delta is positive.
        rotateAround(a, pivot, v, -delta)
        rotateAround(b, pivot, u, -delta)
    }

    private fun rotateAround(p: RigidPoint, pivot: RigidPoint, other: Vec3, angle: Double) {
        // A pinned point stays put, so only half the correction is applied.
        if (p.pinned) return
        // Rotate p about `pivot` around the axis (p - pivot) x other.
        val rx = p.position.x - pivot.position.x
        val ry = p.position.y - pivot.position.y
        val rz = p.position.z - pivot.position.z
        val ax = ry * other.z - rz * other.y
        val ay = rz * other.x - rx * other.z
        val az = rx * other.y - ry * other.x
        val al = sqrt(ax * ax + ay * ay + az * az)
        // When p - pivot is parallel to other (angle 0 or pi) there is no axis, and no rotation
        // happens.
        if (al < 1e-6) return
        val nx = ax / al; val ny = ay / al; val nz = az / al
        val c = cos(angle); val s = sin(angle)
        val dot = nx * rx + ny * ry + nz * rz
        // Rodrigues rotation about the unit axis n; distance from the pivot is kept.
        val xr = rx * c + (ny * rz - nz * ry) * s + nx * dot * (1 - c)
        val yr = ry * c + (nz * rx - nx * rz) * s + ny * dot * (1 - c)
        val zr = rz * c + (nx * ry - ny * rx) * s + nz * dot * (1 - c)
        p.position.x = pivot.position.x + xr
        p.position.y = pivot.position.y + yr
        p.position.z = pivot.position.z + zr
    }
}
