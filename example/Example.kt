// Plays the host's part with the stand-ins: launches, builds a world and runs each job of the library once.
package com.beldetix.waiter.example

import com.beldetix.waiter.math.Vec3
import com.beldetix.waiter.net.Codecs
import com.beldetix.waiter.net.InterpBuffer
import com.beldetix.waiter.net.PacketRegistry
import com.beldetix.waiter.physics.AngleConstraint
import com.beldetix.waiter.physics.DistanceConstraint
import com.beldetix.waiter.physics.LeashConstraint
import com.beldetix.waiter.physics.PhysicsWorld
import com.beldetix.waiter.physics.RigidBody
import com.beldetix.waiter.physics.RigidPoint
import com.beldetix.waiter.render.DebugRenderer
import com.beldetix.waiter.util.EntityUtil
import com.beldetix.waiter.util.Pools
import com.beldetix.waiter.util.SideHelper
import io.netty.buffer.Unpooled
import net.minecraft.RecordingVertexConsumer
import net.minecraft.class_1309
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_2540
import net.minecraft.class_4587
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Payload carrying one vector, which VecCodec moves through a packet buffer.
 */
class VecPayload(val v: Vec3) : class_8710

/**
 * Encode writes the vector with Codecs.writeVec3 and decode reads it with readVec3, so one decode
 * takes back exactly what one encode wrote.
 */
object VecCodec : class_9139<class_2540, VecPayload> {
    override fun encode(buf: class_2540, value: VecPayload) = Codecs.writeVec3(buf, value.v)
    override fun decode(buf: class_2540) = VecPayload(Codecs.readVec3(buf))
}

fun main() {
    // These are set before SideHelper is read, so the printed line shows client and development as
    // true.
    System.setProperty("fabric.side", "client")
    System.setProperty("fabric.development", "true")
    println("client: ${SideHelper.isClient}, development: ${SideHelper.isDevelopment}")

    // A floor of blocks whose top is y = 1.
    val world = class_1937()
    // That makes 81 blocks from -4 to 4 on x and z, so the leash target, which drifts to x = -2.6
    // by tick 80, stays over the floor.
    for (x in -4..4) for (z in -4..4) world.addBlock(x, 0, z)

    val physics = PhysicsWorld()
    val pin = RigidPoint(Vec3(0.0, 2.0, 0.0)).apply { pinned = true }
    val a = RigidPoint(Vec3(0.8, 2.0, 0.0))
    val b = RigidPoint(Vec3(1.6, 2.0, 0.0))
    val c = RigidPoint(Vec3(-1.0, 3.0, 1.0))
    listOf(pin, a, b, c).forEach(physics::addPoint)
    physics.addConstraint(DistanceConstraint(pin, a, 0.8))
    physics.addConstraint(DistanceConstraint(a, b, 0.8))
    // a is the middle argument and so the pivot: the angle pin-a-b is held between 2.5 rad and π,
    // and the chain starts straight at π.
    physics.addConstraint(AngleConstraint(pin, a, b, 2.5, Math.PI))
    var tick = 0
    // The lambda reads tick, so the target moves 0.02 along -x per tick at height 1.25, from x =
    // -1.02 at tick 1 to -2.6 at tick 80; the leash length is 2.0.
    physics.addConstraint(LeashConstraint(c, { Vec3(-1.0 - tick * 0.02, 1.25, 1.0) }, 2.0))
    val body = RigidBody("arm", a, b)

    // One id goes into both directions; each direction accepts it only once, as NetTest checks.
    PacketRegistry.registerC2S(class_8710.class_9154("waiter:vec"), VecCodec)
    PacketRegistry.registerS2C(class_8710.class_9154("waiter:vec"), VecCodec)
    val buf = class_9129(Unpooled.buffer())
    val received = InterpBuffer(delaySeconds = 0.1)
    val dt = 0.05
    // 80 steps of 0.05 s cover 4 s; each tick b is encoded and at once decoded from the same
    // buffer, then pushed at time t * dt.
    for (t in 1..80) {
        tick = t
        if (t == 40) {
            body.applyForceAtCenter(Vec3(0.0, 0.0, 40.0))
            body.applyImpulseAtCenter(Vec3(0.0, 0.1, 0.0))
        }
        physics.step(dt, world)
        VecCodec.encode(buf, VecPayload(b.position))
        received.push(t * dt, VecCodec.decode(buf).v)
    }
    for ((name, p) in listOf("pin" to pin, "a" to a, "b" to b, "c" to c)) println("point $name: ${p.position}")
    println("body ${body.name}: center ${body.center}, orientation ${body.orientation()}")
    // With the 0.1 s delay these read near 2.9, halfway between the pushes at 3.4 and 3.45, and at
    // or near the last push at 4.0.
    for (now in listOf(3.0, 3.525, 4.1)) println("b seen at $now: ${received.sample(now)}")
    for (p in physics.points) Codecs.writeVec3f(buf, p.position)
    // One float is read per point in the order written, so each point gets its position back
    // rounded to float.
    println("points as floats: ${physics.points.map { Codecs.readVec3f(buf) }}")

    val consumer = RecordingVertexConsumer()
    val matrices = class_4587()
    DebugRenderer.drawBox(matrices, consumer, body.center, body.thickness, 1f, 0f, 0f)
    DebugRenderer.drawLine(matrices, consumer, body.head.position, body.tail.position, 0f, 1f, 0f)
    // The line is drawn last, so this is its vertex at the tail, green, with the head-to-tail
    // direction as normal.
    val last = consumer.vertices.last()
    println("drew ${consumer.vertices.size} vertices; last at ${last.pos}, colour ${last.color}, normal ${last.normal}")

    val viewer = class_1309(world, class_243(-3.0, 1.0, 0.0)).apply { look = class_243(1.0, 0.0, 0.0) }
    val target = class_1309(world, class_243(2.0, 1.0, 0.0))
    // The target's box spans x 1.7 to 2.3, about 5 blocks ahead along the viewer's look and inside
    // the reach of 8.
    val hit = EntityUtil.raycastEntity(viewer, 8.0)
    println("viewer hits ${if (hit === target) "the target" else hit} at ${target.pos}")
    EntityUtil.applyImpulseToEntity(target, Vec3(0.4, 0.2, 0.0))
    println("target velocity ${target.velocity}, modified: ${target.field_6037}")

    val v = Pools.vec3.acquire().apply { set(body.center) }
    Pools.vec3.release(v)
    // Release reset v to zero and kept it, so this acquire hands back the same vector.
    val again = Pools.vec3.acquire()
    println("pooled vector reused: ${again === v}, reset to $again")
}
