package lwk

/**
 * Marker object that selects the constructors building a wrapper with no native pointer.
 */
object NoPointer
