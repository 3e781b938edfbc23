/*
 * Empty contract implemented by Amp0SignerData; it declares no methods.
 */
package lwk

interface Amp0SignerDataInterface {
    companion object
}
