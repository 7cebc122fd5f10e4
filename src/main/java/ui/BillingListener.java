/*
 * Handles two billing callbacks for the user home screen. The product details response starts the
 * purchase flow with the first product listed, and a purchase update checks each purchase on its
 * own. Every failing step passes reportSupportFailure a reason built from a fixed prefix and,
 * where one exists, the response code.
 */
package ui;

import com.draratro.UserHomeActivity;

import java.util.List;

import billing.BillingResult;
import billing.ProductDetails;
import billing.ProductDetailsResponseListener;
import billing.PurchaseRecord;
import billing.PurchasesUpdatedListener;

/**
 * Billing callbacks of the user home screen: with the product's details it starts the purchase
 * flow; a paid purchase of the processing-unit product goes to registration, anything else is
 * reported as a failed support.
 */
public final class BillingListener implements PurchasesUpdatedListener, ProductDetailsResponseListener {

    private final UserHomeActivity activity;

    public BillingListener(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        // A null or empty details list counts as a failure even when the response code is OK. In
        // that case the reported reason carries the OK code itself.
        if (result.getResponseCode() != BillingResult.OK || details == null || details.isEmpty()) {
            activity.reportSupportFailure("product_details_" + result.getResponseCode());
            return;
        }
        BillingResult launch = activity.billingClient.launchBillingFlow(activity, details.get(0));
        if (launch.getResponseCode() != BillingResult.OK) {
            activity.reportSupportFailure("billing_flow_" + launch.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<PurchaseRecord> purchases) {
        if (result.getResponseCode() != BillingResult.OK || purchases == null) {
            activity.reportSupportFailure("purchase_" + result.getResponseCode());
            return;
        }
        // Each purchase is judged separately. An update holding one completed and one pending
        // purchase registers the first and reports purchase_not_completed for the second.
        for (PurchaseRecord purchase : purchases) {
            if (purchase.getPurchaseState() == PurchaseRecord.PURCHASED
                    && UserHomeActivity.hasProcessingUnitProduct(purchase)) {
                activity.registerPurchase(purchase);
            } else {
                activity.reportSupportFailure("purchase_not_completed");
            }
        }
    }
}
