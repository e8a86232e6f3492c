// Stand-in for the host's packet byte buffer: writes go to the netty ByteBuf and read back in order.
package net.minecraft

import io.netty.buffer.ByteBuf

open class class_2540(private val parent: ByteBuf) {
    fun method_52940(value: Double): class_2540 = apply { parent.writeDouble(value) }
    fun method_52941(value: Float): class_2540 = apply { parent.writeFloat(value) }
    fun readDouble(): Double = parent.readDouble()
    fun readFloat(): Float = parent.readFloat()
}
