// Stand-in for the host's projectile util.
package net.minecraft

import java.util.function.Predicate

object class_1675 {
    // The nearest other entity in box passing predicate whose box the segment min -> max crosses.
    @JvmStatic
    fun method_18075(entity: class_1297, min: class_243, max: class_243, box: class_238,
                     predicate: Predicate<class_1297>, maxDistanceSquared: Double): class_3966? {
        var best: class_1297? = null
        var bestSq = maxDistanceSquared
        for (e in entity.method_37908().method_8333(entity, box, predicate)) {
            val hit = e.method_5829().method_992(min, max)
            if (hit.isPresent && min.method_1025(hit.get()) < bestSq) {
                best = e
                bestSq = min.method_1025(hit.get())
            }
        }
        return best?.let { class_3966(it) }
    }
}
