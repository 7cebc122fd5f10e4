package billing;

import java.util.List;

/** Part of the Play Billing stand-in: receives the details of the queried products. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
