package lwk

// The error every fallible call can throw; msg is the text from the native side.
open class LwkException(val msg: String) : kotlin.Exception(msg)
