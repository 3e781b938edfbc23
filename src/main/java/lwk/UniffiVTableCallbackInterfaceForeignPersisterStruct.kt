/*
 * JNA vtable of three callback slots, get, push and uniffiFree, laid out in that field order for
 * native code to call. Each slot holds a JNA callback and may be null.
 */
package lwk

import com.sun.jna.Structure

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

    /**
     * The no-argument form leaves every slot null.
     */
    constructor() : this(null, null, null)
}
