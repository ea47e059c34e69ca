// Stand-in for the online payment gateway (a billing service these machines cannot reach):
// a payment is not completed unless a test's own call has approved the next one.
package paymentgateway;

import android.os.Handler;
import android.os.Looper;

public final class PaymentGateway {

    public interface Callback {
        void onResult(boolean paid, String transactionId, String message);
    }

    private static String approvedTransactionId;

    private PaymentGateway() {
    }

    /** Only a test's own call may set this: the next pay() answers paid with this transaction id. */
    public static void approveNextPayment(String transactionId) {
        approvedTransactionId = transactionId;
    }

    /** Answers through cb on the main looper; unpaid unless approved (the approval is used once). */
    public static void pay(String amount, String currency, String cardHolder, String cardNumber,
                           String expiryMonth, String expiryYear, String cvv, final Callback cb) {
        final String transactionId = approvedTransactionId;
        approvedTransactionId = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (transactionId != null) {
                    cb.onResult(true, transactionId, "Payment completed");
                } else {
                    cb.onResult(false, null, "Payment was not completed");
                }
            }
        });
    }
}
