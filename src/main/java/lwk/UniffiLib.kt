/*
 * Declares the JNA binding to the native lwk library: Native.load in the companion object builds a
 * proxy that matches each Kotlin function here to the exported native symbol with the same name.
 * Native objects never cross as data. A constructor_ entry returns a Pointer handle, method_
 * entries take that handle as their first argument, clone_ entries duplicate it and free_ entries
 * release it. Text, bytes and other compound values cross as RustBufferStruct values, and the
 * ffi_lwk_rustbuffer_ entries near the end allocate, grow and release them. Apart from the two
 * callback-vtable installers, every uniffi_lwk_fn_ entry ends with a
 * UniffiRustCallStatusStruct.ByReference into which the native side writes the outcome, and
 * INSTANCE checks the contract version and checksums before it registers any callback interface.
 */
package lwk

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * JNA reads only the method signatures of this interface. Each function name must equal an
 * exported symbol, and the argument types in declaration order fix the native call layout;
 * parameter names, backticked or not, play no part. A renamed function is not caught at load time,
 * because JNA looks a symbol up on its first call and fails then. Being internal, the binding is
 * visible only inside its module.
 */
internal interface UniffiLib : Library {
    // Functions
    fun uniffi_lwk_fn_clone_address(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Returns Unit, so the status struct is the only sign of whether the release went through. A
     * handle passed here must not reach any other entry afterwards, clone_ included, because the
     * object it referred to may already be gone.
     */
    fun uniffi_lwk_fn_free_address(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The single argument is a RustBufferStruct.ByValue, so JNA copies the whole struct into the
     * call instead of passing its address, and the Kotlin struct must already describe the encoded
     * text. Callers must check the status before they trust the returned Pointer, which becomes
     * the ptr for the method_address_ entries.
     */
    fun uniffi_lwk_fn_constructor_address_new(`s`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * A flag comes back as a Byte because JNA maps Kotlin Byte to an 8-bit native integer and has
     * no Boolean here; the Kotlin side must turn the byte into a Boolean itself.
     */
    fun uniffi_lwk_fn_method_address_is_blinded(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * The text arrives inside a RustBufferStruct returned by value, which only describes native
     * memory. Once its bytes have been read, the buffer must be handed back through
     * ffi_lwk_rustbuffer_free, or that memory stays allocated.
     */
    fun uniffi_lwk_fn_method_address_qr_code_text(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * pixelPerModule travels as a RustBufferStruct and not as a plain number. Its value is encoded
     * into a buffer, and declaring it as Byte or Int instead would change the native argument
     * layout and break the call.
     */
    fun uniffi_lwk_fn_method_address_qr_code_uri(`ptr`: Pointer,`pixelPerModule`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * A method can create objects as well as read them. The Pointer returned here is a new handle
     * that needs its own free_ call for the type it belongs to, separate from the address handle
     * passed in.
     */
    fun uniffi_lwk_fn_method_address_script_pubkey(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Same shape as script_pubkey: one receiver, a Pointer out. The unconfidential result is a
     * separate handle from the receiver, so releasing one does not release the other.
     */
    fun uniffi_lwk_fn_method_address_to_unconfidential(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * uniffi_trait_display entries return the object's text form in a buffer. None of them has a
     * checksum entry in the integrity section below, and neither do the clone_ and free_ entries,
     * so a signature mismatch in them is not caught while the library loads.
     */
    fun uniffi_lwk_fn_method_address_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_addressresult(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_addressresult(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * addressresult offers two getters only. address hands out an object handle, while index
     * returns a plain Int.
     */
    fun uniffi_lwk_fn_method_addressresult_address(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Int is a signed 32-bit JVM type. If the native value is unsigned, anything above 2147483647
     * arrives negative; for example 3000000000 reads as -1294967296 and must be reinterpreted
     * before it is shown or compared.
     */
    fun uniffi_lwk_fn_method_addressresult_index(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_clone_amp0(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_amp0(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The network handle comes first, followed by three separate RustBufferStruct arguments. JNA
     * binds arguments by position only, so the order network, username, password, ampId must match
     * the native signature exactly; swapping two buffers still compiles and sends the wrong text.
     */
    fun uniffi_lwk_fn_constructor_amp0_new(`network`: Pointer,`username`: RustBufferStruct.ByValue,`password`: RustBufferStruct.ByValue,`ampId`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The index goes in as a buffer, while amp0_last_index returns a plain Int, so an index read
     * from one cannot be passed straight to the other without being encoded into a buffer first.
     */
    fun uniffi_lwk_fn_method_amp0_address(`ptr`: Pointer,`index`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_amp0_amp_id(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_amp0_last_index(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    /**
     * The pset handle is a second Pointer after the receiver. The result is its own Pointer, which
     * needs its own release even when the caller keeps the pset it passed in.
     */
    fun uniffi_lwk_fn_method_amp0_sign(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Returns a handle of the kind that the wollet_new constructor takes as its descriptor
     * argument, since both sides of that exchange are plain Pointers.
     */
    fun uniffi_lwk_fn_method_amp0_wollet_descriptor(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_amp0connected(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_amp0connected(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Both arguments are handles. signerData has the same Pointer type that
     * uniffi_lwk_fn_method_signer_amp0_signer_data returns, and network has the same type that the
     * network_ constructors return.
     */
    fun uniffi_lwk_fn_constructor_amp0connected_new(`network`: Pointer,`signerData`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The challenge comes back as a buffer. uniffi_lwk_fn_method_signer_amp0_sign_challenge takes
     * a buffer and returns one, and login takes its sig as a buffer, so the types line up for
     * passing this value through a signer and into login.
     */
    fun uniffi_lwk_fn_method_amp0connected_get_challenge(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a new handle and does not change the amp0connected handle into a logged-in one. The
     * connected handle stays a separate native object with its own free_ call.
     */
    fun uniffi_lwk_fn_method_amp0connected_login(`ptr`: Pointer,`sig`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_amp0loggedin(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_amp0loggedin(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The argument named pointer is an Int, a 32-bit number, not a JNA Pointer, so no native
     * address crosses here. accountXpub is a buffer of the same type that signer_amp0_account_xpub
     * returns.
     */
    fun uniffi_lwk_fn_method_amp0loggedin_create_amp0_account(`ptr`: Pointer,`pointer`: Int,`accountXpub`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns Unit, so apart from an error reported in the status struct, nothing comes back to
     * show what was created.
     */
    fun uniffi_lwk_fn_method_amp0loggedin_create_watch_only(`ptr`: Pointer,`username`: RustBufferStruct.ByValue,`password`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Several ids come back packed into one buffer, which the Kotlin side must decode before it
     * can release the buffer.
     */
    fun uniffi_lwk_fn_method_amp0loggedin_get_amp_ids(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The account number comes back as a plain Int, the same type that create_amp0_account takes
     * as its pointer argument.
     */
    fun uniffi_lwk_fn_method_amp0loggedin_next_account(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_clone_amp0pset(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_amp0pset(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Pairs a pset handle with blindingNonces in a buffer. The two getters below return them
     * separately again, the pset as a handle and the nonces as a buffer.
     */
    fun uniffi_lwk_fn_constructor_amp0pset_new(`pset`: Pointer,`blindingNonces`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_amp0pset_blinding_nonces(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_amp0pset_pset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_amp0signerdata(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_amp0signerdata(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * amp0signerdata has no getters here, only clone, free and its text form, so its contents
     * reach the JVM side only as that text or as an opaque handle.
     */
    fun uniffi_lwk_fn_method_amp0signerdata_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_amp2(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_amp2(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes nothing but the status struct, so the native side fixes every setting of the object it
     * returns.
     */
    fun uniffi_lwk_fn_constructor_amp2_new_testnet(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Like amp0_sign, it takes a pset handle and returns a separate handle that has to be released
     * independently.
     */
    fun uniffi_lwk_fn_method_amp2_cosign(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * keyoriginXpub is a buffer, the same type that signer_keyorigin_xpub returns, so that value
     * can be passed along without conversion.
     */
    fun uniffi_lwk_fn_method_amp2_descriptor_from_str(`ptr`: Pointer,`keyoriginXpub`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The desc argument is a handle such as the one descriptor_from_str returns, and the result is
     * a buffer rather than an object handle.
     */
    fun uniffi_lwk_fn_method_amp2_register_wallet(`ptr`: Pointer,`desc`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_amp2descriptor(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_amp2descriptor(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Returns a handle of the same Pointer type that wollet_new and wollet_with_custom_persister
     * take as descriptor.
     */
    fun uniffi_lwk_fn_method_amp2descriptor_descriptor(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_amp2descriptor_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_anyclient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_anyclient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * anyclient has two constructors and no methods of its own. It exists to be handed on as a
     * Pointer, for example as the client argument of wollet_wait_for_tx or boltzsession_new.
     */
    fun uniffi_lwk_fn_constructor_anyclient_from_electrum(`client`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Same shape as from_electrum. Because both client arguments are plain Pointers, the compiler
     * cannot stop an electrum handle from being passed here, or the reverse.
     */
    fun uniffi_lwk_fn_constructor_anyclient_from_esplora(`client`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_assetamount(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_assetamount(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Long is a signed 64-bit JVM type. If the native amount is unsigned, a value above
     * 9223372036854775807 arrives negative; for example the largest unsigned 64-bit value reads as
     * -1.
     */
    fun uniffi_lwk_fn_method_assetamount_amount(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * Returns the asset in a buffer while amount is a raw Long. The two getters use different
     * transports and so need different decoding.
     */
    fun uniffi_lwk_fn_method_assetamount_asset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_bip(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_bip(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The three bip constructors take no arguments and differ only in their symbol. Their handles
     * are what signer_keyorigin_xpub takes as its bip argument.
     */
    fun uniffi_lwk_fn_constructor_bip_new_bip49(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_bip_new_bip84(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_bip_new_bip87(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_bitcoinaddress(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_bitcoinaddress(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses from a buffer. Callers must check the status before they use the Pointer, the same as
     * for every constructor here.
     */
    fun uniffi_lwk_fn_constructor_bitcoinaddress_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_bitcoinaddress_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_blockheader(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_blockheader(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * block_hash, merkle_root and prev_blockhash come back as buffers, while height, time and
     * version come back as plain Ints. The two groups need different decoding and only the buffers
     * need releasing.
     */
    fun uniffi_lwk_fn_method_blockheader_block_hash(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * A 32-bit Int, while lwktestenv_height below returns a 64-bit Long. Heights from the two
     * sources cross at different widths.
     */
    fun uniffi_lwk_fn_method_blockheader_height(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_method_blockheader_merkle_root(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_blockheader_prev_blockhash(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Subject to the same signed 32-bit reading as the other Int getters: a stored value above
     * 2147483647 shows up negative.
     */
    fun uniffi_lwk_fn_method_blockheader_time(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_method_blockheader_version(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_clone_bolt11invoice(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_bolt11invoice(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses invoice text from a buffer, and the status struct reports invalid input.
     */
    fun uniffi_lwk_fn_constructor_bolt11invoice_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The amount comes back as a buffer, while expiry_time and timestamp return plain Longs, so
     * this getter is decoded differently from its neighbours.
     */
    fun uniffi_lwk_fn_method_bolt11invoice_amount_milli_satoshis(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_bolt11invoice_expiry_time(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun uniffi_lwk_fn_method_bolt11invoice_invoice_description(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_bolt11invoice_min_final_cltv_expiry_delta(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * The network comes back as a buffer of encoded data, not as a network handle, so it cannot be
     * passed where a network Pointer is expected.
     */
    fun uniffi_lwk_fn_method_bolt11invoice_network(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_bolt11invoice_payee_pub_key(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_bolt11invoice_payment_hash(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_bolt11invoice_payment_secret(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_bolt11invoice_timestamp(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun uniffi_lwk_fn_method_bolt11invoice_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_boltzsession(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_boltzsession(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The whole builder crosses as one buffer. new below takes separate network and client handles
     * instead.
     */
    fun uniffi_lwk_fn_constructor_boltzsession_from_builder(`builder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_boltzsession_new(`network`: Pointer,`client`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * amount is a raw Long and both addresses are handles. refundAddress and claimAddress have the
     * same Pointer type, so swapping them still compiles and reaches the native side unnoticed;
     * lbtc_to_btc has exactly the same shape.
     */
    fun uniffi_lwk_fn_method_boltzsession_btc_to_lbtc(`ptr`: Pointer,`amount`: Long,`refundAddress`: Pointer,`claimAddress`: Pointer,`webhook`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Returns the swap information already encoded in a buffer, with no object handle to release
     * afterwards.
     */
    fun uniffi_lwk_fn_method_boltzsession_fetch_swaps_info(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Takes a description buffer in place of a refund address, unlike btc_to_lbtc. Its webhook
     * argument is again a buffer and not the handle that webhook_new returns.
     */
    fun uniffi_lwk_fn_method_boltzsession_invoice(`ptr`: Pointer,`amount`: Long,`description`: RustBufferStruct.ByValue,`claimAddress`: Pointer,`webhook`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_boltzsession_lbtc_to_btc(`ptr`: Pointer,`amount`: Long,`refundAddress`: Pointer,`claimAddress`: Pointer,`webhook`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * next_index_to_use and set_next_index_to_use form a getter and setter pair on the same
     * session handle. The setter takes an Int and returns Unit, so the value stored natively is
     * what the getter reads next.
     */
    fun uniffi_lwk_fn_method_boltzsession_next_index_to_use(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    /**
     * lightningPayment is a handle from one of the lightningpayment constructors. The result is a
     * separate handle that still needs its own release.
     */
    fun uniffi_lwk_fn_method_boltzsession_prepare_pay(`ptr`: Pointer,`lightningPayment`: Pointer,`refundAddress`: Pointer,`webhook`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_boltzsession_rescue_file(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * swapList is a Pointer while the result is a buffer. The two restorable_ entries differ only
     * in whether the address handle is the claim address or the refund address.
     */
    fun uniffi_lwk_fn_method_boltzsession_restorable_reverse_swaps(`ptr`: Pointer,`swapList`: Pointer,`claimAddress`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_boltzsession_restorable_submarine_swaps(`ptr`: Pointer,`swapList`: Pointer,`refundAddress`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The three restore_ entries each take a data buffer and return a handle. The serialize
     * entries of invoiceresponse, lockupresponse and preparepayresponse return buffers, so their
     * output has the type these take as input.
     */
    fun uniffi_lwk_fn_method_boltzsession_restore_invoice(`ptr`: Pointer,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_boltzsession_restore_lockup(`ptr`: Pointer,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_boltzsession_restore_prepare_pay(`ptr`: Pointer,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Takes the Int that next_index_to_use returns. A native value above 2147483647 would already
     * have arrived negative there and must be passed back unchanged, not clamped.
     */
    fun uniffi_lwk_fn_method_boltzsession_set_next_index_to_use(`ptr`: Pointer,`nextIndexToUse`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes only the receiver and returns a handle, which the caller must release like any other.
     */
    fun uniffi_lwk_fn_method_boltzsession_swap_restore(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_contract(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_contract(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * precision and version are Bytes, which JNA passes as signed 8-bit values from -128 to 127.
     * If the native side reads them as unsigned, a JVM value of -56 arrives as 200, and 200 must
     * be sent as -56.
     */
    fun uniffi_lwk_fn_constructor_contract_new(`domain`: RustBufferStruct.ByValue,`issuerPubkey`: RustBufferStruct.ByValue,`name`: RustBufferStruct.ByValue,`precision`: Byte,`ticker`: RustBufferStruct.ByValue,`version`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_contract_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_electrumclient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_electrumclient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Needs only the URL. The sibling new constructor also takes the tls and validateDomain flags,
     * each as a Byte.
     */
    fun uniffi_lwk_fn_constructor_electrumclient_from_url(`electrumUrl`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * tls and validateDomain are two Byte flags next to each other, so swapping them compiles and
     * changes the connection settings without any error.
     */
    fun uniffi_lwk_fn_constructor_electrumclient_new(`electrumUrl`: RustBufferStruct.ByValue,`tls`: Byte,`validateDomain`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The transaction goes in as a handle and the result comes out as a handle, so both need their
     * own release.
     */
    fun uniffi_lwk_fn_method_electrumclient_broadcast(`ptr`: Pointer,`tx`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The wollet goes in as a handle, while the result is a buffer and not the update handle that
     * wollet_apply_update takes, so the Kotlin side has to decode it before applying anything.
     */
    fun uniffi_lwk_fn_method_electrumclient_full_scan(`ptr`: Pointer,`wollet`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Adds an Int index to full_scan, with the same signed 32-bit limits as the other Int values
     * here.
     */
    fun uniffi_lwk_fn_method_electrumclient_full_scan_to_index(`ptr`: Pointer,`wollet`: Pointer,`index`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_electrumclient_get_tx(`ptr`: Pointer,`txid`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Returns Unit, so failure shows up only in the status struct.
     */
    fun uniffi_lwk_fn_method_electrumclient_ping(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The tip comes back as a handle whose getters are the blockheader_ entries above.
     */
    fun uniffi_lwk_fn_method_electrumclient_tip(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_esploraclient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_esploraclient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * esploraclient has three constructors. from_builder takes one buffer, while new and
     * new_waterfalls both take a URL buffer and a network handle.
     */
    fun uniffi_lwk_fn_constructor_esploraclient_from_builder(`builder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_esploraclient_new(`url`: RustBufferStruct.ByValue,`network`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Has the same signature as new, so only the symbol name decides which one runs, and a mix-up
     * between the two compiles without warning.
     */
    fun uniffi_lwk_fn_constructor_esploraclient_new_waterfalls(`url`: RustBufferStruct.ByValue,`network`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_esploraclient_broadcast(`ptr`: Pointer,`tx`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_esploraclient_full_scan(`ptr`: Pointer,`wollet`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_esploraclient_full_scan_to_index(`ptr`: Pointer,`wollet`: Pointer,`index`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_esploraclient_tip(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_externalutxo(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_externalutxo(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Argument order is vout, tx, unblinded, maxWeightToSatisfy, isSegwit.
     * wollet_max_weight_to_satisfy returns an Int and wollet_is_segwit returns a Byte, so the
     * types line up with what a wollet reports. The two Ints can be swapped without any compile
     * error.
     */
    fun uniffi_lwk_fn_constructor_externalutxo_new(`vout`: Int,`tx`: Pointer,`unblinded`: Pointer,`maxWeightToSatisfy`: Int,`isSegwit`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_foreignpersister(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_foreignpersister(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * A JNA Structure parameter without the ByValue tag is passed as the address of the struct's
     * native memory. There is no status argument, so this call cannot report an error. If the
     * native side keeps that address, the JVM object behind it must stay reachable for as long as
     * the library is in use.
     */
    fun uniffi_lwk_fn_init_callback_vtable_foreignpersister(`vtable`: UniffiVTableCallbackInterfaceForeignPersisterStruct,
    ): Unit

    /**
     * A native-to-foreign interface: Rust calls the persister through the vtable, while this entry
     * lets Kotlin call it the other way. index is a 64-bit Long and the result is a buffer.
     */
    fun uniffi_lwk_fn_method_foreignpersister_get(`ptr`: Pointer,`index`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Takes an update handle of the kind update_new returns and returns Unit.
     */
    fun uniffi_lwk_fn_method_foreignpersister_push(`ptr`: Pointer,`update`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_clone_foreignpersisterlink(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_foreignpersisterlink(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Wraps a persister handle. The wollet_with_custom_persister constructor takes its persister
     * argument as a Pointer too.
     */
    fun uniffi_lwk_fn_constructor_foreignpersisterlink_new(`persister`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_invoiceresponse(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_invoiceresponse(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * advance returns a buffer, while complete_pay returns a Byte flag. The Kotlin side must
     * decode each in its own way.
     */
    fun uniffi_lwk_fn_method_invoiceresponse_advance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_invoiceresponse_bolt11_invoice(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_invoiceresponse_boltz_fee(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_invoiceresponse_claim_txid(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * An 8-bit flag with the same conversion rule as the other Byte results.
     */
    fun uniffi_lwk_fn_method_invoiceresponse_complete_pay(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_invoiceresponse_fee(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The serialized form comes back as a buffer, the type restore_invoice takes as its data
     * argument.
     */
    fun uniffi_lwk_fn_method_invoiceresponse_serialize(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_invoiceresponse_swap_id(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_issuance(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_issuance(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_issuance_asset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Issued amounts come back as buffers, while assetamount_amount returns a raw Long, so the
     * same kind of quantity crosses in two different ways.
     */
    fun uniffi_lwk_fn_method_issuance_asset_satoshi(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_issuance_is_confidential(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * is_issuance, is_null and is_reissuance are separate Byte flags; nothing in these signatures
     * ties them together.
     */
    fun uniffi_lwk_fn_method_issuance_is_issuance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_issuance_is_null(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_issuance_is_reissuance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_issuance_prev_txid(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The previous vout comes back as a buffer, while outpoint_vout and psetinput_previous_vout
     * return plain Ints.
     */
    fun uniffi_lwk_fn_method_issuance_prev_vout(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_issuance_token(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_issuance_token_satoshi(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_lightningpayment(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_lightningpayment(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Two constructors, one from a bolt11invoice handle and one from text. Both return the handle
     * that boltzsession_prepare_pay takes.
     */
    fun uniffi_lwk_fn_constructor_lightningpayment_from_bolt11_invoice(`invoice`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_lightningpayment_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_lightningpayment_bolt11_invoice(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_lockupresponse(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_lockupresponse(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The lockupresponse getters mirror the invoiceresponse ones, but expected_amount is a raw
     * Long and lockup_address is a buffer, not an address handle.
     */
    fun uniffi_lwk_fn_method_lockupresponse_advance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_lockupresponse_chain_from(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_lockupresponse_chain_to(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * A Byte flag, decoded like the other flags.
     */
    fun uniffi_lwk_fn_method_lockupresponse_complete(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_lockupresponse_expected_amount(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun uniffi_lwk_fn_method_lockupresponse_lockup_address(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_lockupresponse_serialize(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_lockupresponse_swap_id(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_logging(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_logging(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Installs the logging vtable, passed by address like the persister one. It is registered in
     * the loader at the end of this interface.
     */
    fun uniffi_lwk_fn_init_callback_vtable_logging(`vtable`: UniffiVTableCallbackInterfaceLoggingStruct,
    ): Unit

    /**
     * Both level and message are buffers. The native side calls the foreign logger through the
     * vtable, and this entry is the direct route from Kotlin.
     */
    fun uniffi_lwk_fn_method_logging_log(`ptr`: Pointer,`level`: RustBufferStruct.ByValue,`message`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_clone_logginglink(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_logginglink(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Wraps a logging handle in the same way that foreignpersisterlink_new wraps a persister.
     */
    fun uniffi_lwk_fn_constructor_logginglink_new(`logging`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_lwktestenv(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_lwktestenv(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes no settings. The URLs the environment uses come back later from the _url getters as
     * buffers.
     */
    fun uniffi_lwk_fn_constructor_lwktestenv_new(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_lwktestenv_electrum_url(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_lwktestenv_esplora_url(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * blocks is an Int, and the call returns Unit.
     */
    fun uniffi_lwk_fn_method_lwktestenv_generate(`ptr`: Pointer,`blocks`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_lwktestenv_get_new_address(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Height is a 64-bit Long here, while blockheader_height returns a 32-bit Int.
     */
    fun uniffi_lwk_fn_method_lwktestenv_height(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * satoshi is a Long and the asset comes back as a buffer, the type send_to_address takes as
     * its asset argument.
     */
    fun uniffi_lwk_fn_method_lwktestenv_issue_asset(`ptr`: Pointer,`satoshi`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Argument order is address handle, satoshi Long, asset buffer. The result is a handle, not a
     * buffer.
     */
    fun uniffi_lwk_fn_method_lwktestenv_send_to_address(`ptr`: Pointer,`address`: Pointer,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_lwktestenv_waterfalls_url(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_mnemonic(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_mnemonic(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Builds a mnemonic from entropy bytes in a buffer. The status struct reports input the native
     * side rejects.
     */
    fun uniffi_lwk_fn_constructor_mnemonic_from_entropy(`b`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * wordCount is a Byte here, while signer_derive_bip85_mnemonic takes its wordCount as an Int,
     * so the same notion crosses at two different widths.
     */
    fun uniffi_lwk_fn_constructor_mnemonic_from_random(`wordCount`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_mnemonic_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Returns a Byte. A count above 127 would arrive negative and must be read as unsigned.
     */
    fun uniffi_lwk_fn_method_mnemonic_word_count(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_mnemonic_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_network(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_network(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_constructor_network_mainnet(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * regtest takes the policy asset as a buffer, and regtest_default takes nothing. The remaining
     * network constructors also take nothing.
     */
    fun uniffi_lwk_fn_constructor_network_regtest(`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_network_regtest_default(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_network_testnet(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Each network can hand out default electrum and esplora client handles, so a client is
     * available without calling the client constructors.
     */
    fun uniffi_lwk_fn_method_network_default_electrum_client(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_network_default_esplora_client(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_network_is_mainnet(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * The policy asset comes back as a buffer, the same type transaction_fee takes as policyAsset.
     */
    fun uniffi_lwk_fn_method_network_policy_asset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a builder handle from the network, the same as txbuilder_new does when it is given a
     * network handle.
     */
    fun uniffi_lwk_fn_method_network_tx_builder(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_network_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_outpoint(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_outpoint(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses an outpoint from text in a buffer.
     */
    fun uniffi_lwk_fn_constructor_outpoint_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * txid comes back as a handle and vout as a plain Int.
     */
    fun uniffi_lwk_fn_method_outpoint_txid(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_outpoint_vout(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_method_outpoint_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_precision(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_precision(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * precision is a signed Byte, with the same -128 to 127 range as the contract constructor's
     * Bytes.
     */
    fun uniffi_lwk_fn_constructor_precision_new(`precision`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Converts a Long amount into text in a buffer; string_to_sats goes the other way.
     */
    fun uniffi_lwk_fn_method_precision_sats_to_string(`ptr`: Pointer,`sats`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The parameter must be written in backticks because val is a Kotlin keyword. The result is a
     * Long, and the status struct reports text that cannot be parsed.
     */
    fun uniffi_lwk_fn_method_precision_string_to_sats(`ptr`: Pointer,`val`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun uniffi_lwk_fn_clone_preparepayresponse(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_preparepayresponse(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_preparepayresponse_advance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_preparepayresponse_boltz_fee(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * complete_pay is a Byte flag, as on invoiceresponse.
     */
    fun uniffi_lwk_fn_method_preparepayresponse_complete_pay(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_preparepayresponse_fee(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_preparepayresponse_serialize(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_preparepayresponse_swap_id(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * uri is a buffer, uri_address a handle and uri_amount a Long. The three parts of the payment
     * target cross three different ways.
     */
    fun uniffi_lwk_fn_method_preparepayresponse_uri(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_preparepayresponse_uri_address(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_preparepayresponse_uri_amount(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun uniffi_lwk_fn_clone_pset(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_pset(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses base64 text from a buffer into a pset handle.
     */
    fun uniffi_lwk_fn_constructor_pset_new(`base64`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * other is a second pset handle. The result is a third handle, and the receiver and argument
     * stay separate objects.
     */
    fun uniffi_lwk_fn_method_pset_combine(`ptr`: Pointer,`other`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * extract_tx and finalize both return handles, which need releasing independently of the pset.
     */
    fun uniffi_lwk_fn_method_pset_extract_tx(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_pset_finalize(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The inputs come back packed into one buffer, not as psetinput handles one at a time.
     */
    fun uniffi_lwk_fn_method_pset_inputs(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a handle and not a buffer, even though it is an identifier.
     */
    fun uniffi_lwk_fn_method_pset_unique_id(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_pset_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_psetbalance(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_psetbalance(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_psetbalance_balances(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The fee is a raw Long, while balances and recipients are buffers.
     */
    fun uniffi_lwk_fn_method_psetbalance_fee(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun uniffi_lwk_fn_method_psetbalance_recipients(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_psetdetails(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_psetdetails(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Returns a handle of the kind the psetbalance_ getters take as ptr.
     */
    fun uniffi_lwk_fn_method_psetdetails_balance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_psetdetails_fingerprints_has(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetdetails_fingerprints_missing(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetdetails_inputs_issuances(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer, not a psetsignatures handle, so the psetsignatures getters need handles
     * obtained some other way.
     */
    fun uniffi_lwk_fn_method_psetdetails_signatures(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_psetinput(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_psetinput(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_psetinput_issuance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetinput_issuance_asset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetinput_issuance_token(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetinput_previous_script_pubkey(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetinput_previous_txid(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * previous_vout and sighash are plain Ints, while previous_txid is a handle and the script
     * getters are buffers.
     */
    fun uniffi_lwk_fn_method_psetinput_previous_vout(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_method_psetinput_redeem_script(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetinput_sighash(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_clone_psetsignatures(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_psetsignatures(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_psetsignatures_has_signature(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_psetsignatures_missing_signature(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_recipient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_recipient(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_recipient_address(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * address, asset and value are buffers and vout is an Int.
     */
    fun uniffi_lwk_fn_method_recipient_asset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_recipient_value(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_recipient_vout(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_clone_script(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_script(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses a script from hex text in a buffer.
     */
    fun uniffi_lwk_fn_constructor_script_new(`hex`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_script_bytes(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * A Byte flag, decoded the same way as the others.
     */
    fun uniffi_lwk_fn_method_script_is_provably_unspendable(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_script_to_asm(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_script_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_secretkey(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_secretkey(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Two constructors, from raw bytes and from WIF text, each in a buffer.
     */
    fun uniffi_lwk_fn_constructor_secretkey_from_bytes(`bytes`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_secretkey_from_wif(`wif`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_secretkey_bytes(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Signs a pset handle and returns a separate handle. The same key type appears as the
     * secretKey argument of txout_unblind.
     */
    fun uniffi_lwk_fn_method_secretkey_sign(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_signer(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_signer(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes a mnemonic handle and a network handle, in that order. Both are Pointers, so swapping
     * them compiles.
     */
    fun uniffi_lwk_fn_constructor_signer_new(`mnemonic`: Pointer,`network`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_signer_random(`network`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * account is an Int. The buffer that comes back has the type that
     * amp0loggedin_create_amp0_account takes as accountXpub.
     */
    fun uniffi_lwk_fn_method_signer_amp0_account_xpub(`ptr`: Pointer,`account`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_signer_amp0_sign_challenge(`ptr`: Pointer,`challenge`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_signer_amp0_signer_data(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * index and wordCount are both Ints, so a swap between them compiles. The result is a mnemonic
     * handle.
     */
    fun uniffi_lwk_fn_method_signer_derive_bip85_mnemonic(`ptr`: Pointer,`index`: Int,`wordCount`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_signer_fingerprint(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Takes a bip handle from one of the bip_ constructors and returns a buffer.
     */
    fun uniffi_lwk_fn_method_signer_keyorigin_xpub(`ptr`: Pointer,`bip`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_signer_mnemonic(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Signs a pset handle and returns a new handle, the same shape as secretkey_sign and
     * amp0_sign.
     */
    fun uniffi_lwk_fn_method_signer_sign(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * scriptVariant and blindingVariant are two buffers next to each other, so swapping them
     * compiles. The descriptor comes back as a handle.
     */
    fun uniffi_lwk_fn_method_signer_singlesig_desc(`ptr`: Pointer,`scriptVariant`: RustBufferStruct.ByValue,`blindingVariant`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Returns a descriptor handle that wollet_new can take directly.
     */
    fun uniffi_lwk_fn_method_signer_wpkh_slip77_descriptor(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_swaplist(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_swaplist(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * swaplist offers only clone, free and its text form here. It is otherwise passed around as
     * the swapList Pointer.
     */
    fun uniffi_lwk_fn_method_swaplist_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_transaction(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_transaction(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses a transaction from hex text in a buffer.
     */
    fun uniffi_lwk_fn_constructor_transaction_new(`hex`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_transaction_bytes(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * A 32-bit Int size with the usual signed reading above 2147483647.
     */
    fun uniffi_lwk_fn_method_transaction_discount_vsize(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    /**
     * policyAsset is a buffer such as network_policy_asset returns. The fee comes back as a raw
     * Long.
     */
    fun uniffi_lwk_fn_method_transaction_fee(`ptr`: Pointer,`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * Inputs and outputs come back as buffers, while txin and txout each have their own handle
     * getters below.
     */
    fun uniffi_lwk_fn_method_transaction_inputs(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_transaction_outputs(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_transaction_txid(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_transaction_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_txbuilder(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_txbuilder(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Builder setters below return Unit and take only the builder handle and plain values, so
     * their effect can reach finish only through the object behind ptr. They therefore have to run
     * before finish is called.
     */
    fun uniffi_lwk_fn_constructor_txbuilder_new(`network`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * satoshi is a Long and asset a buffer, the same pair used by the recipient setters.
     */
    fun uniffi_lwk_fn_method_txbuilder_add_burn(`ptr`: Pointer,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * add_explicit_recipient and add_recipient have identical signatures, so only the symbol
     * decides which kind of recipient is added.
     */
    fun uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(`ptr`: Pointer,`address`: Pointer,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes a list of UTXOs packed into one buffer, not a handle per UTXO.
     */
    fun uniffi_lwk_fn_method_txbuilder_add_external_utxos(`ptr`: Pointer,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * A Byte flag, sent with the same signed 8-bit mapping as the other Byte arguments.
     */
    fun uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(`ptr`: Pointer,`addRangeproofs`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The lbtc variant has no asset buffer. The asset is not passed here, unlike in add_recipient.
     */
    fun uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(`ptr`: Pointer,`address`: Pointer,`satoshi`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_txbuilder_add_recipient(`ptr`: Pointer,`address`: Pointer,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * drain_lbtc_to takes an address handle, while drain_lbtc_wallet takes nothing beyond the
     * builder.
     */
    fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(`ptr`: Pointer,`address`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The rate crosses as a buffer rather than a number.
     */
    fun uniffi_lwk_fn_method_txbuilder_fee_rate(`ptr`: Pointer,`rate`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes the wollet handle and returns a pset handle. finish_for_amp0 has the same signature,
     * so choosing between them rests on the symbol alone.
     */
    fun uniffi_lwk_fn_method_txbuilder_finish(`ptr`: Pointer,`wollet`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_txbuilder_finish_for_amp0(`ptr`: Pointer,`wollet`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * assetReceiver, tokenReceiver and contract are buffers, while derive_asset_id takes its
     * contract as a handle, so the same concept crosses in two forms. The two Long amounts sit in
     * alternate positions and can be swapped without any compile error.
     */
    fun uniffi_lwk_fn_method_txbuilder_issue_asset(`ptr`: Pointer,`assetSats`: Long,`assetReceiver`: RustBufferStruct.ByValue,`tokenSats`: Long,`tokenReceiver`: RustBufferStruct.ByValue,`contract`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * utxo and address are both handles, followed by a Long amount and an asset buffer.
     */
    fun uniffi_lwk_fn_method_txbuilder_liquidex_make(`ptr`: Pointer,`utxo`: Pointer,`address`: Pointer,`amount`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The proposals come packed into one buffer, not as validatedliquidexproposal handles.
     */
    fun uniffi_lwk_fn_method_txbuilder_liquidex_take(`ptr`: Pointer,`proposals`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * assetToReissue, assetReceiver and issuanceTx are all buffers, with the Long amount between
     * the first two.
     */
    fun uniffi_lwk_fn_method_txbuilder_reissue_asset(`ptr`: Pointer,`assetToReissue`: RustBufferStruct.ByValue,`satoshiToReissue`: Long,`assetReceiver`: RustBufferStruct.ByValue,`issuanceTx`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes a buffer of the type wollet_extract_wallet_utxos returns.
     */
    fun uniffi_lwk_fn_method_txbuilder_set_wallet_utxos(`ptr`: Pointer,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_txbuilder_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_txin(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_txin(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * A txin exposes only its outpoint, as a handle.
     */
    fun uniffi_lwk_fn_method_txin_outpoint(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_txout(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_txout(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_txout_asset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_txout_is_fee(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_txout_is_partially_blinded(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_txout_script_pubkey(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * secretKey is a key handle, and the unblinded result is a separate handle.
     */
    fun uniffi_lwk_fn_method_txout_unblind(`ptr`: Pointer,`secretKey`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Needs a network handle to render the address and returns it as a buffer.
     */
    fun uniffi_lwk_fn_method_txout_unconfidential_address(`ptr`: Pointer,`network`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_txout_value(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_txoutsecrets(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_txoutsecrets(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_txoutsecrets_asset(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_txoutsecrets_asset_bf(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_txoutsecrets_asset_commitment(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_txoutsecrets_is_explicit(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * value is a raw Long, while the asset, blinding factors and commitments come back as buffers.
     */
    fun uniffi_lwk_fn_method_txoutsecrets_value(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun uniffi_lwk_fn_method_txoutsecrets_value_bf(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_txoutsecrets_value_commitment(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_txid(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_txid(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses a txid from hex text. Several getters above return txid handles of this kind.
     */
    fun uniffi_lwk_fn_constructor_txid_new(`hex`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_txid_bytes(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_txid_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_unvalidatedliquidexproposal(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_unvalidatedliquidexproposal(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Two constructors, from a pset handle or from text in a buffer.
     */
    fun uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_from_pset(`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * insecure_validate takes only the receiver, while validate also needs a previousTx handle.
     * Both return a handle.
     */
    fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_insecure_validate(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Returns a transaction handle. Its type matches the previousTx argument of validate.
     */
    fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_needed_tx(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_validate(`ptr`: Pointer,`previousTx`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_update(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_update(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Builds an update from bytes in a buffer. serialize below returns a buffer of the same type,
     * so the two can round-trip.
     */
    fun uniffi_lwk_fn_constructor_update_new(`bytes`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * A Byte flag, decoded like the others.
     */
    fun uniffi_lwk_fn_method_update_only_tip(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_update_serialize(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_validatedliquidexproposal(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_validatedliquidexproposal(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * input and output both return handles that need separate releases.
     */
    fun uniffi_lwk_fn_method_validatedliquidexproposal_input(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_validatedliquidexproposal_output(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_validatedliquidexproposal_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_wallettx(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_wallettx(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_wallettx_balance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wallettx_fee(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * height and timestamp come back as buffers, while fee is a raw Long.
     */
    fun uniffi_lwk_fn_method_wallettx_height(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wallettx_inputs(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wallettx_outputs(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wallettx_timestamp(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wallettx_tx(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wallettx_txid(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The trailing underscore is part of the exported symbol name, and JNA needs the exact
     * spelling.
     */
    fun uniffi_lwk_fn_method_wallettx_type_(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Takes explorerUrl as a buffer and returns the built URL as another buffer, so both sides go
     * through buffer handling.
     */
    fun uniffi_lwk_fn_method_wallettx_unblinded_url(`ptr`: Pointer,`explorerUrl`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_clone_wallettxout(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_wallettxout(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_wallettxout_address(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * ext_int is a buffer and wildcard_index an Int. wolletdescriptor_script_pubkey takes exactly
     * that pair, extInt and index.
     */
    fun uniffi_lwk_fn_method_wallettxout_ext_int(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wallettxout_height(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wallettxout_outpoint(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wallettxout_script_pubkey(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wallettxout_unblinded(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wallettxout_wildcard_index(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun uniffi_lwk_fn_clone_webhook(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_webhook(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * url and status are two buffers next to each other, so a swap between them compiles.
     */
    fun uniffi_lwk_fn_constructor_webhook_new(`url`: RustBufferStruct.ByValue,`status`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_wollet(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_wollet(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes network and descriptor handles plus datadir as a buffer. with_custom_persister
     * replaces the buffer with a persister handle.
     */
    fun uniffi_lwk_fn_constructor_wollet_new(`network`: Pointer,`descriptor`: Pointer,`datadir`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_constructor_wollet_with_custom_persister(`network`: Pointer,`descriptor`: Pointer,`persister`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Takes a pset handle and returns a separate handle.
     */
    fun uniffi_lwk_fn_method_wollet_add_details(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * The index is a buffer, as in amp0_address.
     */
    fun uniffi_lwk_fn_method_wollet_address(`ptr`: Pointer,`index`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * apply_transaction and apply_update return Unit. Their only output is the change to the
     * wollet behind ptr, plus any error in the status struct.
     */
    fun uniffi_lwk_fn_method_wollet_apply_transaction(`ptr`: Pointer,`tx`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_wollet_apply_update(`ptr`: Pointer,`update`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    fun uniffi_lwk_fn_method_wollet_balance(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wollet_descriptor(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wollet_dwid(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns UTXOs in a buffer, the type txbuilder_set_wallet_utxos takes.
     */
    fun uniffi_lwk_fn_method_wollet_extract_wallet_utxos(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wollet_finalize(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wollet_is_amp0(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_wollet_is_segwit(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * The Int returned here has the type externalutxo_new takes as maxWeightToSatisfy.
     */
    fun uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    /**
     * Returns a handle of the kind the psetdetails_ getters take.
     */
    fun uniffi_lwk_fn_method_wollet_pset_details(`ptr`: Pointer,`pset`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wollet_transactions(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * offset and limit are both Ints, and swapping them compiles and changes which page comes
     * back.
     */
    fun uniffi_lwk_fn_method_wollet_transactions_paginated(`ptr`: Pointer,`offset`: Int,`limit`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wollet_txos(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Takes a key handle as blindingPrivkey and returns a buffer.
     */
    fun uniffi_lwk_fn_method_wollet_unblind_utxos_with(`ptr`: Pointer,`blindingPrivkey`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wollet_utxos(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * txid and client are both handles, so swapping them compiles. The returned handle needs its
     * own release.
     */
    fun uniffi_lwk_fn_method_wollet_wait_for_tx(`ptr`: Pointer,`txid`: Pointer,`client`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_clone_wolletdescriptor(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_free_wolletdescriptor(`ptr`: Pointer,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Parses descriptor text from a buffer into a handle.
     */
    fun uniffi_lwk_fn_constructor_wolletdescriptor_new(`descriptor`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    /**
     * Takes a script handle and returns the key as a buffer, not as a secretkey handle.
     */
    fun uniffi_lwk_fn_method_wolletdescriptor_derive_blinding_key(`ptr`: Pointer,`scriptPubkey`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wolletdescriptor_is_amp0(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun uniffi_lwk_fn_method_wolletdescriptor_is_mainnet(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * extInt is a buffer and index an Int, the two values a wallettxout reports.
     */
    fun uniffi_lwk_fn_method_wolletdescriptor_script_pubkey(`ptr`: Pointer,`extInt`: RustBufferStruct.ByValue,`index`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun uniffi_lwk_fn_method_wolletdescriptor_url_encoded_descriptor(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_method_wolletdescriptor_uniffi_trait_display(`ptr`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * func_ entries have no receiver. Both arguments are handles, with the contract as a Pointer
     * here, unlike the buffer form in txbuilder_issue_asset.
     */
    fun uniffi_lwk_fn_func_derive_asset_id(`txin`: Pointer,`contract`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun uniffi_lwk_fn_func_derive_token_id(`txin`: Pointer,`contract`: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * scriptPubkey is a handle and redeemScript a buffer. The answer comes back as a Byte flag.
     */
    fun uniffi_lwk_fn_func_is_provably_segwit(`scriptPubkey`: Pointer,`redeemScript`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * Allocates a native buffer of size bytes. size is a signed Long, so a negative value is
     * representable on this side and is up to the native side to reject.
     */
    fun ffi_lwk_rustbuffer_alloc(`size`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Copies bytes described by a ForeignBytesStruct, passed by value, into a new native buffer.
     */
    fun ffi_lwk_rustbuffer_from_bytes(`bytes`: ForeignBytesStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The release entry for buffers. It takes the struct by value, so JNA sends a copy of its
     * fields; the Kotlin struct still holds the old address afterwards and must not be freed a
     * second time.
     */
    fun ffi_lwk_rustbuffer_free(`buf`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Because the buffer goes in by value, the native side cannot update the caller's struct, so
     * the caller must continue with the returned struct and drop the one it passed.
     */
    fun ffi_lwk_rustbuffer_reserve(`buf`: RustBufferStruct.ByValue,`additional`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The rust_future entries come in sets of poll, cancel, free and complete, one set per result
     * type. A handle is a Long. poll takes a continuation callback plus a Long of callback data,
     * and none of poll, cancel or free takes a status struct, so only complete can report an
     * error.
     */
    fun ffi_lwk_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_u8(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_u8(`handle`: Long,
    ): Unit

    /**
     * Unsigned and signed 8-bit results share Byte, so a u8 result of 255 reads here as -1 and has
     * to be widened with a mask before use.
     */
    fun ffi_lwk_rust_future_complete_u8(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun ffi_lwk_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_i8(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_i8(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_complete_i8(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    fun ffi_lwk_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_u16(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_u16(`handle`: Long,
    ): Unit

    /**
     * u16 and i16 share Short, so a u16 result of 65535 reads as -1.
     */
    fun ffi_lwk_rust_future_complete_u16(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short

    fun ffi_lwk_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_i16(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_i16(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_complete_i16(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short

    fun ffi_lwk_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_u32(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_u32(`handle`: Long,
    ): Unit

    /**
     * u32 and i32 both come back as Int, with the same reading above 2147483647 as elsewhere.
     */
    fun ffi_lwk_rust_future_complete_u32(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun ffi_lwk_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_i32(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_i32(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_complete_i32(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    fun ffi_lwk_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_u64(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_u64(`handle`: Long,
    ): Unit

    /**
     * u64 and i64 both come back as Long, so unsigned results above 9223372036854775807 arrive
     * negative.
     */
    fun ffi_lwk_rust_future_complete_u64(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun ffi_lwk_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_i64(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_i64(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_complete_i64(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    fun ffi_lwk_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_f32(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_f32(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_complete_f32(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Float

    fun ffi_lwk_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_f64(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_f64(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_complete_f64(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Double

    fun ffi_lwk_rust_future_poll_pointer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_pointer(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_pointer(`handle`: Long,
    ): Unit

    /**
     * Pointer results come back as handles that need the matching free_ call once the future has
     * completed.
     */
    fun ffi_lwk_rust_future_complete_pointer(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer

    fun ffi_lwk_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit

    /**
     * A buffer result must still be released through ffi_lwk_rustbuffer_free after it is read,
     * separately from freeing the future handle.
     */
    fun ffi_lwk_rust_future_complete_rust_buffer(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    fun ffi_lwk_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit

    fun ffi_lwk_rust_future_cancel_void(`handle`: Long,
    ): Unit

    fun ffi_lwk_rust_future_free_void(`handle`: Long,
    ): Unit

    /**
     * The void variant returns Unit, so its status struct is the only outcome it reports.
     */
    fun ffi_lwk_rust_future_complete_void(`handle`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    // Integrity check functions only
    fun uniffi_lwk_checksum_func_derive_asset_id(
    ): Short

    /**
     * Checksum entries take no arguments and no status struct, so they cannot report an error.
     * Each returns a Short named after the entry it pairs with, and the value must match what the
     * Kotlin side expects for that signature.
     */
    fun uniffi_lwk_checksum_func_derive_token_id(
    ): Short

    fun uniffi_lwk_checksum_func_is_provably_segwit(
    ): Short

    /**
     * method checksums follow the func_ ones and are named type_method, for example
     * address_is_blinded for uniffi_lwk_fn_method_address_is_blinded.
     */
    fun uniffi_lwk_checksum_method_address_is_blinded(
    ): Short

    fun uniffi_lwk_checksum_method_address_qr_code_text(
    ): Short

    fun uniffi_lwk_checksum_method_address_qr_code_uri(
    ): Short

    fun uniffi_lwk_checksum_method_address_script_pubkey(
    ): Short

    fun uniffi_lwk_checksum_method_address_to_unconfidential(
    ): Short

    fun uniffi_lwk_checksum_method_addressresult_address(
    ): Short

    fun uniffi_lwk_checksum_method_addressresult_index(
    ): Short

    fun uniffi_lwk_checksum_method_amp0_address(
    ): Short

    fun uniffi_lwk_checksum_method_amp0_amp_id(
    ): Short

    fun uniffi_lwk_checksum_method_amp0_last_index(
    ): Short

    fun uniffi_lwk_checksum_method_amp0_sign(
    ): Short

    fun uniffi_lwk_checksum_method_amp0_wollet_descriptor(
    ): Short

    fun uniffi_lwk_checksum_method_amp0connected_get_challenge(
    ): Short

    fun uniffi_lwk_checksum_method_amp0connected_login(
    ): Short

    fun uniffi_lwk_checksum_method_amp0loggedin_create_amp0_account(
    ): Short

    fun uniffi_lwk_checksum_method_amp0loggedin_create_watch_only(
    ): Short

    fun uniffi_lwk_checksum_method_amp0loggedin_get_amp_ids(
    ): Short

    fun uniffi_lwk_checksum_method_amp0loggedin_next_account(
    ): Short

    fun uniffi_lwk_checksum_method_amp0pset_blinding_nonces(
    ): Short

    fun uniffi_lwk_checksum_method_amp0pset_pset(
    ): Short

    fun uniffi_lwk_checksum_method_amp2_cosign(
    ): Short

    fun uniffi_lwk_checksum_method_amp2_descriptor_from_str(
    ): Short

    fun uniffi_lwk_checksum_method_amp2_register_wallet(
    ): Short

    fun uniffi_lwk_checksum_method_amp2descriptor_descriptor(
    ): Short

    fun uniffi_lwk_checksum_method_assetamount_amount(
    ): Short

    fun uniffi_lwk_checksum_method_assetamount_asset(
    ): Short

    fun uniffi_lwk_checksum_method_blockheader_block_hash(
    ): Short

    fun uniffi_lwk_checksum_method_blockheader_height(
    ): Short

    fun uniffi_lwk_checksum_method_blockheader_merkle_root(
    ): Short

    fun uniffi_lwk_checksum_method_blockheader_prev_blockhash(
    ): Short

    fun uniffi_lwk_checksum_method_blockheader_time(
    ): Short

    fun uniffi_lwk_checksum_method_blockheader_version(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_amount_milli_satoshis(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_expiry_time(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_invoice_description(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_min_final_cltv_expiry_delta(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_network(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_payee_pub_key(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_payment_hash(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_payment_secret(
    ): Short

    fun uniffi_lwk_checksum_method_bolt11invoice_timestamp(
    ): Short

    /**
     * boltzsession has one checksum per method, and the pairing is by name alone, so a misspelt
     * name here breaks the lookup even when the fn_ entry is correct.
     */
    fun uniffi_lwk_checksum_method_boltzsession_btc_to_lbtc(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_fetch_swaps_info(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_invoice(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_lbtc_to_btc(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_next_index_to_use(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_prepare_pay(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_rescue_file(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_restorable_reverse_swaps(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_restorable_submarine_swaps(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_restore_invoice(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_restore_lockup(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_restore_prepare_pay(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_set_next_index_to_use(
    ): Short

    fun uniffi_lwk_checksum_method_boltzsession_swap_restore(
    ): Short

    fun uniffi_lwk_checksum_method_electrumclient_broadcast(
    ): Short

    fun uniffi_lwk_checksum_method_electrumclient_full_scan(
    ): Short

    fun uniffi_lwk_checksum_method_electrumclient_full_scan_to_index(
    ): Short

    fun uniffi_lwk_checksum_method_electrumclient_get_tx(
    ): Short

    fun uniffi_lwk_checksum_method_electrumclient_ping(
    ): Short

    fun uniffi_lwk_checksum_method_electrumclient_tip(
    ): Short

    fun uniffi_lwk_checksum_method_esploraclient_broadcast(
    ): Short

    fun uniffi_lwk_checksum_method_esploraclient_full_scan(
    ): Short

    fun uniffi_lwk_checksum_method_esploraclient_full_scan_to_index(
    ): Short

    fun uniffi_lwk_checksum_method_esploraclient_tip(
    ): Short

    fun uniffi_lwk_checksum_method_foreignpersister_get(
    ): Short

    fun uniffi_lwk_checksum_method_foreignpersister_push(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_advance(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_bolt11_invoice(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_boltz_fee(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_claim_txid(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_complete_pay(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_fee(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_serialize(
    ): Short

    fun uniffi_lwk_checksum_method_invoiceresponse_swap_id(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_asset(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_asset_satoshi(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_is_confidential(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_is_issuance(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_is_null(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_is_reissuance(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_prev_txid(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_prev_vout(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_token(
    ): Short

    fun uniffi_lwk_checksum_method_issuance_token_satoshi(
    ): Short

    fun uniffi_lwk_checksum_method_lightningpayment_bolt11_invoice(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_advance(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_chain_from(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_chain_to(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_complete(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_expected_amount(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_lockup_address(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_serialize(
    ): Short

    fun uniffi_lwk_checksum_method_lockupresponse_swap_id(
    ): Short

    fun uniffi_lwk_checksum_method_logging_log(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_electrum_url(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_esplora_url(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_generate(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_get_new_address(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_height(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_issue_asset(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_send_to_address(
    ): Short

    fun uniffi_lwk_checksum_method_lwktestenv_waterfalls_url(
    ): Short

    fun uniffi_lwk_checksum_method_mnemonic_word_count(
    ): Short

    fun uniffi_lwk_checksum_method_network_default_electrum_client(
    ): Short

    fun uniffi_lwk_checksum_method_network_default_esplora_client(
    ): Short

    fun uniffi_lwk_checksum_method_network_is_mainnet(
    ): Short

    fun uniffi_lwk_checksum_method_network_policy_asset(
    ): Short

    fun uniffi_lwk_checksum_method_network_tx_builder(
    ): Short

    fun uniffi_lwk_checksum_method_outpoint_txid(
    ): Short

    fun uniffi_lwk_checksum_method_outpoint_vout(
    ): Short

    fun uniffi_lwk_checksum_method_precision_sats_to_string(
    ): Short

    fun uniffi_lwk_checksum_method_precision_string_to_sats(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_advance(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_boltz_fee(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_complete_pay(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_fee(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_serialize(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_swap_id(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_uri(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_uri_address(
    ): Short

    fun uniffi_lwk_checksum_method_preparepayresponse_uri_amount(
    ): Short

    /**
     * pset checksums cover combine, extract_tx, finalize, inputs and unique_id, but there is none
     * for its display entry.
     */
    fun uniffi_lwk_checksum_method_pset_combine(
    ): Short

    fun uniffi_lwk_checksum_method_pset_extract_tx(
    ): Short

    fun uniffi_lwk_checksum_method_pset_finalize(
    ): Short

    fun uniffi_lwk_checksum_method_pset_inputs(
    ): Short

    fun uniffi_lwk_checksum_method_pset_unique_id(
    ): Short

    fun uniffi_lwk_checksum_method_psetbalance_balances(
    ): Short

    fun uniffi_lwk_checksum_method_psetbalance_fee(
    ): Short

    fun uniffi_lwk_checksum_method_psetbalance_recipients(
    ): Short

    fun uniffi_lwk_checksum_method_psetdetails_balance(
    ): Short

    fun uniffi_lwk_checksum_method_psetdetails_fingerprints_has(
    ): Short

    fun uniffi_lwk_checksum_method_psetdetails_fingerprints_missing(
    ): Short

    fun uniffi_lwk_checksum_method_psetdetails_inputs_issuances(
    ): Short

    fun uniffi_lwk_checksum_method_psetdetails_signatures(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_issuance(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_issuance_asset(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_issuance_token(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_previous_script_pubkey(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_previous_txid(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_previous_vout(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_redeem_script(
    ): Short

    fun uniffi_lwk_checksum_method_psetinput_sighash(
    ): Short

    fun uniffi_lwk_checksum_method_psetsignatures_has_signature(
    ): Short

    fun uniffi_lwk_checksum_method_psetsignatures_missing_signature(
    ): Short

    fun uniffi_lwk_checksum_method_recipient_address(
    ): Short

    fun uniffi_lwk_checksum_method_recipient_asset(
    ): Short

    fun uniffi_lwk_checksum_method_recipient_value(
    ): Short

    fun uniffi_lwk_checksum_method_recipient_vout(
    ): Short

    fun uniffi_lwk_checksum_method_script_bytes(
    ): Short

    fun uniffi_lwk_checksum_method_script_is_provably_unspendable(
    ): Short

    fun uniffi_lwk_checksum_method_script_to_asm(
    ): Short

    fun uniffi_lwk_checksum_method_secretkey_bytes(
    ): Short

    fun uniffi_lwk_checksum_method_secretkey_sign(
    ): Short

    fun uniffi_lwk_checksum_method_signer_amp0_account_xpub(
    ): Short

    fun uniffi_lwk_checksum_method_signer_amp0_sign_challenge(
    ): Short

    fun uniffi_lwk_checksum_method_signer_amp0_signer_data(
    ): Short

    fun uniffi_lwk_checksum_method_signer_derive_bip85_mnemonic(
    ): Short

    fun uniffi_lwk_checksum_method_signer_fingerprint(
    ): Short

    fun uniffi_lwk_checksum_method_signer_keyorigin_xpub(
    ): Short

    fun uniffi_lwk_checksum_method_signer_mnemonic(
    ): Short

    fun uniffi_lwk_checksum_method_signer_sign(
    ): Short

    fun uniffi_lwk_checksum_method_signer_singlesig_desc(
    ): Short

    fun uniffi_lwk_checksum_method_signer_wpkh_slip77_descriptor(
    ): Short

    fun uniffi_lwk_checksum_method_transaction_bytes(
    ): Short

    fun uniffi_lwk_checksum_method_transaction_discount_vsize(
    ): Short

    fun uniffi_lwk_checksum_method_transaction_fee(
    ): Short

    fun uniffi_lwk_checksum_method_transaction_inputs(
    ): Short

    fun uniffi_lwk_checksum_method_transaction_outputs(
    ): Short

    fun uniffi_lwk_checksum_method_transaction_txid(
    ): Short

    /**
     * Builder setters get checksums like other methods, so a changed argument list shows up as a
     * mismatch once the checksums are compared.
     */
    fun uniffi_lwk_checksum_method_txbuilder_add_burn(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_add_explicit_recipient(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_add_external_utxos(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_add_input_rangeproofs(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_add_lbtc_recipient(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_add_recipient(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_drain_lbtc_to(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_drain_lbtc_wallet(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_fee_rate(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_finish(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_finish_for_amp0(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_issue_asset(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_liquidex_make(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_liquidex_take(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_reissue_asset(
    ): Short

    fun uniffi_lwk_checksum_method_txbuilder_set_wallet_utxos(
    ): Short

    fun uniffi_lwk_checksum_method_txin_outpoint(
    ): Short

    fun uniffi_lwk_checksum_method_txout_asset(
    ): Short

    fun uniffi_lwk_checksum_method_txout_is_fee(
    ): Short

    fun uniffi_lwk_checksum_method_txout_is_partially_blinded(
    ): Short

    fun uniffi_lwk_checksum_method_txout_script_pubkey(
    ): Short

    fun uniffi_lwk_checksum_method_txout_unblind(
    ): Short

    fun uniffi_lwk_checksum_method_txout_unconfidential_address(
    ): Short

    fun uniffi_lwk_checksum_method_txout_value(
    ): Short

    fun uniffi_lwk_checksum_method_txoutsecrets_asset(
    ): Short

    fun uniffi_lwk_checksum_method_txoutsecrets_asset_bf(
    ): Short

    fun uniffi_lwk_checksum_method_txoutsecrets_asset_commitment(
    ): Short

    fun uniffi_lwk_checksum_method_txoutsecrets_is_explicit(
    ): Short

    fun uniffi_lwk_checksum_method_txoutsecrets_value(
    ): Short

    fun uniffi_lwk_checksum_method_txoutsecrets_value_bf(
    ): Short

    fun uniffi_lwk_checksum_method_txoutsecrets_value_commitment(
    ): Short

    fun uniffi_lwk_checksum_method_txid_bytes(
    ): Short

    fun uniffi_lwk_checksum_method_unvalidatedliquidexproposal_insecure_validate(
    ): Short

    fun uniffi_lwk_checksum_method_unvalidatedliquidexproposal_needed_tx(
    ): Short

    fun uniffi_lwk_checksum_method_unvalidatedliquidexproposal_validate(
    ): Short

    fun uniffi_lwk_checksum_method_update_only_tip(
    ): Short

    fun uniffi_lwk_checksum_method_update_serialize(
    ): Short

    fun uniffi_lwk_checksum_method_validatedliquidexproposal_input(
    ): Short

    fun uniffi_lwk_checksum_method_validatedliquidexproposal_output(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_balance(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_fee(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_height(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_inputs(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_outputs(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_timestamp(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_tx(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_txid(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_type_(
    ): Short

    fun uniffi_lwk_checksum_method_wallettx_unblinded_url(
    ): Short

    fun uniffi_lwk_checksum_method_wallettxout_address(
    ): Short

    fun uniffi_lwk_checksum_method_wallettxout_ext_int(
    ): Short

    fun uniffi_lwk_checksum_method_wallettxout_height(
    ): Short

    fun uniffi_lwk_checksum_method_wallettxout_outpoint(
    ): Short

    fun uniffi_lwk_checksum_method_wallettxout_script_pubkey(
    ): Short

    fun uniffi_lwk_checksum_method_wallettxout_unblinded(
    ): Short

    fun uniffi_lwk_checksum_method_wallettxout_wildcard_index(
    ): Short

    /**
     * Wollet methods run from here to wollet_wait_for_tx, in the same order as the fn_
     * declarations above.
     */
    fun uniffi_lwk_checksum_method_wollet_add_details(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_address(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_apply_transaction(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_apply_update(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_balance(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_descriptor(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_dwid(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_extract_wallet_utxos(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_finalize(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_is_amp0(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_is_segwit(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_max_weight_to_satisfy(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_pset_details(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_transactions(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_transactions_paginated(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_txos(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_unblind_utxos_with(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_utxos(
    ): Short

    fun uniffi_lwk_checksum_method_wollet_wait_for_tx(
    ): Short

    fun uniffi_lwk_checksum_method_wolletdescriptor_derive_blinding_key(
    ): Short

    fun uniffi_lwk_checksum_method_wolletdescriptor_is_amp0(
    ): Short

    fun uniffi_lwk_checksum_method_wolletdescriptor_is_mainnet(
    ): Short

    fun uniffi_lwk_checksum_method_wolletdescriptor_script_pubkey(
    ): Short

    fun uniffi_lwk_checksum_method_wolletdescriptor_url_encoded_descriptor(
    ): Short

    /**
     * constructor_ checksums start here. They cover constructors only, never clone_ or free_.
     */
    fun uniffi_lwk_checksum_constructor_address_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_amp0_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_amp0connected_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_amp0pset_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_amp2_new_testnet(
    ): Short

    fun uniffi_lwk_checksum_constructor_anyclient_from_electrum(
    ): Short

    fun uniffi_lwk_checksum_constructor_anyclient_from_esplora(
    ): Short

    fun uniffi_lwk_checksum_constructor_bip_new_bip49(
    ): Short

    fun uniffi_lwk_checksum_constructor_bip_new_bip84(
    ): Short

    fun uniffi_lwk_checksum_constructor_bip_new_bip87(
    ): Short

    fun uniffi_lwk_checksum_constructor_bitcoinaddress_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_bolt11invoice_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_boltzsession_from_builder(
    ): Short

    fun uniffi_lwk_checksum_constructor_boltzsession_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_contract_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_electrumclient_from_url(
    ): Short

    fun uniffi_lwk_checksum_constructor_electrumclient_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_esploraclient_from_builder(
    ): Short

    fun uniffi_lwk_checksum_constructor_esploraclient_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_esploraclient_new_waterfalls(
    ): Short

    fun uniffi_lwk_checksum_constructor_externalutxo_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_foreignpersisterlink_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_lightningpayment_from_bolt11_invoice(
    ): Short

    fun uniffi_lwk_checksum_constructor_lightningpayment_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_logginglink_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_lwktestenv_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_mnemonic_from_entropy(
    ): Short

    fun uniffi_lwk_checksum_constructor_mnemonic_from_random(
    ): Short

    fun uniffi_lwk_checksum_constructor_mnemonic_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_network_mainnet(
    ): Short

    fun uniffi_lwk_checksum_constructor_network_regtest(
    ): Short

    fun uniffi_lwk_checksum_constructor_network_regtest_default(
    ): Short

    fun uniffi_lwk_checksum_constructor_network_testnet(
    ): Short

    fun uniffi_lwk_checksum_constructor_outpoint_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_precision_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_pset_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_script_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_secretkey_from_bytes(
    ): Short

    fun uniffi_lwk_checksum_constructor_secretkey_from_wif(
    ): Short

    fun uniffi_lwk_checksum_constructor_signer_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_signer_random(
    ): Short

    fun uniffi_lwk_checksum_constructor_transaction_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_txbuilder_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_txid_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_unvalidatedliquidexproposal_from_pset(
    ): Short

    fun uniffi_lwk_checksum_constructor_unvalidatedliquidexproposal_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_update_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_webhook_new(
    ): Short

    /**
     * wollet_new and wollet_with_custom_persister each have their own checksum, so a change to
     * either constructor is detected separately.
     */
    fun uniffi_lwk_checksum_constructor_wollet_new(
    ): Short

    fun uniffi_lwk_checksum_constructor_wollet_with_custom_persister(
    ): Short

    fun uniffi_lwk_checksum_constructor_wolletdescriptor_new(
    ): Short

    /**
     * Returns the contract version as an Int and takes no status struct. It is what
     * uniffiCheckContractApiVersion reads before any other check.
     */
    fun ffi_lwk_uniffi_contract_version(
    ): Int

    /**
     * Holds the single loaded library and the shared cleaner. The two are lazy and independent, so
     * touching one does not trigger the other.
     */
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the load runs once even under concurrent first
         * access. If any step throws, the property is not set and the next access runs the whole
         * block again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // The component name is handed to findLibraryName to pick the name that Native.load
            // looks up.
            val componentName = "lwk"
            // Loading verifies the contract version and all checksums, then registers the callback interfaces.
            Native.load(findLibraryName(componentName), UniffiLib::class.java)
            .also { lib: UniffiLib ->
                uniffiCheckContractApiVersion(lib)
                // Runs after the version check, so checksums are only compared against a library
                // whose contract version already matched.
                uniffiCheckApiChecksums(lib)
                // Callback registration comes after both checks, so no vtable is installed into a
                // library that failed them. The persister interface is registered before logging.
                uniffiCallbackInterfaceForeignPersister.register(lib)
                // The last step before the library becomes visible through INSTANCE. An exception
                // thrown here also leaves INSTANCE unset.
                uniffiCallbackInterfaceLogging.register(lib)
            }
        }

            /**
             * Created on first access through UniffiCleaner.create and shared from then on. It
             * does not depend on the native library having loaded.
             */
            internal val CLEANER: UniffiCleaner by lazy {
                UniffiCleaner.create()
            }
    }
}
