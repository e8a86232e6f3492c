// Stand-in for the host's immutable double vector.
package net.minecraft

/**
 * Prints in data-class form here, where the game's vector prints as (x, y, z).
 */
data class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)

    fun method_1025(o: class_243): Double {
        val dx = o.field_1352 - field_1352
        val dy = o.field_1351 - field_1351
        val dz = o.field_1350 - field_1350
        return dx * dx + dy * dy + dz * dz
    }
}
