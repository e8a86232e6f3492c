// Stand-in for the host's living entity.
package net.minecraft

open class class_1309(world: class_1937, pos: class_243) : class_1297(world, pos)
