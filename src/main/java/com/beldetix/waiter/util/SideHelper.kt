/*
 * Queries the Fabric loader on each access for client side and development environment status.
 */
package com.beldetix.waiter.util

import net.fabricmc.api.EnvType
import net.fabricmc.loader.api.FabricLoader

object SideHelper {
    val isClient: Boolean get() = FabricLoader.getInstance().environmentType == EnvType.CLIENT
    val isDevelopment: Boolean get() = FabricLoader.getInstance().isDevelopmentEnvironment
}
