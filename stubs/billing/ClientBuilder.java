package billing;

import android.content.Context;

import options.PendingOptions;
import ui.BillingListener;

/** Part of the Play Billing stand-in: BillingClient.Builder, whose fields the app sets. */
public final class ClientBuilder {

    public PendingOptions pendingOptions;
    public boolean enabled;
    public BillingListener listener;

    public ClientBuilder(Context context) {
    }

    /** The library's choice of client class; the stand-in has one kind. */
    public boolean hasExtendedOptions() {
        return false;
    }
}
