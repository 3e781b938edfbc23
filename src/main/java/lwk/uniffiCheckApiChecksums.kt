package lwk

/**
 * Calls every uniffi_lwk_checksum_* function that UniffiLib declares. Each must return the low
 * 16 bits of String.hashCode of its own name, which the library computes the same way.
 */
internal fun uniffiCheckApiChecksums(lib: UniffiLib) {
    for (method in UniffiLib::class.java.methods) {
        val name = method.name
        if (!name.startsWith("uniffi_lwk_checksum_")) {
            continue
        }
        val actual = method.invoke(lib) as Short
        if (actual != name.hashCode().toShort()) {
            throw RuntimeException("UniFFI API checksum mismatch: $name returned $actual")
        }
    }
}
