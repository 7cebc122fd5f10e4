package billing;

/** Part of the Play Billing stand-in: a product to query (QueryProductDetailsParams.Product). */
public final class ProductEntry {

    public String productId;
    public String productType;
}
