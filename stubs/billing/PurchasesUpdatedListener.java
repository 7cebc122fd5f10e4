package billing;

import java.util.List;

/** Part of the Play Billing stand-in: receives the outcome of a purchase flow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<PurchaseRecord> purchases);
}
