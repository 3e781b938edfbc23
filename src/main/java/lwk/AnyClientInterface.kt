/*
 * Empty interface whose companion object exists so that extension members can be attached.
 */
package lwk

interface AnyClientInterface {
    companion object
}
