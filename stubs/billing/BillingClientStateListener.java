package billing;

/** Part of the Play Billing stand-in: receives the outcome of a connection to the store. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
