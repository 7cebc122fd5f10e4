package common;

/**
 * A recommended product: the page fetch fills in a missing title, image or price later.
 */
public final class ProductModel {

    /**
     * The fields are public and not final, so they can be filled in after the card exists.
     */
    public String title;
    public String imageUrl;
    public String price;
    public String url;
    public String discount;

    public ProductModel(String title, String imageUrl, String price, String url, String discount) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.price = price;
        this.url = url;
        this.discount = discount;
    }
}
