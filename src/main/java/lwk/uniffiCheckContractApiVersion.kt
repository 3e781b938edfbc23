/*
 * Throws before any other use when the library reports a contract version other than 29, the value
 * these bindings are built against.
 */
package lwk

internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    val bindingsContractVersion = 29
    val scaffoldingContractVersion = lib.ffi_lwk_uniffi_contract_version()
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException(
            "UniFFI contract version mismatch: the bindings expect $bindingsContractVersion, " +
                "the library has $scaffoldingContractVersion"
        )
    }
}
