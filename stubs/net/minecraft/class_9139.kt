// Stand-in for the host's packet codec.
package net.minecraft

interface class_9139<B, V> {
    fun encode(buf: B, value: V)
    fun decode(buf: B): V
}
