/*
 * Tests the networking helpers. Vectors go through a byte buffer as doubles and as floats and come
 * back in the order written. Registration accepts an id once per direction. The interpolation
 * buffer samples pushed positions a fixed delay behind the time asked for.
 */
package com.beldetix.waiter

import com.beldetix.waiter.math.Vec3
import com.beldetix.waiter.net.Codecs
import com.beldetix.waiter.net.InterpBuffer
import com.beldetix.waiter.net.PacketRegistry
import io.netty.buffer.Unpooled
import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class NetTest {
    class Payload(val v: Vec3) : class_8710

    private val codec = object : class_9139<class_2540, Payload> {
        override fun encode(buf: class_2540, value: Payload) = Codecs.writeVec3(buf, value.v)
        override fun decode(buf: class_2540) = Payload(Codecs.readVec3(buf))
    }

    @Test
    fun codecsRoundTripInDoublesAndFloats() {
        val buf = class_2540(Unpooled.buffer())
        // 1e10 + 0.3 needs more digits than a float holds, so the float path cannot return it
        // exactly.
        val v = Vec3(0.1, -2.5, 1e10 + 0.3)
        Codecs.writeVec3(buf, v)
        Codecs.writeVec3f(buf, v)
        assertEquals(v, Codecs.readVec3(buf))
        val f = Codecs.readVec3f(buf)
        // Doubles come back unchanged, while floats come back as the float rounding; -2.5 is exact
        // in both.
        assertEquals(Vec3(0.1f.toDouble(), -2.5, (1e10 + 0.3).toFloat().toDouble()), f)
    }

    @Test
    fun packetRegistryTakesBothDirectionsAndRefusesAnIdTwice() {
        val id = class_8710.class_9154<Payload>("test:twice")
        PacketRegistry.registerC2S(id, codec)
        PacketRegistry.registerS2C(id, codec)
        // A second registration in the same direction fails, even though the other direction
        // already holds the id.
        assertThrows(IllegalArgumentException::class.java) { PacketRegistry.registerC2S(id, codec) }
        assertThrows(IllegalArgumentException::class.java) { PacketRegistry.registerS2C(id, codec) }
    }

    @Test
    fun interpBufferSamplesOneDelayBehind() {
        val buf = InterpBuffer(delaySeconds = 0.1)
        buf.push(1.0, Vec3(0.0, 0.0, 0.0))
        buf.push(1.2, Vec3(2.0, 4.0, 0.0))
        // 1.15 minus the 0.1 delay is 1.05, a quarter of the way from 1.0 to 1.2, giving (0.5, 1,
        // 0).
        val mid = buf.sample(1.15)
        assertEquals(0.5, mid.x, 1e-9)
        assertEquals(1.0, mid.y, 1e-9)
        // Times before the first push give the first value, and times after the last give the
        // last; a cleared buffer gives zero.
        assertEquals(Vec3(0.0, 0.0, 0.0), buf.sample(0.5))
        assertEquals(Vec3(2.0, 4.0, 0.0), buf.sample(9.0))
        buf.clear()
        assertEquals(Vec3(), buf.sample(1.15))
    }
}
