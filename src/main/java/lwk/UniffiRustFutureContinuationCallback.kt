package lwk

import com.sun.jna.Callback

// Called by a native future when it can make progress; data is the value given to poll.
internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}
