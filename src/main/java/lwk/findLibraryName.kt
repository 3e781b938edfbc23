/*
 * Picks the native library name: a system property override if set, else the component name.
 */
package lwk

internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return componentName
}
