/*
 * Each bind writes a product's texts into a recycled card, clears its image and tags the ImageView
 * with the product's image URL before queuing the fetch on AppSingleton's shared Volley queue. The
 * response is shown only while that tag is unchanged, so a late image never lands on a card since
 * rebound to another product.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.draratro.R;

import java.util.ArrayList;

/**
 * Product cards of the store grid (image, title, price, discount); the image is fetched through
 * the app's Volley queue, and a tap opens the product's page.
 */
public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

    private final Context context;
    private final ArrayList<ProductModel> products;

    public ProductAdapter(Context context, ArrayList<ProductModel> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ProductModel product = products.get(position);
        holder.title.setText(product.title);
        holder.price.setText(product.price);
        holder.discount.setText(product.discount);
        // Clearing first keeps a recycled card from showing the previous product's picture while
        // the new one loads or if it never arrives.
        holder.image.setImageDrawable(null);
        holder.image.setTag(product.imageUrl);
        // A null or blank URL queues no request and leaves the card without an image.
        if (product.imageUrl != null && !product.imageUrl.trim().isEmpty()) {
            String url = product.imageUrl;
            // Written out in full because common.ImageRequest is a StringRequest; 0, 0 set no size
            // limit, RGB_565 takes two bytes a pixel, and the empty error listener leaves the card
            // blank when the fetch fails.
            queue().add(new com.android.volley.toolbox.ImageRequest(url, bitmap -> {
                // A recycled card may show another product by now.
                if (url.equals(holder.image.getTag())) {
                    holder.image.setImageBitmap(bitmap);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, error -> { }));
        }
        // Set again on every bind, so a tap always follows the product the card shows now.
        holder.itemView.setOnClickListener(view -> open(product.url));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    private void open(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private RequestQueue queue() {
        // The queue is built on the first call to getInstance and shared with the rest of the app.
        return AppSingleton.getInstance(context).requestQueue;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;
        final TextView discount;

        Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.product_title);
            price = itemView.findViewById(R.id.product_price);
            discount = itemView.findViewById(R.id.product_discount);
        }
    }
}
