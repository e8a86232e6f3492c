/*
 * Tests the drawing, entity, pool and side helpers. It covers vertex positions, normals and box
 * edges, and the nearest-entity raycast with its filters. It also covers impulses added to entity
 * velocity, pool reuse within its size limit, and side flags read from system properties.
 */
package com.beldetix.waiter

import com.beldetix.waiter.math.Vec3
import com.beldetix.waiter.render.DebugRenderer
import com.beldetix.waiter.util.EntityUtil
import com.beldetix.waiter.util.Pool
import com.beldetix.waiter.util.Pools
import com.beldetix.waiter.util.SideHelper
import net.minecraft.RecordingVertexConsumer
import net.minecraft.class_1309
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_4587
import org.joml.Vector3f
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UtilTest {
    @Test
    fun debugRendererDrawsLinesAndBoxEdges() {
        val matrices = class_4587()
        matrices.method_23760().method_23761().translate(1f, 0f, 0f)
        val line = RecordingVertexConsumer()
        DebugRenderer.drawLine(matrices, line, Vec3(), Vec3(3.0, 4.0, 0.0), 1f, 0f, 0f)
        // The matrix shifts each position by +1 in x: (0,0,0) becomes (1,0,0) and (3,4,0) becomes
        // (4,4,0).
        assertEquals(listOf(Vector3f(1f, 0f, 0f), Vector3f(4f, 4f, 0f)), line.vertices.map { it.pos })
        // The normal is the 3-4-5 direction normalised, untouched by the translation.
        for (v in line.vertices) assertEquals(Vector3f(0.6f, 0.8f, 0f), v.normal)

        val box = RecordingVertexConsumer()
        DebugRenderer.drawBox(class_4587(), box, Vec3(), 0.5, 1f, 1f, 1f)
        val edges = box.vertices.chunked(2).map { (a, b) -> setOf(a.pos, b.pos) }
        assertEquals(12, edges.toSet().size)
        // Half size 0.5 gives 12 different edges, each of length 1: a unit cube around the origin.
        for (e in edges) assertEquals(1f, e.first().distance(e.last()), 1e-6f)
    }

    @Test
    fun raycastFindsTheNearestEntityOnTheLookLine() {
        val world = class_1937()
        val viewer = class_1309(world, class_243(0.0, 0.0, 0.0)).apply { look = class_243(1.0, 0.0, 0.0) }
        class_1309(world, class_243(-3.0, 0.0, 0.0))
        val near = class_1309(world, class_243(3.0, 0.0, 0.0))
        val far = class_1309(world, class_243(6.0, 0.0, 0.0))
        // The entity behind at x = -3 is not hit; of the two ahead, near at 3 comes before far at
        // 6.
        assertSame(near, EntityUtil.raycastEntity(viewer, 10.0))
        near.spectator = true
        assertSame(far, EntityUtil.raycastEntity(viewer, 10.0))
        assertNull(EntityUtil.raycastEntity(viewer, 10.0) { it !== far })
        // near is still a spectator, and far's box begins at x = 5.7, past the reach of 4.
        assertNull(EntityUtil.raycastEntity(viewer, 4.0))
    }

    @Test
    fun impulseAddsToEntityVelocity() {
        val entity = class_1309(class_1937(), class_243(0.0, 0.0, 0.0)).apply { velocity = class_243(1.0, 0.0, 0.0) }
        EntityUtil.applyImpulseToEntity(entity, Vec3(0.5, 1.0, 0.0))
        // The impulse adds to the existing velocity and sets field_6037.
        assertEquals(class_243(1.5, 1.0, 0.0), entity.velocity)
        assertTrue(entity.field_6037)
    }

    @Test
    fun poolReusesResetsAndDrops() {
        var made = 0
        val resets = mutableListOf<Vec3>()
        val pool = Pool(1, { made++; Vec3() }, { resets.add(it) })
        val a = pool.acquire()
        val b = pool.acquire()
        pool.release(a)
        pool.release(b)
        // With room for one, a is kept and reset on release, while b, released into the full pool,
        // is dropped: two made, one reset.
        assertSame(a, pool.acquire())
        assertEquals(2, made)
        assertEquals(listOf(a), resets)

        val v = Pools.vec3.acquire().apply { x = 5.0 }
        Pools.vec3.release(v)
        assertSame(v, Pools.vec3.acquire())
        // The shared vector pool resets on release, so the x of 5 is gone.
        assertEquals(Vec3(), v)
    }

    @Test
    fun sideHelperReadsTheLaunch() {
        System.setProperty("fabric.side", "server")
        System.setProperty("fabric.development", "false")
        // The flags follow the properties as they stand, so changing them flips the results within
        // one run.
        assertFalse(SideHelper.isClient)
        assertFalse(SideHelper.isDevelopment)
        System.setProperty("fabric.side", "client")
        System.setProperty("fabric.development", "true")
        assertTrue(SideHelper.isClient)
        assertTrue(SideHelper.isDevelopment)
    }
}
