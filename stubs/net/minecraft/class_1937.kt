// Stand-in for the host's world: solid full-cube blocks and entities, answering collision queries from them.
package net.minecraft

import java.util.function.Predicate
import kotlin.math.floor

open class class_1937 {
    private val blocks = HashSet<List<Int>>()
    val entities = mutableListOf<class_1297>()

    fun addBlock(x: Int, y: Int, z: Int) { blocks.add(listOf(x, y, z)) }

    // The shapes of the blocks whose cube meets box.
    fun method_20812(entity: class_1297?, box: class_238): Iterable<class_265> {
        val shapes = mutableListOf<class_265>()
        for (x in floor(box.field_1323).toInt()..floor(box.field_1320).toInt())
            for (y in floor(box.field_1322).toInt()..floor(box.field_1325).toInt())
                for (z in floor(box.field_1321).toInt()..floor(box.field_1324).toInt()) {
                    val cube = class_238(x.toDouble(), y.toDouble(), z.toDouble(), x + 1.0, y + 1.0, z + 1.0)
                    if (listOf(x, y, z) in blocks && cube.method_994(box)) shapes.add(class_265(cube))
                }
        return shapes
    }

    fun method_8333(except: class_1297?, box: class_238, predicate: Predicate<in class_1297>): List<class_1297> =
        entities.filter { it != except && it.method_5829().method_994(box) && predicate.test(it) }
}
