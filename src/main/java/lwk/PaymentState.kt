package lwk

/**
 * Three states a payment can report: CONTINUE, SUCCESS or FAILED.
 */
enum class PaymentState {

    CONTINUE,
    SUCCESS,
    FAILED;

    companion object
}
