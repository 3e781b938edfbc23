/*
 * Calls each UniffiLib method whose name has the checksum prefix and throws when its Short result
 * differs from the name's hashCode cut to 16 bits.
 */
package lwk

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
