/*
 * Shows a support-information screen whose up arrow closes it. Its two buttons share one
 * SupportInfoClickListener class, told apart by codes 0 and 1.
 */
package com.draratro;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import ui.SupportInfoClickListener;

import java.util.Objects;

public class SupportInfoActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_info);
        Toolbar toolbar = findViewById(R.id.support_info_toolbar);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.support_information_title);

        findViewById(R.id.what_is_processing_unit_button).setOnClickListener(new SupportInfoClickListener(this, 0));
        findViewById(R.id.what_you_can_do_button).setOnClickListener(new SupportInfoClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; it finishes the activity and consumes the event, and
        // any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
