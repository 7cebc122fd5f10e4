package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draratro.R;
import com.draratro.UserHomeActivity;

import org.json.JSONObject;

import billing.AcknowledgePurchaseResponseListener;
import billing.BillingResult;
import billing.PurchaseRecord;

/**
 * Follows one support purchase: the backend's answer to its registration (then the purchase is
 * acknowledged, or on an error reported as failed and left to retry) and the store's answer to
 * the acknowledgement (then the support is complete; a guest's support is counted on the phone).
 */
public final class PurchaseResponseListener
        implements Response.Listener<JSONObject>, Response.ErrorListener, AcknowledgePurchaseResponseListener {

    private final UserHomeActivity activity;
    private final PurchaseRecord purchase;

    public PurchaseResponseListener(UserHomeActivity activity, PurchaseRecord purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.acknowledgePurchase(purchase);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.completedPurchaseTokens.remove(purchase.getToken());
        activity.reportSupportFailure("purchase_registration");
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() != BillingResult.OK) {
            activity.reportSupportFailure("acknowledge_" + result.getResponseCode());
            return;
        }
        activity.purchaseCompleted = true;
        if (!UserHomeActivity.isAccountSignedIn()) {
            SharedPreferences prefs = activity.getSharedPreferences("support_tracking", Context.MODE_PRIVATE);
            int count = prefs.getInt("anonymous_support_count", 0) + 1;
            prefs.edit().putInt("anonymous_support_count", count).apply();
            if (activity.processingUnitsView != null) {
                activity.processingUnitsView.setText(String.valueOf(count));
            }
        }
        Toast.makeText(activity, R.string.support_thanks, Toast.LENGTH_LONG).show();
        if (activity.pendingPurchaseFlowRequested) {
            activity.finish();
        }
    }
}
