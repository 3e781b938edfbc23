package lwk

import com.sun.jna.Callback

// Called when the native side drops its last reference to a callback object's handle.
internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}
