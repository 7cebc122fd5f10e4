package billing;

/** Part of the Play Billing stand-in: the store's details of one product. */
public final class ProductDetails {

    public final String productId;
    public final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
