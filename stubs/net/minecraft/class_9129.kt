// Stand-in for the host's registry byte buffer, the packet buffer of play payloads.
package net.minecraft

import io.netty.buffer.ByteBuf

class class_9129(parent: ByteBuf) : class_2540(parent)
