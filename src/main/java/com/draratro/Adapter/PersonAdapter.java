/*
 * Feeds a list widget with Person rows. Each row shows a text line and a colour swatch built from
 * three string colour channels. It implements Filterable for case-insensitive search over display
 * name and sample text. originalList holds every person; getCount, getItem and getView read
 * filteredList, which the filter replaces. Android's Filter runs performFiltering on a worker
 * thread and then publishResults on the UI thread, where the swap and redraw happen.
 */
package com.draratro.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.draratro.R;

import java.util.ArrayList;
import java.util.List;

public class PersonAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Starts as a copy of the constructor list. After an empty query it is the original list
     * object itself, not a copy.
     */
    private List<Person> filteredList;
    private List<Person> originalList;
    private PersonFilter filter;
    public PersonAdapter(Context context, List<Person> personList) {
        this.context = context;
        // Held by reference, so outside changes to the caller's list show up in the next filtering
        // pass.
        this.originalList = personList;
        this.filteredList = new ArrayList<>(personList);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Person getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so the same person's id changes as the
        // filter changes.
        return position;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every caller gets the same filter.
        if (filter == null) {
            filter = new PersonFilter();
        }
        return filter;
    }

    public class PersonFilter extends Filter {
        private PersonFilter() {}

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // No filter - restore original list
                results.values = originalList;
                results.count = originalList.size();
            } else {
                // The length check comes before trimming, so a query of only spaces trims to "".
                // An empty query is contained in every name, so all persons are kept. A query such
                // as "  ANN " becomes "ann" and matches "Joanna". Lowercasing uses the default
                // locale.
                String query = constraint.toString().toLowerCase().trim();
                List<Person> filtered = new ArrayList<>();

                for (Person p : originalList) {
                    // The display name is dereferenced directly, while a null sample is skipped
                    // and can only fail to match.
                    if (p.getDisplayName().toLowerCase().contains(query) ||
                            (p.getSample() != null && p.getSample().toLowerCase().contains(query))) {
                        filtered.add(p);
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            filteredList = (List<Person>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused and only inflated when none is supplied.
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(2131492942, parent, false);

        Person person = getItem(position);
        TextView textView = convertView.findViewById(R.id.textViewName);
        View viewColor = convertView.findViewById(R.id.viewColor);
        // The label joins the id, the hue and the display name into one line, for example
        // "X:[ID:7] ºHue:120 Name".
        textView.setText("X:[ID:" + person.getId() + "] \u00baHue:" + person.getHue() + " " + person.getDisplayName());

        // The channels are stored as strings. Anything Integer.parseInt rejects, null included,
        // becomes 0, so "abc" yields a zero channel.
        int red = safeParseInt(person.getRi2());
        int green = safeParseInt(person.getGi2());
        int blue = safeParseInt(person.getBi2());
        viewColor.setBackgroundColor(Color.rgb(red, green, blue));

        return convertView;
    }
    private int safeParseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0; // fallback color
        }
    }
}
