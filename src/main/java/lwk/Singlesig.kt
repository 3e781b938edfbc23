package lwk

/**
 * The script kind of a single-signature descriptor.
 */
enum class Singlesig {

    /**
     * Native segwit: P2WPKH.
     */
    WPKH,
    /**
     * Nested segwit: P2SH-P2WPKH.
     */
    SH_WPKH;

    companion object
}
