package lwk

import com.sun.jna.Pointer

// JNA's Pointer.NULL is a plain null.
internal val NullPointer: Pointer? = Pointer.NULL
