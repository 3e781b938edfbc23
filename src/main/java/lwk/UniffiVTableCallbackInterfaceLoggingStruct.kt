/*
 * JNA vtable holding the log callback and uniffiFree, in that native layout order.
 */
package lwk

import com.sun.jna.Structure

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

    /**
     * The no-argument form leaves both slots null.
     */
    constructor() : this(null, null)
}
