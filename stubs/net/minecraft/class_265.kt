// Stand-in for the host's voxel shape: one box in world coordinates.
package net.minecraft

class class_265(private val box: class_238) {
    fun method_1107() = box
}
