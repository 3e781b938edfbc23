/*
 * JNA callback receiving a Long data value and a byte poll result.
 */
package lwk

import com.sun.jna.Callback

internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}
