/*
 * Declares no methods, only an empty companion object.
 */
package lwk

interface LightningPaymentInterface {
    companion object
}
