package lwk

/**
 * Storage for a wallet's updates, implemented in Kotlin. A Wollet made with
 * Wollet.withCustomPersister pushes every update it applies, and on creation reads them back with
 * get, index 0 first, until get returns null.
 */
interface ForeignPersister {

    /**
     * The update stored at the given index, or null if there is none.
     */
    fun `get`(`index`: ULong): Update?

    /**
     * Store an update after the ones already stored.
     */
    fun `push`(`update`: Update)

    companion object
}
