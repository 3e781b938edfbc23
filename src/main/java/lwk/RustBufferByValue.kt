package lwk

/**
 * Shorter name for RustBufferStruct.ByValue, the type LwkExceptionErrorHandler receives.
 */
typealias RustBufferByValue = RustBufferStruct.ByValue
