/*
 * Writes a Vec3 to a class_2540 buffer as three components in x, y, z order and reads it back,
 * either at double precision or as floats narrowed with toFloat on write and widened again on
 * read.
 */
package com.beldetix.waiter.net

import com.beldetix.waiter.math.Vec3
import net.minecraft.class_2540

/**
 * Small codec helpers for Vec3 payloads.
 */
object Codecs {

    // Vec3 encoded as 3 doubles.
    fun writeVec3(buf: class_2540, v: Vec3) {
        buf.method_52940(v.x)
        buf.method_52940(v.y)
        buf.method_52940(v.z)
    }

    /**
     * Components come back in x, y, z order, so this reader pairs with writeVec3 and not with
     * writeVec3f.
     */
    fun readVec3(buf: class_2540): Vec3 =
        Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())

    // Vec3 encoded as 3 floats.
    fun writeVec3f(buf: class_2540, v: Vec3) {
        buf.method_52941(v.x.toFloat())
        buf.method_52941(v.y.toFloat())
        buf.method_52941(v.z.toFloat())
    }

    fun readVec3f(buf: class_2540): Vec3 =
        Vec3(buf.readFloat().toDouble(), buf.readFloat().toDouble(), buf.readFloat().toDouble())
}
