/*
 * Models a stick whose ends are two RigidPoints and which stores no pose of its own, so center and
 * orientation are recomputed from the endpoints on every read, while forces and impulses at the
 * center go to both ends.
 */
package com.beldetix.waiter.physics

import com.beldetix.waiter.math.Quat
import com.beldetix.waiter.math.Vec3
import kotlin.math.acos

/** A stick between two rigid points. */
class RigidBody(
    val name: String,
    val head: RigidPoint,
    val tail: RigidPoint,
    var thickness: Double = 0.15
) {
    val center: Vec3 get() = Vec3((head.position.x + tail.position.x) * 0.5, (head.position.y + tail.position.y) * 0.5, (head.position.z + tail.position.z) * 0.5)

    fun orientation(): Quat {
        // Rotation taking local +y onto the head-to-tail direction
        val dir = tail.position.minus(head.position).normalized()
        val up = Vec3(0.0, 1.0, 0.0)
        val dot = up.dot(dir)
        // Near-parallel directions return early because the cross product below would be almost
        // zero and could not be normalized.
        if (dot > 0.99999) return Quat.IDENTITY
        if (dot < -0.99999) return Quat(1.0, 0.0, 0.0, 0.0)
        val axis = Vec3(up.y * dir.z - up.z * dir.y, up.z * dir.x - up.x * dir.z, up.x * dir.y - up.y * dir.x).normalized()
        val angle = acos(dot)
        return Quat.fromAxisAngle(axis, angle)
    }

    fun applyForceAtCenter(f: Vec3) {
        // Each end receives the full force, not half of it.
        head.applyForce(f)
        tail.applyForce(f)
    }

    fun applyImpulseAtCenter(i: Vec3) {
        head.applyImpulse(i)
        tail.applyImpulse(i)
    }
}
