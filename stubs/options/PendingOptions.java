package options;

/**
 * Part of the Play Billing stand-in (the billing library is not served here): the
 * PendingPurchasesParams the app builds, one-time products enabled. The int is the id the app passes.
 */
public final class PendingOptions {

    public PendingOptions(int id) {
    }
}
