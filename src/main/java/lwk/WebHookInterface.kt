/*
 * Declares no methods; the empty companion only lets extensions attach to it.
 */
package lwk

interface WebHookInterface {
    companion object
}
