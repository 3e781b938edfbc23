/*
 * Lists the two Singlesig variants, WPKH and SH_WPKH, taken by singlesigDesc.
 */
package lwk

enum class Singlesig {

    WPKH,
    SH_WPKH;

    companion object
}
