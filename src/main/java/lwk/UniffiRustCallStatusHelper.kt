/*
 * Creates a by-value status with code 0 and an empty error buffer.
 */
package lwk

internal object UniffiRustCallStatusHelper {
    fun allocValue() = UniffiRustCallStatusStruct.ByValue()
}
