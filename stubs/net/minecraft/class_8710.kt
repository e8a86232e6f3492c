// Stand-in for the host's custom payload; its id is made from an identifier.
package net.minecraft

interface class_8710 {
    data class class_9154<T : class_8710>(val id: String)
}
