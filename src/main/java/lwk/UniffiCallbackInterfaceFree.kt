/*
 * JNA callback taking one Long handle; both vtable structs use it for uniffiFree.
 */
package lwk

import com.sun.jna.Callback

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}
