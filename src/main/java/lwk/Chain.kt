package lwk

/**
 * The chain of a derivation: external (receive) or internal (change).
 */
enum class Chain {

    /**
     * Receiving addresses.
     */
    EXTERNAL,
    /**
     * Change addresses.
     */
    INTERNAL;

    companion object
}
