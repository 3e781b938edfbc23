package lwk

/**
 * Binds ForeignPersister to the shared callback-interface conversion, adding no members of its
 * own.
 */
public object FfiConverterTypeForeignPersister: FfiConverterCallbackInterface<ForeignPersister>()
