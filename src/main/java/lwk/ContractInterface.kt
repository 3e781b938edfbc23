/*
 * Empty interface whose companion object can host extension members.
 */
package lwk

interface ContractInterface {
    companion object
}
