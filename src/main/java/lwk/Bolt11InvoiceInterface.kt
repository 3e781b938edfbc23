/*
 * Empty interface whose companion object can host extension members.
 */
package lwk

interface Bolt11InvoiceInterface {
    companion object
}
