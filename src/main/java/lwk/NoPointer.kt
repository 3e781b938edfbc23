package lwk

// Marks the constructor that builds an object without a native handle.
object NoPointer
