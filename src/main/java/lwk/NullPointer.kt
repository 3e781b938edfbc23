/*
 * Internal handle for JNA's Pointer.NULL, which JNA defines as a null reference, hence the
 * nullable type.
 */
package lwk

import com.sun.jna.Pointer

internal val NullPointer: Pointer? = Pointer.NULL
