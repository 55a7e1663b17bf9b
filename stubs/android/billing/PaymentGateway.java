/*
 * Stand-in for the outside online-payment service through which a water bill is paid.
 * No payment service is part of this code, and this stand-in takes no money: every payment
 * answers unpaid. Only a test's own call to setAnswersPaid may make it answer paid.
 */
package billing;

public class PaymentGateway {

    private static boolean answersPaid = false;

    public static void setAnswersPaid(boolean paid) {
        answersPaid = paid;
    }

    /**
     * Asks the service to take the payment of a bill; true when it is paid.
     */
    public static boolean pay(String apartmentId, String amount) {
        return answersPaid;
    }
}
