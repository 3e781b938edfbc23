/*
 * Enum of three blinding-key kinds, with an empty companion for extensions.
 */
package lwk

enum class DescriptorBlindingKey {

    SLIP77,
    SLIP77_RAND,
    ELIP151;

    companion object
}
