/*
 * Shows a list of ColorItem entries in a RecyclerView, one inflated item_color row per entry. Copy
 * and delete taps on a row go to the supplied listener along with that row's item. The adapter
 * holds the list by reference and redraws everything when setColors swaps it.
 */
package com.draratro.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Models.ColorItem;
import com.draratro.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public interface ColorActionListener {
        void onCopy(ColorItem item);
        void onDelete(ColorItem item);
    }

    /**
     * Held by reference, not copied; changes made to it elsewhere show only after a notify call.
     */
    private List<ColorItem> colors;
    private final ColorActionListener listener;

    public ColorAdapter(List<ColorItem> colors, ColorActionListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    public void setColors(List<ColorItem> colors) {
        this.colors = colors;
        // Refreshes every row, since no per-item change information is tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Holders are recycled, so each bind must set both the views and the click targets to the
        // item at this position.
        ColorItem item = colors.get(position);
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Caches the row's six child views once at creation so bind does no lookups.
     */
    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView swatch;
        private final TextView name;
        private final TextView hex;
        private final TextView rgb;
        private final ImageButton copy;
        private final ImageButton delete;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.colorSwatch);
            name = itemView.findViewById(R.id.colorName);
            hex = itemView.findViewById(R.id.colorHex);
            rgb = itemView.findViewById(R.id.colorRgb);
            copy = itemView.findViewById(R.id.copyButton);
            delete = itemView.findViewById(R.id.deleteButton);
        }

        public void bind(ColorItem item, ColorActionListener listener) {
            int color;
            try {
                // A hex that Color.parseColor rejects falls back to gray, so the swatch and the
                // RGB text show 136, 136, 136 while the hex label still shows the raw text.
                color = Color.parseColor(item.getHexCode());
            } catch (IllegalArgumentException exception) {
                color = Color.GRAY;
            }

            swatch.setCardBackgroundColor(color);
            name.setText(item.getName());
            hex.setText(item.getHexCode());
            rgb.setText(itemView.getContext().getString(
                    R.string.rgb_format,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
            ));

            // Listeners are replaced on every bind so a recycled row never acts on the item it
            // showed before.
            copy.setOnClickListener(v -> copyItem(listener, item, v));
            delete.setOnClickListener(v -> deleteItem(listener, item, v));
        }

        private static void copyItem(ColorActionListener listener, ColorItem item, View v) {
            listener.onCopy(item);
        }

        private static void deleteItem(ColorActionListener listener, ColorItem item, View v) {
            listener.onDelete(item);
        }
    }
}
