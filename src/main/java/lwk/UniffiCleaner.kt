/*
 * Abstracts cleanup registration. create() backs it with a java.lang.ref.Cleaner whose action
 * calls the task's destroy.
 */
package lwk

interface UniffiCleaner {
    fun interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Disposable): Cleanable

    companion object {
        internal fun create(): UniffiCleaner {
            val cleaner = java.lang.ref.Cleaner.create()
            return object : UniffiCleaner {
                override fun register(value: Any, cleanUpTask: Disposable): Cleanable {
                    // The action captures only cleanUpTask, never value, so value can still become
                    // unreachable and be cleaned.
                    val cleanable = cleaner.register(value) { cleanUpTask.destroy() }
                    return Cleanable { cleanable.clean() }
                }
            }
        }
    }
}
