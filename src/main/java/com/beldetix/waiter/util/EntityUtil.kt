/*
 * Finds the first entity along the viewer's look ray within a distance that passes the filter, and
 * pushes an entity by an impulse vector.
 */
package com.beldetix.waiter.util

import com.beldetix.waiter.math.Vec3

import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1675

object EntityUtil {

    fun raycastEntity(viewer: class_1309, distance: Double, filter: (class_1297) -> Boolean = { true }): class_1297? {
        val world = viewer.method_37908()
        val eye = viewer.method_33571()
        val look = viewer.method_5720()
        val end = eye.method_1031(look.field_1352 * distance, look.field_1351 * distance, look.field_1350 * distance)
        // The search box is the viewer's box stretched along the whole look ray and grown by 1.0
        // on every side, so entities near the ray are candidates.
        val box = viewer.method_5829().method_1012(look.field_1352 * distance, look.field_1351 * distance, look.field_1350 * distance).method_1014(1.0)
        val hit = class_1675.method_18075(viewer, eye, end, box, { e ->
            !e.method_7325() && e != viewer && filter(e)
        }, distance * distance)
        // No hit yields null.
        return hit?.method_17782()
    }

    fun applyImpulseToEntity(entity: class_1297, impulse: Vec3) {
        entity.method_5762(impulse.x, impulse.y, impulse.z)
        entity.field_6037 = true
    }
}
