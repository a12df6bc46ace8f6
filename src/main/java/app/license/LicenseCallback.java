package app.license;

/** Receives the result of a licence check. */
public interface LicenseCallback {
    void updateSubscriptionState(int subscriptionState, long remainingTime, String productId);
}
