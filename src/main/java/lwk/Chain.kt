/*
 * Two-value enum, EXTERNAL or INTERNAL, with an empty companion for extensions.
 */
package lwk

enum class Chain {

    EXTERNAL,
    INTERNAL;

    companion object
}
