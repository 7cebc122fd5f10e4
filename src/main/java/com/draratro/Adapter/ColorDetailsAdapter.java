/*
 * Shows a map of attribute names to values as a RecyclerView list, with one row per entry: the key
 * goes in tvAttribute and the value in tvValue. The constructor takes a fixed list of the entries,
 * so row count and positions stay as they were when the adapter was built.
 */
package com.draratro.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.R;

import java.util.List;
import java.util.Map;

public class ColorDetailsAdapter extends RecyclerView.Adapter<ColorDetailsAdapter.ViewHolder> {

    private final List<Map.Entry<String, String>> detailsList;

    public ColorDetailsAdapter(Map<String, String> detailsMap) {
        // List.copyOf gives an unmodifiable list in the map's iteration order, for example
        // insertion order for a LinkedHashMap, and keys added or removed later don't change the
        // rows.
        this.detailsList = List.copyOf(detailsMap.entrySet());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into the entry list, matching the count reported by
        // getItemCount.
        Map.Entry<String, String> entry = detailsList.get(position);
        holder.tvAttribute.setText(entry.getKey());
        holder.tvValue.setText(entry.getValue());
    }

    @Override
    public int getItemCount() {
        return this.detailsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAttribute;
        TextView tvValue;

        /**
         * The two text views are found once per holder, so binding does not search the layout
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAttribute = itemView.findViewById(R.id.tvAttribute);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
