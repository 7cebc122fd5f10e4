/*
 * Shows palettes as cards. Each card has a left-to-right gradient strip built from up to five of
 * the palette's colours, the name, and a colour count. The selected palette gets a thicker,
 * differently coloured stroke. The adapter reads the caller's list directly, so the caller changes
 * that list and then notifies the adapter. A tap opens a palette. The delete button and a long
 * press both ask the listener to delete it, passing its current adapter position.
 */
package com.draratro.Adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Models.ColorItem;
import com.draratro.Models.Palette;
import com.draratro.R;

import java.util.ArrayList;
import java.util.List;

public class PaletteAdapter extends RecyclerView.Adapter<
        PaletteAdapter.PaletteViewHolder> {
    /**
     * The caller's list is held by reference, not copied. Any insert or remove must be followed by
     * the matching notify call from the caller.
     */
    private final List<Palette> palettes;
    private final OnPaletteClickListener listener;
    /**
     * Matched by identity (==) when binding. A different object holding the same palette is not
     * highlighted.
     */
    private Palette selectedPalette;
    public interface OnPaletteClickListener {
        void onPaletteClick(Palette palette);
        void onPaletteDeleted(Palette palette, int position);
    }
    public PaletteAdapter(List<Palette> palettes, OnPaletteClickListener listener) {
        this.palettes = palettes;
        this.listener = listener;
    }
    @NonNull
    @Override
    public PaletteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131492944, parent, false);
        return new PaletteViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull PaletteViewHolder holder, int position) {
        Palette palette = palettes.get(position);
        holder.bind(palette, palette == selectedPalette, listener);
    }
    @Override
    public int getItemCount() {
        return palettes.size();
    }
    /**
     * Rebinds only the selected palette's row, for example after its colours change. indexOf
     * returns -1 when nothing matches, and then nothing is redrawn.
     */
    public void refreshSelectedPalette() {
        int position = palettes.indexOf(selectedPalette);
        if (position >= 0) notifyItemChanged(position);
    }
    /**
     * The previously selected row's position is not stored, so the whole list is rebound to clear
     * its highlight.
     */
    public void setSelectedPalette(Palette palette) {
        selectedPalette = palette;
        notifyDataSetChanged();
    }
    public static final class PaletteViewHolder extends RecyclerView.ViewHolder {
        private final com.google.android.material.card.MaterialCardView card;
        private final View gradient;
        private final TextView name;
        private final TextView meta;
        private final android.widget.ImageView delete;
        public PaletteViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.palette_card);
            gradient = itemView.findViewById(R.id.palette_color_strip);
            name = itemView.findViewById(R.id.palette_name);
            meta = itemView.findViewById(R.id.palette_meta);
            delete = itemView.findViewById(R.id.palette_delete);
        }
        public void bind(Palette palette, boolean selected, OnPaletteClickListener listener
        ) {
            // The stroke is 2dp with one colour resource when selected, and 1dp with the other
            // otherwise.
            card.setStrokeWidth(dp(selected ? 2 : 1));
            card.setStrokeColor(
                    itemView.getContext().getColor(
                            selected
                                    ? 2131099888
                                    : 2131099890
                    )
            );

            name.setText(palette.getName());

            // The colour count goes into a string resource format. It counts all of the palette's
            // colours, not only the five or fewer drawn in the strip.
            meta.setText(
                    itemView.getContext().getString(
                            2131821000,
                            palette.getColors().size()
                    )
            );

            GradientDrawable gradientDrawable =
                    createPaletteGradient(palette);

            float radius = dp(16);

            // The array holds x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. So only the top two corners are rounded by 16dp and the bottom ones
            // stay square.
            gradientDrawable.setCornerRadii(
                    new float[]{
                            radius,
                            radius,
                            radius,
                            radius,
                            0,
                            0,
                            0,
                            0
                    }
            );

            gradient.setBackground(gradientDrawable);
            itemView.setOnClickListener(
                    v -> openPalette(
                            listener,
                            palette
                    )
            );

            delete.setOnClickListener(
                    v -> deletePaletteOnClick(
                            palette,
                            listener,
                            v
                    )
            );

            // Returning true consumes the long press, so no ordinary click, and therefore no open,
            // follows a delete.
            itemView.setOnLongClickListener(
                    v -> deletePaletteOnLongClick(
                            palette,
                            listener,
                            v
                    )
            );
        }

        private void deletePaletteOnClick(Palette palette, OnPaletteClickListener listener, View v) {
            deletePalette(palette, listener);
        }

        private boolean deletePaletteOnLongClick(Palette palette, OnPaletteClickListener listener, View v) {
            deletePalette(palette, listener);
            return true;
        }

        private static void openPalette(OnPaletteClickListener listener, Palette palette) {
            listener.onPaletteClick(palette);
        }

        /**
         * The position can be NO_POSITION while the row is being removed or the data rebuilt. Such
         * taps are dropped, so the listener never receives -1.
         */
        private void deletePalette(Palette palette, OnPaletteClickListener listener) {
            int pos = getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION)
                listener.onPaletteDeleted(palette, pos);
        }
        /**
         * Takes colours in palette order and stops at five. A hex code that Color.parseColor
         * rejects becomes gray: for seven colours with a bad third one, the strip is 1, 2, gray,
         * 4, 5. An empty palette gets two fixed light grays. A single colour is doubled, so the
         * strip is a flat fill of that colour.
         */
        private GradientDrawable createPaletteGradient(Palette palette) {
            ArrayList<Integer> colors = new ArrayList<>();
            for (ColorItem item : palette.getColors()) {
                try {
                    colors.add(Color.parseColor(item.getHexCode()));
                } catch (IllegalArgumentException ignored) {
                    colors.add(Color.GRAY);
                }
                if (colors.size() == 5) break;
            }

            if (colors.isEmpty()){
                colors.add(Color.rgb(226, 229, 235));
                colors.add(Color.rgb(183, 190, 201));
            }
            else if (colors.size() == 1){
                colors.add(colors.get(0));
            }
            int[] finalColors = new int[colors.size()];

            for (int i = 0; i < colors.size(); i++){
                finalColors[i] = colors.get(i);
            }
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, finalColors);
        }
        /**
         * Converts dp to pixels with the screen density and rounds. For example, 16dp at density
         * 2.75 is 44 pixels.
         */
        private int dp(int value) {
            return Math.round(value * itemView.getResources().getDisplayMetrics().density);
        }
    }
}
