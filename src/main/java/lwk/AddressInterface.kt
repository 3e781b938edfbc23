/*
 * Marker interface implemented by Address; it declares no methods of its own.
 */
package lwk

interface AddressInterface {
    companion object
}
