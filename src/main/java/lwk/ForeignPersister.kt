/*
 * Declares get, returning an Update or null for an index, and push, taking an Update.
 */
package lwk

interface ForeignPersister {

    fun `get`(`index`: ULong): Update?

    fun `push`(`update`: Update)

    companion object
}
