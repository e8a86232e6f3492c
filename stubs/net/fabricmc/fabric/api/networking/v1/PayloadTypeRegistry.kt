// Stand-in for the host's payload type registry of one direction: it holds each id's codec.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

class PayloadTypeRegistry<B> private constructor() {
    private val codecs = HashMap<class_8710.class_9154<*>, class_9139<in B, *>>()

    fun <T : class_8710> register(id: class_8710.class_9154<T>, codec: class_9139<in B, T>) {
        require(id !in codecs) { "payload type ${id.id} is already registered" }
        codecs[id] = codec
    }

    companion object {
        private val c2s = PayloadTypeRegistry<class_9129>()
        private val s2c = PayloadTypeRegistry<class_9129>()

        @JvmStatic
        fun playC2S() = c2s

        @JvmStatic
        fun playS2C() = s2c
    }
}
