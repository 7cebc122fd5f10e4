package billing;

import android.content.Context;

import options.PendingOptions;

/** Part of the Play Billing stand-in: the library's other client class; it behaves as StoreClient. */
public final class ExtendedStoreClient extends StoreClient {

    public ExtendedStoreClient(PendingOptions options, Context context, PurchasesUpdatedListener listener,
            ClientBuilder builder) {
        super(options, context, listener, builder);
    }

    public ExtendedStoreClient(PendingOptions options, Context context, ClientBuilder builder) {
        super(options, context, builder);
    }
}
