/*
 * Lists paint-database colours as RecyclerView rows. Each row shows a swatch, the name, a brand
 * and code line, a hex, LRV and family line, and a ΔE value whose text colour depends on its size.
 * submitList replaces the contents and redraws every row. A tap on a row passes that colour to the
 * Listener given at construction.
 */
package com.draratro.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Models.PaintDbColor;
import com.draratro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PaintDbColorAdapter extends RecyclerView.Adapter<
        PaintDbColorAdapter.Holder> {

    public interface Listener {
        void onOpen(PaintDbColor color);
    }

    /**
     * The adapter keeps its own copy, filled only by submitList.
     */
    private final List<PaintDbColor> items = new ArrayList<>();
    private final Listener listener;

    public PaintDbColorAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * A null argument leaves the list empty. The full notify rebinds all visible rows.
     */
    public void submitList(List<PaintDbColor> colors) {
        items.clear();
        if (colors != null) items.addAll(colors);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int type
    ) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        2131492943,
                        parent,
                        false
                );

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull Holder holder,
            int position
    ) {
        // The lambda at the end of this method captures this colour, so a recycled row reports
        // whatever it was last bound to.
        PaintDbColor color = items.get(position);

        holder.swatch.setBackgroundColor(
                color.colorInt()
        );

        holder.name.setText(color.name);

        // Brand name and code are placed into a string resource format, so their order and
        // separators come from that resource.
        holder.brand.setText(
                holder.itemView.getContext().getString(
                        2131820952,
                        color.brandName,
                        color.code
                )
        );

        // A null LRV is shown as a dash. Otherwise the value gets one decimal in the device
        // locale, so 57.0 becomes "57.0".
        String lrv = color.lrv == null
                ? "—"
                : String.format(
                Locale.getDefault(),
                "%.1f",
                color.lrv
        );

        // A null family and an empty family both fall back to the same dash.
        String family = color.family == null
                || color.family.isEmpty()
                ? "—"
                : color.family;

        holder.values.setText(
                holder.itemView.getContext().getString(
                        2131820960,
                        color.hex,
                        lrv,
                        family
                )
        );

        // How ΔE is formatted is set by the string resource. The colour band for the same value is
        // chosen just below.
        holder.delta.setText(
                holder.itemView.getContext().getString(
                        2131820964,
                        color.deltaE
                )
        );

        holder.delta.setTextColor(
                deltaColor(color.deltaE)
        );

        holder.itemView.setOnClickListener(
                view -> listener.onOpen(color)
        );
    }

    /**
     * Maps ΔE to four bands with strict upper bounds: below 1.0 green, 1.0 up to 3.0 blue, 3.0 up
     * to 6.0 orange, and everything else red. So 2.99 is blue and 3.0 is orange. NaN fails every
     * comparison and ends up red.
     */
    private int deltaColor(double value) {
        if (value < 1.0) {
            return Color.rgb(35, 120, 70);
        }

        if (value < 3.0) {
            return Color.rgb(38, 89, 170);
        }

        if (value < 6.0) {
            return Color.rgb(180, 105, 0);
        }

        return Color.rgb(170, 45, 45);
    }

    /**
     * Looks up the five row views once per inflated item.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        final View swatch;
        final TextView name;
        final TextView brand;
        final TextView values;
        final TextView delta;

        public Holder(@NonNull View itemView) {
            super(itemView);

            swatch = itemView.findViewById(
                    R.id.paint_db_item_swatch
            );

            name = itemView.findViewById(
                    R.id.paint_db_item_name
            );

            brand = itemView.findViewById(
                    R.id.paint_db_item_brand
            );

            values = itemView.findViewById(
                    R.id.paint_db_item_values
            );

            delta = itemView.findViewById(
                    R.id.paint_db_item_delta
            );
        }
    }
}
