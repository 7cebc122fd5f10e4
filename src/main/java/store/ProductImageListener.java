/*
 * Fills in a product's missing fields from the HTML of its fetched page and redraws that product's
 * card. For each blank field, it tries a meta tag first and falls back to page markup matched by
 * regular expressions. Fields that already have a value are never overwritten. The list entry is
 * changed in place, and the adapter is notified on the UI thread.
 */
package store;

import android.text.Html;

import com.android.volley.VolleyError;
import com.draratro.AmazonStoreActivity;

import common.ProductAdapter;
import common.ProductModel;
import common.ResponseListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Completes one product from its fetched page: a missing title, image or price is read from the
 * page's meta tags (og:title, og:image, product:price:amount) or its product markup, then the
 * product's card is redrawn. A failed fetch leaves the product as it is.
 */
public final class ProductImageListener implements ResponseListener.Callback<String> {

    /**
     * This matches either the productTitle element's text or the page's title element; group()
     * takes whichever alternative matched.
     */
    private static final Pattern TITLE = Pattern.compile(
            "id=\"productTitle\"[^>]*>([^<]+)<|<title[^>]*>([^<]+)</title>", Pattern.CASE_INSENSITIVE);
    /**
     * This captures the src attribute of the landingImage element.
     */
    private static final Pattern IMAGE = Pattern.compile(
            "id=\"landingImage\"[^>]*?src=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    /**
     * The first a-offscreen element's text serves as the price when no price meta tag exists.
     */
    private static final Pattern PRICE = Pattern.compile(
            "class=\"a-offscreen\"[^>]*>([^<]+)<", Pattern.CASE_INSENSITIVE);

    private final AmazonStoreActivity activity;
    /**
     * The list is raw, so each entry is cast to ProductModel when it is read.
     */
    private final ArrayList products;
    private final int index;
    private final ProductAdapter adapter;

    public ProductImageListener(AmazonStoreActivity activity, ArrayList products, int index, ProductAdapter adapter) {
        this.activity = activity;
        this.products = products;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String page) {
        ProductModel product = (ProductModel) products.get(index);
        if (AmazonStoreActivity.isBlank(product.title)) {
            product.title = first(meta(page, "og:title"), group(TITLE, page));
        }
        if (AmazonStoreActivity.isBlank(product.imageUrl)) {
            product.imageUrl = first(meta(page, "og:image"), group(IMAGE, page));
        }
        if (AmazonStoreActivity.isBlank(product.price)) {
            String amount = meta(page, "product:price:amount");
            String currency = meta(page, "product:price:currency");
            // This builds the price text from the amount and currency tags. For example, amount
            // 19.99 with USD gives "$19.99", with EUR gives "19.99 EUR", and with no currency
            // gives "19.99". With no amount, the price is taken from the markup instead.
            product.price = amount == null ? group(PRICE, page)
                    : ("USD".equals(currency) ? "$" + amount : currency == null ? amount : amount + " " + currency);
        }
        activity.runOnUiThread(() -> adapter.notifyItemChanged(index));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The product keeps what the bundled list gave it.
    }

    /** The content of the meta tag with that property or name, in either attribute order. */
    private static String meta(String page, String property) {
        String p = Pattern.quote(property);
        // Two alternatives cover content written before or after the property or name attribute.
        // The property is quoted so that its characters match literally.
        Matcher m = Pattern.compile("<meta[^>]+(?:property|name)=\"" + p + "\"[^>]*?content=\"([^\"]*)\""
                + "|<meta[^>]+content=\"([^\"]*)\"[^>]*?(?:property|name)=\"" + p + "\"",
                Pattern.CASE_INSENSITIVE).matcher(page);
        // Only one of the two groups is set, depending on which attribute order matched.
        return m.find() ? clean(m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static String group(Pattern pattern, String page) {
        Matcher m = pattern.matcher(page);
        if (!m.find()) {
            return null;
        }
        // This returns the first alternative's group that took part in the match.
        for (int i = 1; i <= m.groupCount(); i++) {
            if (m.group(i) != null) {
                return clean(m.group(i));
            }
        }
        return null;
    }

    private static String clean(String text) {
        // HTML entities are decoded and tags are stripped. A result that is empty after trimming
        // becomes null, so first() falls back to the markup value.
        String plain = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
        return plain.isEmpty() ? null : plain;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }
}
