/*
 * Declares an interface with no members beyond an empty companion object, which extension
 * functions can target.
 */
package lwk

interface BitcoinAddressInterface {
    companion object
}
