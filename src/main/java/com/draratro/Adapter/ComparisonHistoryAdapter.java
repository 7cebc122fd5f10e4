/*
 * Shows saved colour comparisons as RecyclerView rows: each row paints the two compared colours as
 * outlined circles, prints the ΔE* value and the creation time, and picks one calibration label
 * from the two white-correction flags. submitList copies the given entries into the adapter's own
 * list and redraws every row. Taps on a row or on its delete button go to the Listener given at
 * construction. The adapter never edits its list on open or delete, so a removal only shows once
 * the host submits a new list.
 */
package com.draratro.Adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Models.ComparisonEntity;
import com.draratro.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ComparisonHistoryAdapter extends RecyclerView.Adapter<
        ComparisonHistoryAdapter.Holder> {

    public interface Listener {
        void onOpen(ComparisonEntity entity);

        void onDelete(ComparisonEntity entity);
    }

    /**
     * Adapter-owned copy, so later changes to the caller's list do not reach the rows until the
     * next submitList.
     */
    private final List<ComparisonEntity> items = new ArrayList<>();
    private final Listener listener;

    public ComparisonHistoryAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is treated as an empty list and clears every row. Without diffing,
     * notifyDataSetChanged makes every visible row rebind.
     */
    public void submitList(List<ComparisonEntity> newItems) {
        items.clear();

        if (newItems != null) {
            items.addAll(newItems);
        }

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
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        2131492941,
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
        // The lambdas below capture this entity, so a tap reports the entity that was bound here,
        // not one found again by position.
        ComparisonEntity item = items.get(position);

        holder.colorA.setBackground(circle(item.colorA));
        holder.colorB.setBackground(circle(item.colorB));

        // Uses the device locale, so the decimal separator follows the device: 1.5 becomes "ΔE*
        // 1.50" or "ΔE* 1,50".
        holder.delta.setText(
                String.format(
                        Locale.getDefault(),
                        "ΔE* %.2f",
                        item.deltaE76
                )
        );

        // createdAt is read as epoch milliseconds through new Date(long). It is shown as short
        // date and short time in the device's default format.
        holder.date.setText(
                DateFormat.getDateTimeInstance(
                        DateFormat.SHORT,
                        DateFormat.SHORT
                ).format(new Date(item.createdAt))
        );

        // There are four exclusive cases: both flags set, only A, only B, or neither. Each case
        // has its own string resource, and the combined case is tested first so it is not taken by
        // the single-flag branches.
        int calibrationText;

        if (item.whiteCorrectionA && item.whiteCorrectionB) {
            calibrationText =
                    2131820735;
        } else if (item.whiteCorrectionA) {
            calibrationText =
                    2131820733;
        } else if (item.whiteCorrectionB) {
            calibrationText =
                    2131820734;
        } else {
            calibrationText =
                    2131820736;
        }

        holder.calibration.setText(calibrationText);

        // Listeners are replaced on every bind because holders are recycled. This keeps a reused
        // row from reporting the entity it showed earlier.
        holder.itemView.setOnClickListener(
                v -> openEntity(
                        item,
                        holder.itemView
                )
        );

        holder.delete.setOnClickListener(
                v -> deleteEntity(
                        item,
                        holder.delete
                )
        );
    }

    private void openEntity(
            ComparisonEntity item,
            View view
    ) {
        listener.onOpen(item);
    }

    private void deleteEntity(
            ComparisonEntity item,
            View view
    ) {
        listener.onDelete(item);
    }

    /**
     * Builds a new oval on each call, filled with the stored colour int and outlined by a 1-pixel
     * stroke of black at alpha 0x55. Each row gets its own drawable, so no two circles share
     * state.
     */
    private GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();

        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(
                1,
                0x55000000
        );

        return drawable;
    }

    /**
     * Looks up the six child views once per inflated row, so binding does not repeat findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        final View colorA;
        final View colorB;
        final TextView delta;
        final TextView date;
        final TextView calibration;
        final ImageButton
                delete;

        public Holder(@NonNull View itemView) {
            super(itemView);

            colorA =
                    itemView.findViewById(
                            R.id.ch_color_a
                    );

            colorB =
                    itemView.findViewById(
                            R.id.ch_color_b
                    );

            delta =
                    itemView.findViewById(
                            R.id.ch_delta
                    );

            date =
                    itemView.findViewById(
                            R.id.ch_date
                    );

            calibration =
                    itemView.findViewById(
                            R.id.ch_calibration
                    );

            delete =
                    itemView.findViewById(
                            R.id.ch_delete
                    );
        }
    }
}
