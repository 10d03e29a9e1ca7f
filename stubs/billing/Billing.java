// Stand-in for the app store's billing (the payment sheet the purchase screen opens and the
// purchase token it hands back). It answers every purchase as unpaid; only a test may set paid,
// by code among the tests. No code path of the app sets it.
package billing;

public final class Billing {
    /** Whether payments go through; set by tests only. */
    public static volatile boolean paid;

    private Billing() {
    }

    /** Pays for 30 days of uuid's subscription (null: a new account); the purchase token, or null when unpaid. */
    public static String pay(String uuid) {
        return paid ? "stand-in-" + System.nanoTime() : null;
    }
}
