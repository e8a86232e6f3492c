/*
 * Shared pool keeping up to 256 Vec3 objects, zeroed on release.
 */
package com.beldetix.waiter.util

import com.beldetix.waiter.math.Vec3

object Pools {
    val vec3: Pool<Vec3> = Pool(256, { Vec3() }, { it.zero() })
}
