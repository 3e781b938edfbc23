package lwk

/**
 * A Kotlin Logging crosses as a handle in this converter's handle map; the native side calls it
 * back through the vtable registered by uniffiCallbackInterfaceLogging.
 */
public object FfiConverterTypeLogging: FfiConverterCallbackInterface<Logging>()
