package lwk

/**
 * A Kotlin ForeignPersister crosses as a handle in this converter's handle map; the native side
 * calls it back through the vtable registered by uniffiCallbackInterfaceForeignPersister.
 */
public object FfiConverterTypeForeignPersister: FfiConverterCallbackInterface<ForeignPersister>()
