/*
 * Tests the point physics. It covers Verlet steps under gravity with pins, the per-step move cap
 * and sleeping. It covers distance, angle and leash constraints, each solved once, and collision
 * with a block floor, including bounce and friction. It also covers the two-point rigid body's
 * centre, orientation and pushes.
 */
package com.beldetix.waiter

import com.beldetix.waiter.math.Quat
import com.beldetix.waiter.math.Vec3
import com.beldetix.waiter.physics.AngleConstraint
import com.beldetix.waiter.physics.DistanceConstraint
import com.beldetix.waiter.physics.LeashConstraint
import com.beldetix.waiter.physics.PhysicsWorld
import com.beldetix.waiter.physics.RigidBody
import com.beldetix.waiter.physics.RigidPoint
import net.minecraft.class_1937
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

class PhysicsTest {
    private fun point(x: Double, y: Double, z: Double, pinned: Boolean = false) =
        RigidPoint(Vec3(x, y, z)).also { it.pinned = pinned }

    @Test
    fun stepFallsClampsPinsAndSleeps() {
        val world = PhysicsWorld()
        val free = point(0.0, 10.0, 0.0)
        val pinned = point(1.0, 10.0, 0.0, pinned = true)
        world.addPoint(free)
        world.addPoint(pinned)
        // From rest one step moves by g * dt², 9.81 * 0.0025 = 0.024525, while the pinned point
        // stays put.
        world.step(0.05, null)
        assertEquals(10.0 - 9.81 * 0.0025, free.position.y, 1e-9)
        assertEquals(Vec3(1.0, 10.0, 0.0), pinned.position)

        val fast = PhysicsWorld(gravity = Vec3(0.0, -1000.0, 0.0))
        fast.addPoint(free)
        // Under -1000 the step would fall about 2.5, yet the move comes out at exactly 0.4, so one
        // step's displacement is capped there.
        fast.step(0.05, null)
        assertEquals(0.4, free.previous.y - free.position.y, 1e-9)

        val still = PhysicsWorld(gravity = Vec3(), sleepFrames = 3)
        val resting = point(0.0, 0.0, 0.0)
        still.addPoint(resting)
        // With no gravity the point never moves; two still steps leave it awake and the third,
        // matching sleepFrames = 3, puts it to sleep.
        repeat(2) { still.step(0.05, null) }
        assertFalse(resting.sleeping)
        still.step(0.05, null)
        assertTrue(resting.sleeping)
        still.wakeAll()
        assertFalse(resting.sleeping)
        assertEquals(0, resting.sleepTimer)
    }

    @Test
    fun distanceConstraintSharesByInverseMass() {
        val a = point(0.0, 0.0, 0.0)
        val b = RigidPoint(Vec3(2.0, 0.0, 0.0), mass = 3.0)
        // Inverse masses 1 and 1/3 share the 1.0 of excess length: a moves 1 / (4/3) = 0.75 and b
        // the other 0.25.
        DistanceConstraint(a, b, 1.0).solve()
        assertEquals(0.75, a.position.x, 1e-9)
        assertEquals(1.75, b.position.x, 1e-9)

        val pinned = point(0.0, 0.0, 0.0, pinned = true)
        val c = point(0.0, 3.0, 0.0)
        // A pinned end takes no share, so c alone closes the gap from 3 to 1.
        DistanceConstraint(pinned, c, 1.0).solve()
        assertEquals(Vec3(0.0, 0.0, 0.0), pinned.position)
        assertEquals(1.0, c.position.y, 1e-9)
    }

    @Test
    fun angleConstraintOpensAndCloses() {
        // 0.5 rad lies below the range 1..2 and 3.0 above it; with stiffness 1 one solve lands on
        // the nearer bound and keeps both arm lengths.
        for ((start, expected) in listOf(0.5 to 1.0, 3.0 to 2.0)) {
            val pivot = point(0.0, 0.0, 0.0)
            val a = point(1.0, 0.0, 0.0)
            val b = point(2 * cos(start), 2 * sin(start), 0.0)
            AngleConstraint(a, pivot, b, 1.0, 2.0, stiffness = 1.0).solve()
            assertEquals(expected, acos(a.position.dot(b.position) / (a.position.length() * b.position.length())), 1e-9)
            assertEquals(1.0, a.position.length(), 1e-9)
            assertEquals(2.0, b.position.length(), 1e-9)
        }
    }

    @Test
    fun leashPullsInProportionAndOntoAFarTarget() {
        val anchor = point(0.0, 0.0, 0.0)
        var target = Vec3(1.0, 0.0, 0.0)
        val leash = LeashConstraint(anchor, { target }, 2.0, 0.4)
        // A target 1 away is inside the 2.0 length, yet the anchor is still drawn 0.2 toward it.
        leash.solve()
        assertEquals(0.2, anchor.position.x, 1e-9)
        target = Vec3(10.0, 5.0, 0.0)
        leash.solve()
        // A target about 11.2 away, beyond the length, gets the anchor placed exactly on it.
        assertEquals(Vec3(10.0, 5.0, 0.0), anchor.position)
    }

    @Test
    fun pointsRestOnTheFloorAndOpenAirIsLeftAlone() {
        val level = class_1937()
        for (x in -2..2) for (z in -2..2) level.addBlock(x, 0, z)
        val world = PhysicsWorld()
        val dropped = point(0.5, 3.0, 0.5)
        // Sunk into the top of the floor where two blocks meet: it goes up, not into the neighbour.
        val sunk = point(0.0, 0.9, 0.5)
        world.addPoint(dropped)
        world.addPoint(sunk)
        dropped.applyImpulse(Vec3(0.1, 0.0, 0.0))
        repeat(100) { world.step(0.05, level) }
        // 1.25 is the floor top 1 plus the point's half size 0.25; the zero step in x shows
        // friction has stopped the 0.1 slide.
        assertEquals(1.25, dropped.position.y, 1e-6)
        assertEquals(0.0, dropped.position.x - dropped.previous.x, 1e-9)
        // At x = 0 a sideways push of 0.25 is shorter than the roughly 0.37 up, but it would end
        // inside the block on the other side.
        assertEquals(0.0, sunk.position.x, 1e-9)
        assertEquals(1.25, sunk.position.y, 1e-6)

        val bouncing = RigidPoint(Vec3(0.5, 1.3, 0.5), damping = 0.0, bounce = 0.5)
        bouncing.previous.y = 1.5
        // Integration takes it from 1.3 to 1.1 with velocity -0.2; the push lifts it to 1.25 and
        // bounce 0.5 turns the velocity into +0.1.
        PhysicsWorld(gravity = Vec3()).also { it.addPoint(bouncing) }.step(0.05, level)
        assertEquals(1.25, bouncing.position.y, 1e-9)
        assertEquals(0.1, bouncing.position.y - bouncing.previous.y, 1e-9)

        val inAir = point(0.5, 20.0, 0.5)
        val twin = point(0.5, 20.0, 0.5)
        PhysicsWorld().also { it.addPoint(inAir) }.step(0.05, level)
        PhysicsWorld().also { it.addPoint(twin) }.step(0.05, null)
        // High above the floor no block is near, so the level gives the same result as a step with
        // no world.
        assertEquals(twin.position, inAir.position)
        assertEquals(twin.previous, inAir.previous)
    }

    @Test
    fun rigidBodyCentreOrientationAndPushes() {
        val head = point(0.0, 0.0, 0.0)
        val tail = point(0.0, 2.0, 0.0)
        val body = RigidBody("arm", head, tail)
        assertEquals(Vec3(0.0, 1.0, 0.0), body.center)
        assertEquals(Quat.IDENTITY, body.orientation())
        tail.position.y = -2.0
        assertEquals(Quat(1.0, 0.0, 0.0, 0.0), body.orientation())
        tail.position.set(Vec3(1.0, 1.0, 0.0))
        val q = body.orientation()
        assertEquals(-sin(PI / 8), q.z, 1e-9)
        // A tail at (1, 1, 0) tips the axis 45 degrees from +y toward +x, a turn of -π/4 about z,
        // so z = -sin(π/8) and w = cos(π/8).
        assertEquals(cos(PI / 8), q.w, 1e-9)

        body.applyForceAtCenter(Vec3(2.0, 0.0, 0.0))
        body.applyImpulseAtCenter(Vec3(0.0, 1.0, 0.0))
        assertEquals(Vec3(2.0, 0.0, 0.0), head.acceleration)
        assertEquals(Vec3(2.0, 0.0, 0.0), tail.acceleration)
        // Each point takes the whole push: acceleration 2 on both, and previous lowered by 1, head
        // from 0 to -1 and tail from its starting 2 to 1.
        assertEquals(-1.0, head.previous.y)
        assertEquals(1.0, tail.previous.y)
    }

    @Test
    fun rigidPointForceImpulseAndVelocity() {
        val p = RigidPoint(Vec3(), mass = 2.0).also { it.sleeping = true }
        p.applyForce(Vec3(4.0, 0.0, 0.0))
        p.applyImpulse(Vec3(4.0, 0.0, 0.0))
        assertEquals(Vec3(2.0, 0.0, 0.0), p.acceleration)
        // Mass 2 halves both pushes, giving acceleration 2 and a step of 2 with previous at -2;
        // the push also wakes the point, and 2 times 20 gives 40.
        assertEquals(-2.0, p.previous.x, 1e-9)
        assertFalse(p.sleeping)
        assertEquals(Vec3(40.0, 0.0, 0.0), p.velocityApprox(20.0))

        val pinned = point(0.0, 0.0, 0.0, pinned = true)
        pinned.applyForce(Vec3(4.0, 0.0, 0.0))
        pinned.applyImpulse(Vec3(4.0, 0.0, 0.0))
        assertEquals(Vec3(), pinned.acceleration)
        assertEquals(Vec3(), pinned.previous)
    }
}
