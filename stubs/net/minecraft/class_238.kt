// Stand-in for the host's immutable axis-aligned box.
package net.minecraft

import java.util.Optional
import kotlin.math.max
import kotlin.math.min

class class_238(x1: Double, y1: Double, z1: Double, x2: Double, y2: Double, z2: Double) {
    val field_1323 = min(x1, x2)
    val field_1322 = min(y1, y2)
    val field_1321 = min(z1, z2)
    val field_1320 = max(x1, x2)
    val field_1325 = max(y1, y2)
    val field_1324 = max(z1, z2)

    // Stretch: grows toward the sign of each delta.
    fun method_1012(x: Double, y: Double, z: Double) = class_238(
        field_1323 + min(x, 0.0), field_1322 + min(y, 0.0), field_1321 + min(z, 0.0),
        field_1320 + max(x, 0.0), field_1325 + max(y, 0.0), field_1324 + max(z, 0.0))

    fun method_1014(d: Double) =
        class_238(field_1323 - d, field_1322 - d, field_1321 - d, field_1320 + d, field_1325 + d, field_1324 + d)

    fun method_994(o: class_238) = field_1323 < o.field_1320 && field_1320 > o.field_1323 &&
        field_1322 < o.field_1325 && field_1325 > o.field_1322 && field_1321 < o.field_1324 && field_1324 > o.field_1321

    // Where the segment from -> to first enters the box, by the slab method.
    fun method_992(from: class_243, to: class_243): Optional<class_243> {
        val o = doubleArrayOf(from.field_1352, from.field_1351, from.field_1350)
        val d = doubleArrayOf(to.field_1352 - o[0], to.field_1351 - o[1], to.field_1350 - o[2])
        val lo = doubleArrayOf(field_1323, field_1322, field_1321)
        val hi = doubleArrayOf(field_1320, field_1325, field_1324)
        var enter = 0.0
        var exit = 1.0
        for (i in 0..2) {
            // Only an exactly zero delta counts as parallel here, while the game's box raycast
            // treats deltas within 1e-7 of zero that way.
            if (d[i] == 0.0) {
                if (o[i] < lo[i] || o[i] > hi[i]) return Optional.empty()
                continue
            }
            val a = (lo[i] - o[i]) / d[i]
            val b = (hi[i] - o[i]) / d[i]
            enter = max(enter, min(a, b))
            exit = min(exit, max(a, b))
        }
        if (enter > exit) return Optional.empty()
        return Optional.of(class_243(o[0] + d[0] * enter, o[1] + d[1] * enter, o[2] + d[2] * enter))
    }
}
