/*
 * Has no members apart from an empty companion object.
 */
package lwk

interface ForeignPersisterLinkInterface {
    companion object
}
