/*
 * An empty interface that SwapList implements, holding only a companion object.
 */
package lwk

interface SwapListInterface {
    companion object
}
