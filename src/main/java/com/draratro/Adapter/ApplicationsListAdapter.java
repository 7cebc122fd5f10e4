package com.draratro.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The rows of the saved models list: one line of text each, as ApplicationActivity.describeModel
 * writes it.
 */
public class ApplicationsListAdapter extends ArrayAdapter<String> {

    public ApplicationsListAdapter(Context context, ArrayList<String> names) {
        // Each row uses the platform's one-line text layout, so every string is shown as it is.
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
