/*
 * Passes a payload id and its codec to Fabric's PayloadTypeRegistry, either for the
 * client-to-server play direction or for the server-to-client play direction, without any checks
 * or extra work.
 */
package com.beldetix.waiter.net

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Central place to register custom payload types.
 */
object PacketRegistry {
    fun <T : class_8710> registerC2S(
        id: class_8710.class_9154<T>,
        codec: class_9139<in class_9129, T>,
    ) {
        PayloadTypeRegistry.playC2S().register(id, codec)
    }

    fun <T : class_8710> registerS2C(
        id: class_8710.class_9154<T>,
        codec: class_9139<in class_9129, T>,
    ) {
        PayloadTypeRegistry.playS2C().register(id, codec)
    }
}
