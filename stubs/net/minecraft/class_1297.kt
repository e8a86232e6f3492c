// Stand-in for the host's entity: a world, feet position, box, look vector and velocity. It joins its world.
package net.minecraft

open class class_1297(private val world: class_1937, var pos: class_243, val width: Double = 0.6, val height: Double = 1.8) {
    var look = class_243(0.0, 0.0, 1.0)
    var velocity = class_243(0.0, 0.0, 0.0)
    var spectator = false
    var field_6037 = false

    init { world.entities.add(this) }

    fun method_37908() = world
    fun method_33571() = pos.method_1031(0.0, height * 0.85, 0.0)
    fun method_5720() = look
    fun method_5829() = class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
        pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2)
    fun method_7325() = spectator
    fun method_5762(x: Double, y: Double, z: Double) { velocity = velocity.method_1031(x, y, z) }
}
