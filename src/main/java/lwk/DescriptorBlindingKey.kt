package lwk

/**
 * How the blinding keys of a descriptor are derived.
 */
enum class DescriptorBlindingKey {

    /**
     * A SLIP77 master blinding key derived from the signer.
     */
    SLIP77,
    /**
     * A random SLIP77 master blinding key.
     */
    SLIP77_RAND,
    /**
     * A blinding key derived from the descriptor itself (ELIP151).
     */
    ELIP151;

    companion object
}
