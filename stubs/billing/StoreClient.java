package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import colors.ColorGenerator;
import options.PendingOptions;

/**
 * Stand-in for Google Play Billing's BillingClient (no store can be reached here). It connects,
 * answers product details for every queried product that has an id, and answers a purchase flow
 * unpaid: the listener gets an ERROR result and no purchase. Only a test's own call to
 * {@link #approveNextPurchase()} makes the next purchase flow end in a paid (PURCHASED) purchase.
 * Callbacks arrive on the main thread, as the library's do.
 */
public class StoreClient {

    private static boolean nextPurchasePaid;

    public boolean connected;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public StoreClient(PendingOptions options, Context context, PurchasesUpdatedListener listener,
            ClientBuilder builder) {
        this.purchasesListener = listener;
    }

    public StoreClient(PendingOptions options, Context context, ClientBuilder builder) {
        this(options, context, null, builder);
    }

    /** For tests only: the next purchase flow is paid. */
    public static synchronized void approveNextPurchase() {
        nextPurchasePaid = true;
    }

    private static synchronized boolean takeApproval() {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        return paid;
    }

    public boolean isReady() {
        return connected;
    }

    public void connect(final BillingClientStateListener listener) {
        mainThread.post(() -> {
            connected = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResult.OK));
        });
    }

    public void disconnect() {
        connected = false;
    }

    public void queryProducts(ColorGenerator params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (Object item : params.productList) {
            ProductEntry product = (ProductEntry) item;
            if (product.productId != null && !product.productId.isEmpty()) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        mainThread.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResult.OK), details));
    }

    /** Starts the purchase of one product; the outcome goes to the client's purchases listener. */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails product) {
        final boolean paid = takeApproval();
        final JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", "GPA.STAND-IN-" + UUID.randomUUID())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("productIds", new JSONArray().put(product.productId))
                    .put("purchaseState", PurchaseRecord.PURCHASED)
                    .put("purchaseToken", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainThread.post(() -> {
            if (paid) {
                purchasesListener.onPurchasesUpdated(new BillingResult(BillingResult.OK),
                        Collections.singletonList(new PurchaseRecord(purchase)));
            } else {
                purchasesListener.onPurchasesUpdated(new BillingResult(BillingResult.ERROR), null);
            }
        });
        return new BillingResult(BillingResult.OK);
    }

    /**
     * This always answers OK, for any token and even when not connected. Play Billing answers an
     * empty token with DEVELOPER_ERROR and an unready client with SERVICE_DISCONNECTED.
     */
    public void acknowledge(AcknowledgeParams params, final AcknowledgePurchaseResponseListener listener) {
        mainThread.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResult.OK)));
    }
}
