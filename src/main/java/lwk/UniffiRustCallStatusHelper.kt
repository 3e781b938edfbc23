package lwk

internal object UniffiRustCallStatusHelper {
    // A fresh status with code 0 and an empty error buffer.
    fun allocValue() = UniffiRustCallStatusStruct.ByValue()
}
