package lwk

/**
 * Runs a Disposable once its owner becomes unreachable, or earlier through Cleanable.clean;
 * either way it runs at most once.
 */
interface UniffiCleaner {
    fun interface Cleanable {
        fun clean()
    }

    // cleanUpTask must not refer to value, or value never becomes unreachable.
    fun register(value: Any, cleanUpTask: Disposable): Cleanable

    companion object {
        internal fun create(): UniffiCleaner {
            val cleaner = java.lang.ref.Cleaner.create()
            return object : UniffiCleaner {
                override fun register(value: Any, cleanUpTask: Disposable): Cleanable {
                    val cleanable = cleaner.register(value) { cleanUpTask.destroy() }
                    return Cleanable { cleanable.clean() }
                }
            }
        }
    }
}
