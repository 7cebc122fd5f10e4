package billing;

/** Part of the Play Billing stand-in: receives the outcome of acknowledging a purchase. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
