package lwk

import com.sun.jna.Structure

/**
 * The function pointers the native side calls for ForeignPersister, in native field order. The
 * native side keeps a pointer to this struct, so it must stay reachable.
 */
@Structure.FieldOrder("get", "push", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceForeignPersisterStruct : Structure {
    @JvmField var `get`: UniffiCallbackInterfaceForeignPersisterMethod0?
    @JvmField var `push`: UniffiCallbackInterfaceForeignPersisterMethod1?
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree?

    constructor(
        `get`: UniffiCallbackInterfaceForeignPersisterMethod0?,
        `push`: UniffiCallbackInterfaceForeignPersisterMethod1?,
        uniffiFree: UniffiCallbackInterfaceFree?,
    ) : super() {
        this.`get` = `get`
        this.`push` = `push`
        this.uniffiFree = uniffiFree
    }

    // JNA needs this no-argument form.
    constructor() : this(null, null, null)
}
