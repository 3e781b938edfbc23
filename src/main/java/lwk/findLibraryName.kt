package lwk

// The system property uniffi.component.<name>.libraryOverride replaces the library name.
internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return componentName
}
