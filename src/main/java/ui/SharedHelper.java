package ui;

import com.draratro.UserHomeActivity;

import java.util.List;

import billing.BillingClientStateListener;
import billing.BillingResult;

/**
 * Two billing roles of the user home screen, told apart by the id: 21 is the builder of the
 * product-details query (it holds the product list); 28 listens to the connection to the store,
 * querying the product once connected and reporting a failed or lost connection.
 */
public final class SharedHelper implements BillingClientStateListener {

    public List productList;
    private final Object owner;

    public SharedHelper(int id, Object owner) {
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        UserHomeActivity activity = (UserHomeActivity) owner;
        if (result.getResponseCode() == BillingResult.OK) {
            activity.queryProductDetails();
        } else {
            activity.reportSupportFailure("billing_setup_" + result.getResponseCode());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((UserHomeActivity) owner).reportSupportFailure("billing_disconnected");
    }
}
