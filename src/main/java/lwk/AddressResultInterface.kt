/*
 * Contract of AddressResult: an Address plus its index as an unsigned integer.
 */
package lwk

interface AddressResultInterface {

    fun `address`(): Address

    fun `index`(): UInt

    companion object
}
