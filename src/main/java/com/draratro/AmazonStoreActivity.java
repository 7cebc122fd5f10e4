/*
 * Shows a grid of store products read from a bundled raw JSON resource, then fills in missing
 * details over the network. onCreate reads the resource and tries a strict JSON pass that accepts
 * objects or title/URL/image arrays. If the whole text fails to parse as a JSON array, it falls
 * back to parseProducts. Products without a URL are dropped, and a placeholder is added when
 * nothing survives. Each product still lacking a title, image or price gets its link repaired and
 * a Volley request queued; that request's listener receives the shared product list, the item
 * index and the adapter.
 */
package com.draratro;

import store.ProductImageListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import androidx.appcompat.app.AppCompatActivity;

import common.ResponseListener;
import common.ImageRequest;
import common.SpacingDecoration;
import common.ProductModel;
import common.ProductAdapter;
import common.AppSingleton;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmazonStoreActivity extends AppCompatActivity {

    /**
     * True for null, empty or whitespace-only text, so a URL of spaces counts as missing in both
     * parsers.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Returns a raw list of ProductModel and never null; any failure, including a null input,
     * lands in the outer catch and returns what was collected so far. Text starting with "[[" gets
     * a strict pass, and if that JSON parse throws, the same text is re-read line by line. Price
     * and discount are always null here, so every product from this method later triggers a detail
     * request in onCreate.
     */
    public static ArrayList parseProducts(String raw) {
        ArrayList products = new ArrayList();
        try {
            // Try strict JSON array of triples
            String trimmed = raw.trim();
            if (trimmed.startsWith("[[")) {
                try {
                    JSONArray jsonArray = new JSONArray(raw);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray triple = jsonArray.optJSONArray(i);
                        // Elements that aren't arrays give null and are skipped, so one odd entry
                        // doesn't abort the strict pass.
                        if (triple == null) continue;
                        String title = triple.optString(0, null);
                        String url = triple.optString(1, null);
                        String imageUrl = triple.optString(2, null);
                        if (!isBlank(url)) {
                            products.add(new ProductModel(title, imageUrl, null, url, null));
                        }
                    }
                    // Returning here skips the line parser even when no triple had a URL.
                    return products;
                } catch (Exception ignored) {
                    // fallthrough to tolerant parser
                }
            }

            // Tolerant parser: one quoted value per line, grouped as title, URL, image
            String[] lines = raw.split("\n");
            ArrayList<String> tokens = new ArrayList<>();
            for (String line : lines) {
                String t = line.trim();
                // Bare bracket, brace and comma lines are layout, not values, and don't count
                // toward a triple.
                if (t.isEmpty() || t.equals("[") || t.equals("]") || t.equals("{") || t.equals("}") || t.equals(","))
                    continue;
                // Example: the line "Title", loses its first character and its last two, leaving
                // Title.
                if (t.startsWith("\"") && t.endsWith(",")) {
                    t = t.substring(1, t.length() - 2);
                } else if (t.startsWith("\"") && t.endsWith("\"")) {
                    t = t.substring(1, t.length() - 1);
                }
                tokens.add(t);
                // Every third value closes a group of title, URL and image. A blank URL drops the
                // group but still resets the count, and a trailing group of one or two values is
                // discarded.
                if (tokens.size() == 3) {
                    String title = tokens.get(0);
                    String url = tokens.get(1);
                    String imageUrl = tokens.get(2);
                    if (!isBlank(url)) {
                        products.add(new ProductModel(title, imageUrl, null, url, null));
                    }
                    tokens.clear();
                }
            }
        } catch (Exception ignored) {
        }
        return products;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_store);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = findViewById(R.id.amazon_recycler_view);
        TextView emptyView = findViewById(R.id.amazon_empty_view);

        // Determine column count by screen width (dp). 3 columns for wide screens.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPx = dm.widthPixels;
        float density = dm.density;
        // Converts pixels to dp; for example, 1080 px at density 2.625 is about 411 dp, which
        // gives two columns.
        float widthDp = widthPx / density;

        int columns;
        if (widthDp >= 1000) {
            columns = 3; // desktops/wide tablet layout
        } else {
            columns = 2; // mobile default
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        recyclerView.setHasFixedSize(true);
        // 8 dp in pixels, truncated; at density 2.0 this is 16 px.
        int spacingPx = (int) (8 * getResources().getDisplayMetrics().density);
        recyclerView.addItemDecoration(new SpacingDecoration(spacingPx));

        ArrayList products = new ArrayList<>();
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.amazon);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines keep their separator for the tolerant parser's split on "\n".
                result.append(line).append('\n');
            }
            bufferedReader.close();
            String raw = result.toString();
            try {
                // The whole text must parse as one JSON array; each element is then read on its
                // own, and an exception inside one element skips only that element.
                JSONArray jsonArray = new JSONArray(raw);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String title = null;
                        String url = null;
                        String imageUrl = null;
                        String priceRaw = null;
                        String discount = null;

                        Object item = jsonArray.opt(i);
                        if (item instanceof JSONObject) {
                            JSONObject obj = (JSONObject) item;
                            // optString gives an empty string, not null, for a missing key, which
                            // is why the fallback keys are chosen with isBlank.
                            url = obj.optString("url");
                            title = obj.optString("product_name");
                            if (isBlank(title)) title = obj.optString("title");
                            imageUrl = obj.optString("img_url");
                            if (isBlank(imageUrl)) imageUrl = obj.optString("image");
                            priceRaw = obj.optString("price");
                            discount = obj.optString("discount");
                        } else if (item instanceof JSONArray) {
                            JSONArray triple = (JSONArray) item;
                            // The length checks let short arrays still yield a title; an array of
                            // one element has no URL and is dropped.
                            if (triple.length() > 0) title = triple.optString(0, null);
                            if (triple.length() > 1) url = triple.optString(1, null);
                            if (triple.length() > 2) imageUrl = triple.optString(2, null);
                        }

                        // only add if URL exists
                        if (!isBlank(url)) {
                            products.add(new ProductModel(title, imageUrl, priceRaw, url, discount));
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception strictErr) {
                // Fallback to tolerant parsing
                ArrayList tolerant = parseProducts(raw);
                if (!tolerant.isEmpty()) {
                    products = tolerant;
                } else {
                    throw strictErr;
                }
            }
        } catch (Exception ignored) {
        }

        if (products.isEmpty()) {
            products.add(new ProductModel(
                    "Sample Product",
                    "https://via.placeholder.com/640x360.png?text=Amazon+Product",
                    "", "https://www.amazon.com/", ""));
        }

        ProductAdapter adapter = new ProductAdapter(this, products);
        recyclerView.setAdapter(adapter);
        // The placeholder above guarantees at least one product, so this resolves to GONE.
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);

        // Only items missing a title, image or price are looked up. Each listener is given the
        // shared list, index i and the adapter, which ties every response to one row.
        for (int i = 0; i < products.size(); i++) {
            ProductModel item = (ProductModel) products.get(i);
            if (item == null) continue;
            if (isBlank(item.title) || isBlank(item.imageUrl) || isBlank(item.price)) {
                String productUrl = item.url;
                ProductImageListener imageListener = new ProductImageListener(this, products, i, adapter);
                if (!TextUtils.isEmpty(productUrl)) {
                    // Repair malformed Amazon links before fetching the product page
                    String normalized = productUrl.trim();
                    normalized = normalized.replace(" ", "");
                    if (normalized.startsWith("https:amzn.to")) normalized = normalized.replaceFirst("^https:amzn\\.to", "https://amzn.to/");
                    if (normalized.startsWith("http:amzn.to")) normalized = normalized.replaceFirst("^http:amzn\\.to", "http://amzn.to/");
                    if (normalized.startsWith("amzn.to")) normalized = "https://" + normalized.replaceFirst("^amzn\\.to", "amzn.to/");
                    if (normalized.startsWith("https:") && !normalized.startsWith("https://")) normalized = normalized.replaceFirst("^https:", "https://");
                    if (normalized.startsWith("http:") && !normalized.startsWith("http://")) normalized = normalized.replaceFirst("^http:", "http://");
                    if (!normalized.matches("^https?://.*")) {
                        if (normalized.startsWith("www.")) {
                            normalized = "https://" + normalized;
                        } else if (normalized.startsWith("amazon.")) {
                            normalized = "https://www." + normalized;
                        }
                    }
                    try {
                        Matcher matcher = Pattern.compile("^(https?://[^/]++)([^/?#].*)$", Pattern.CASE_INSENSITIVE).matcher(normalized);
                        if (matcher.find()) normalized = matcher.group(1) + "/" + matcher.group(2);
                    } catch (Throwable ignored) {}
                    // Puts a slash between "dp" and a following run of 10 letters or digits,
                    // ignoring case: ".../dpB012345678" becomes ".../dp/B012345678".
                    normalized = normalized.replaceAll("(?i)dp([A-Z0-9]{10})", "dp/$1");
                    // Separate anything glued to the 10-character ID after "/dp/" with '?'
                    try {
                        String lower = normalized.toLowerCase(Locale.US);
                        int idx = lower.indexOf("/dp/");
                        // 14 is the length of "/dp/" (4) plus the 10-character ID; for example,
                        // ".../dp/B012345678ref=x" becomes ".../dp/B012345678?ref=x".
                        if (idx >= 0 && lower.length() >= idx + 14 && lower.length() > idx + 14) {
                            char following = lower.charAt(idx + 14);
                            if (following != '/' && following != '?' && following != '#') {
                                normalized = normalized.substring(0, idx + 14) + "?" + normalized.substring(idx + 14);
                            }
                        }
                    } catch (Throwable ignored) {}
                    try {
                        URI uri = new URI(normalized);
                        // A string that parses but has no scheme gets an https prefix; one that
                        // fails to parse is kept as it is.
                        if (uri.getScheme() == null) normalized = "https://" + normalized;
                    } catch (URISyntaxException e) {}
                    productUrl = normalized;
                    // Written back so the shared list holds the same link that is requested.
                    item.url = productUrl;
                }
                Request<String> imageRequest = new ImageRequest(productUrl, new ResponseListener(imageListener), new ResponseListener(imageListener));
                // Volley's DefaultRetryPolicy: 7000 ms initial timeout and one retry, with the
                // timeout multiplied by 1.5 for that retry.
                imageRequest.setRetryPolicy(new DefaultRetryPolicy(7000, 1, 1.5f));
                // Requests go through the app-wide queue and finish asynchronously after onCreate
                // has returned.
                AppSingleton.getInstance(this).requestQueue.add(imageRequest);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
