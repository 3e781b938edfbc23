package lwk

/**
 * Binds Logging to the shared callback-interface conversion, adding no members of its own.
 */
public object FfiConverterTypeLogging: FfiConverterCallbackInterface<Logging>()
