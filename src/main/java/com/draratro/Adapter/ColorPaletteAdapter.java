/*
 * Shows a list of color ints as tinted swatches in a RecyclerView and reports which color the user
 * taps. Each bind tints the row's colorBox background and sets a click handler that passes that
 * row's color to the optional listener.
 */
package com.draratro.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.R;

import java.util.List;

public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ColorViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes show only after a RecyclerView
     * notify call on this adapter.
     */
    private final List<Integer> colors;
    private final OnColorClickListener listener;

    public interface OnColorClickListener {
        void onColorClicked(int color);
    }

    public ColorPaletteAdapter(List<Integer> colors, OnColorClickListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_selection, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // The color is captured at bind time, so a recycled holder's click reports the color of
        // the position it was last bound to.
        int color = this.colors.get(position);
        holder.colorBox.getBackground().setTint(color);

        // Set click listener on the item view
        holder.itemView.setOnClickListener(v -> notifyColorClicked(color, v));
    }

    private void notifyColorClicked(int color, View view) {
        // With a null listener, taps are simply ignored.
        if (this.listener != null) {
            this.listener.onColorClicked(color);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        View colorBox;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            // colorBox is looked up once per holder and its background is tinted on every bind.
            this.colorBox = itemView.findViewById(R.id.colorBox);
        }

    }
}
