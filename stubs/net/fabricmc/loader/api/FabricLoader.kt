// Stand-in for the loader: side and development flag come from the launch's fabric.side and fabric.development.
package net.fabricmc.loader.api

import net.fabricmc.api.EnvType

class FabricLoader private constructor() {
    val environmentType: EnvType get() = EnvType.valueOf(System.getProperty("fabric.side", "client").uppercase())
    val isDevelopmentEnvironment: Boolean get() = System.getProperty("fabric.development").toBoolean()

    companion object {
        private val instance = FabricLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}
