/*
 * Shows the user's name, email and processing-unit count, or guest placeholders, and runs a
 * one-time in-app purchase of the processing-unit product through a store billing client. With the
 * direct_support_purchase extra set, the activity skips its layout, builds only the billing client
 * and starts the purchase on the first onResume. The purchase path runs startSupportPurchase, then
 * a connection if needed, then queryProductDetails, with results arriving at BillingListener.
 * Finished purchases reach registerPurchase, which drops duplicate tokens. It then either
 * acknowledges the purchase with the store directly, for guests, or posts it to the backend first,
 * for signed-in users. onDestroy disconnects the client.
 */
package com.draratro;

import colors.ColorGenerator;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import billing.AcknowledgeParams;
import billing.ClientBuilder;
import billing.ExtendedStoreClient;
import billing.ProductEntry;
import billing.PurchaseRecord;
import billing.StoreClient;

import com.android.volley.RequestQueue;

import androidx.appcompat.app.AppCompatActivity;

import options.PendingOptions;

import com.android.volley.toolbox.JsonObjectRequest;

import common.AppSingleton;

import ui.AnalyticsHelper;
import ui.BillingListener;
import ui.PurchaseResponseListener;
import ui.SharedHelper;
import ui.UserHomeClickListener;
import ui.UserHomeTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    private static final String SUPPORT_TRACKING_PREFS_NAME = "support_tracking";

    private static final String ANONYMOUS_SUPPORT_COUNT_PREF = "anonymous_support_count";

    /**
     * purchaseFlowStarted stops onResume, which runs on every return to the foreground, from
     * starting the purchase more than once per instance.
     */
    public boolean purchaseFlowStarted;
    public boolean sectionViewPending;
    public TextView nameView;
    public TextView emailView;
    public TextView processingUnitsView;
    public StoreClient billingClient;
    public boolean pendingPurchaseFlowRequested;
    public boolean purchaseCompleted;
    /**
     * Tokens already handled by this instance; add returns false for a repeat token, which makes
     * registerPurchase skip it.
     */
    public final HashSet completedPurchaseTokens = new HashSet();

    public final void setupBillingClient() {
        // The same BillingListener is handed to the builder, so purchase updates come back to this
        // activity.
        PendingOptions pendingOptions = new PendingOptions(13);
        ClientBuilder builder = new ClientBuilder(this);
        builder.pendingOptions = pendingOptions;
        builder.enabled = true;
        builder.listener = new BillingListener(this); // Passes the purchase updates back to the activity
        if (builder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // Pending purchases must be enabled
        if (builder.pendingOptions == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        StoreClient params;
        if (builder.listener != null) {
            PendingOptions options = builder.pendingOptions;
            BillingListener listener = builder.listener;
            // The extended client is chosen only when the builder reports extended options;
            // otherwise the plain StoreClient is used.
            params = builder.hasExtendedOptions()
                    ? new ExtendedStoreClient(options, this, listener, builder)
                    : new StoreClient(options, this, listener, builder);
        } else {
            PendingOptions options = builder.pendingOptions;
            params = builder.hasExtendedOptions()
                    ? new ExtendedStoreClient(options, this, builder)
                    : new StoreClient(options, this, builder);
        }

        billingClient = params;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In direct mode the method returns before setContentView, so the view fields stay null
        // and sectionViewPending stays false.
        pendingPurchaseFlowRequested = getIntent().getBooleanExtra("direct_support_purchase", false);
        if (pendingPurchaseFlowRequested) {
            setupBillingClient();
            return;
        }

        sectionViewPending = true;
        setContentView(R.layout.activity_user_home);

        final Toolbar toolbar = findViewById(R.id.user_home_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        nameView = findViewById(R.id.user_home_name);
        emailView = findViewById(R.id.user_home_email);
        processingUnitsView = findViewById(R.id.user_home_processing_units);

        // Set listener
        setupBillingClient();

        findViewById(R.id.user_home_signout).setOnClickListener(new UserHomeClickListener(this, 0));

        findViewById(R.id.notifications_button).setOnClickListener(new UserHomeClickListener(this, 1));

        findViewById(R.id.support_developers_button).setOnClickListener(new UserHomeClickListener(this, 2));

        TextView supportActionButton = findViewById(R.id.support_developers_button);
        // Guests see an anonymous support count from private preferences, defaulting to 0, while
        // signed-in users see their own fields; the button wording differs between the two.
        if (!isAccountSignedIn()) {
            nameView.setText(R.string.guest_display_name);
            emailView.setText(R.string.support_supporter_type_anonymous);
            processingUnitsView.setText(String.valueOf(getSharedPreferences(SUPPORT_TRACKING_PREFS_NAME, MODE_PRIVATE)
                    .getInt(ANONYMOUS_SUPPORT_COUNT_PREF, 0)));
            supportActionButton.setText(R.string.support_developers);
        } else {
            nameView.setText(LoginActivity.currentUser.Name);
            emailView.setText(LoginActivity.currentUser.Email);
            processingUnitsView.setText(String.valueOf(LoginActivity.currentUser.avaialableProcessingUnits));
            supportActionButton.setText(R.string.support_developers_again);
        }
    }

    /**
     * A user counts as signed in only with isValid exactly TRUE (null fails) and a non-blank
     * email, so an email of "   " returns false.
     */
    public static boolean isAccountSignedIn() {
        return LoginActivity.currentUser != null
                && Boolean.TRUE.equals(LoginActivity.currentUser.isValid)
                && LoginActivity.currentUser.getEmail() != null
                && !LoginActivity.currentUser.getEmail().trim().isEmpty();
    }

    public final void queryProductDetails() {
        ProductEntry product;
        product = new ProductEntry();
        // One product with type "inapp" is queried; each list entry adds that same type, so the
        // set always holds one element and the same-type check passes.
        product.productId = "creators_studio_processing_unit";
        product.productType = "inapp";

        // Create a QueryProductDetailsParams object and set the product list.
        SharedHelper queryLogic = new SharedHelper(21,
                false);
        List productList = Collections.singletonList(product);
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Every listed product counts as an in-app product
        HashSet productTypes = new HashSet();
        for (ProductEntry entry : (List<ProductEntry>) productList) {
            productTypes.add("inapp");
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // The list is copied into an unmodifiable list before it is wrapped and sent, so later
        // changes to productList cannot reach the query.
        if ((queryLogic.productList = Collections.unmodifiableList(new ArrayList(productList))) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ColorGenerator params =
                new ColorGenerator(queryLogic);

        billingClient.queryProducts(
                params,
                new BillingListener(this)
        );
    }

    public final void startSupportPurchase() {
        AnalyticsHelper.getInstance(this).logEvent("support_clicked", createSupporterBundle());
        // Either the connected flag or isReady counts as usable; otherwise a connection is started
        // with SharedHelper(28, this) as its callback instead of querying right away.
        if (billingClient.connected ? true : billingClient.isReady()) {
            queryProductDetails();
            return;
        }

        // Restart if disconnected
        billingClient.connect(new SharedHelper(28, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsHelper helper = AnalyticsHelper.getInstance(this);
        helper.logScreen(getClass());
        // The section-viewed event is logged on the first resume only, and only in normal mode.
        if (sectionViewPending) {
            sectionViewPending = false;
            helper.logEvent("support_section_viewed", createSupporterBundle());
        }
        if (pendingPurchaseFlowRequested && !purchaseFlowStarted) {
            purchaseFlowStarted = true;
            startSupportPurchase();
        }
    }

    public final void registerPurchase(final PurchaseRecord purchase) {
        // Example: a purchase delivered twice with token T adds T the first time, then add returns
        // false and the second call returns at once.
        if (!completedPurchaseTokens.add(purchase.getToken())) {
            return;
        }

        // Guests have no backend record, so their purchase goes straight to store acknowledgement.
        if (!isAccountSignedIn()) {
            acknowledgePurchase(purchase);
            return;
        }

        try {
            RequestQueue queue = AppSingleton.getInstance(this).requestQueue;
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("PartitionKey", LoginActivity.currentUser.getEmail());
            jsonBody.put("supporterType", "account");
            jsonBody.put("purchaseToken", purchase.getToken());
            String orderId = purchase.json.optString("orderId");
            // An empty order id is put as null, which org.json treats as removing the key, so the
            // field is left out of the body.
            jsonBody.put("orderId", TextUtils.isEmpty(orderId) ? null : orderId);
            jsonBody.put("purchaseTime", purchase.json.optLong("purchaseTime"));
            jsonBody.put("isValid", "false");
            jsonBody.put("api_sec", "API_SECRET_PLACEHOLDER");
            // Method 1 is a Volley POST, and one PurchaseResponseListener class handles both the
            // success and the error response.
            JsonObjectRequest request = new JsonObjectRequest(1,
                    "https://backend.example/api/registerPurchase?code=FUNCTION_KEY_PLACEHOLDER",
                    jsonBody, new PurchaseResponseListener(this, purchase),
                    new PurchaseResponseListener(this, purchase));
            queue.add(request);
        } catch (JSONException e) {
            // The token is removed again so that a later delivery of the same purchase can be
            // retried, and the failure is logged and reported.
            completedPurchaseTokens.remove(purchase.getToken());
            Log.e("SUPPORT_PURCHASE", "Could not create purchase request", e);
            reportSupportFailure("purchase_payload");
        }
    }

    /**
     * The token must be non-null, and the store's answer goes to PurchaseResponseListener together
     * with the purchase.
     */
    public final void acknowledgePurchase(PurchaseRecord firstPurchase) {
        String purchaseToken = firstPurchase.getToken();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams();
        acknowledgePurchaseParams.purchaseToken = purchaseToken;
        billingClient.acknowledge(acknowledgePurchaseParams, new PurchaseResponseListener(this, firstPurchase));
    }

    /**
     * Supplies the supporter_type parameter for analytics events: "account" when signed in,
     * "anonymous" otherwise.
     */
    public static Bundle createSupporterBundle() {
        Bundle params = new Bundle();
        params.putString("supporter_type", isAccountSignedIn() ? "account" : "anonymous");
        return params;
    }

    public final void reportSupportFailure(String failureReason) {
        Bundle params = new Bundle();
        params.putString("reason", failureReason);
        AnalyticsHelper.getInstance(this).logEvent("support_failed", params);
        // Failure handling can be reached from a network or billing callback, so UserHomeTask is
        // posted to the UI thread.
        runOnUiThread(new UserHomeTask(this, 0));
    }

    @Override
    public final void onDestroy() {
        if (billingClient != null) {
            // The client is disconnected only when it is connected or reports ready.
            if (!billingClient.connected ? billingClient.isReady() : true)
                billingClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Both purchase formats are read: a productIds array or a single productId. For example,
     * {"productIds":["x","creators_studio_processing_unit"]} gives true, and a purchase with
     * neither key gives an empty list and false. If productIds is present but is not an array,
     * productId is not consulted, and the result is false.
     */
    public static boolean hasProcessingUnitProduct(PurchaseRecord purchase) {
        ArrayList productIds = new ArrayList();
        JSONObject json = purchase.json;
        if (json.has("productIds")) {
            JSONArray ids = json.optJSONArray("productIds");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) {
                    productIds.add(ids.optString(i));
                }
            }
        } else if (json.has("productId")) {
            productIds.add(json.optString("productId"));
        }
        return productIds.contains("creators_studio_processing_unit");
    }
}
