/*
 * JNA struct that pairs a nullable Pointer result with a by-value call status, with the field
 * order fixed by the annotation.
 */
package lwk

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructPointerStruct: Structure {
    @JvmField public var returnValue: Pointer?
    @JvmField public var callStatus: UniffiRustCallStatusStruct.ByValue

    constructor(returnValue: Pointer?, callStatus: UniffiRustCallStatusStruct.ByValue) : super() {
        this.returnValue = returnValue
        this.callStatus = callStatus
    }

    /**
     * The default returnValue is NullPointer rather than Kotlin null, paired with a newly
     * allocated status.
     */
    constructor() : this(NullPointer, UniffiRustCallStatusHelper.allocValue())

    /**
     * Structure.ByValue makes JNA copy the pointer and status fields rather than pass a pointer to
     * the struct.
     */
    internal class UniffiByValue(returnValue: Pointer?, callStatus: UniffiRustCallStatusStruct.ByValue) :
        UniffiForeignFutureStructPointerStruct(returnValue, callStatus), Structure.ByValue
}
