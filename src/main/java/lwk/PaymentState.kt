package lwk

/**
 * The state a swap reaches after a call to advance.
 */
enum class PaymentState {

    /**
     * The swap is still in progress; call advance again.
     */
    CONTINUE,
    /**
     * The swap completed.
     */
    SUCCESS,
    /**
     * The swap failed.
     */
    FAILED;

    companion object
}
