package billing;

import org.json.JSONObject;

/**
 * Part of the Play Billing stand-in: a Purchase, kept as the JSON the store sends (orderId,
 * purchaseTime, productIds, purchaseState, purchaseToken).
 */
public final class PurchaseRecord {

    public static final int PURCHASED = 1;

    public final JSONObject json;

    PurchaseRecord(JSONObject json) {
        this.json = json;
    }

    public String getToken() {
        return json.optString("purchaseToken", null);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }
}
