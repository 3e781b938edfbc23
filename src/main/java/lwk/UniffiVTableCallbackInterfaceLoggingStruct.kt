package lwk

import com.sun.jna.Structure

/**
 * The function pointers the native side calls for Logging, in native field order. The native
 * side keeps a pointer to this struct, so it must stay reachable.
 */
@Structure.FieldOrder("log", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceLoggingStruct : Structure {
    @JvmField var log: UniffiCallbackInterfaceLoggingMethod0?
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree?

    constructor(
        log: UniffiCallbackInterfaceLoggingMethod0?,
        uniffiFree: UniffiCallbackInterfaceFree?,
    ) : super() {
        this.log = log
        this.uniffiFree = uniffiFree
    }

    // JNA needs this no-argument form.
    constructor() : this(null, null)
}
