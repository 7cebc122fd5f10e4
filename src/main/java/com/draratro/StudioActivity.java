/*
 * Hosts a three-tab studio screen (Database, Inputs, Train) and handles save and delete from the
 * toolbar menu. On save, the model being built in InputsFragment is copied into
 * ApplicationActivity.currentModel and marked as a regression model with a timestamp, a fresh
 * random RowKey and the signed-in user's email. A StudioTask then runs on a new thread. Delete
 * asks for confirmation first. Leaving by back or by the up arrow clears the static state shared
 * by the input and train fragments before finishing, so the next visit starts empty.
 */
package com.draratro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.draratro.Models.ApplicationModel;
import com.draratro.Models.LinearRegressionModel;
import com.google.android.material.tabs.TabLayout;

import ui.ActivityDialogListener;
import ui.DatabaseFragment;
import ui.InputsFragment;
import ui.SimpleDialogListener;
import ui.StudioPagerAdapter;
import ui.StudioTask;
import ui.TrainFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

public class StudioActivity extends AppCompatActivity {
    public static final int defaultCode = 0;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressDialog progressDialog;

    @Override
    public final void onBackPressed() {
        // Back takes the same path as the up arrow and does not call the superclass, so it always
        // clears fragment state before the activity closes.
        resetState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio);

        Toolbar toolbar = findViewById(R.id.training_toolbar);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tabLayout = findViewById(R.id.studio_tablayout);
        viewPager = findViewById(R.id.studio_viewpager);

        tabLayout.setupWithViewPager(viewPager);

        // Fragments and titles are appended in pairs, so index 0, 1 and 2 of both lists describe
        // the same tab in display order.
        StudioPagerAdapter viewPagerAdapter = new StudioPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.fragments.add(new DatabaseFragment());
        viewPagerAdapter.titles.add("Database");
        viewPagerAdapter.fragments.add(new InputsFragment());
        viewPagerAdapter.titles.add("Inputs");
        viewPagerAdapter.fragments.add(new TrainFragment());
        viewPagerAdapter.titles.add("Train");
        viewPager.setAdapter(viewPagerAdapter);

        progressDialog = new ProgressDialog(StudioActivity.this);
        progressDialog.setTitle("Please wait..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Dialog dialog = new Dialog(StudioActivity.this);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_training, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home){
            resetState();
        }

        // Save needs all four shared objects to be present; if any is null, the item falls through
        // without doing anything.
        if (id == R.id.training_save &&
                ApplicationActivity.currentModel != null &&
                TrainFragment.regressionModel != null &&
                LoginActivity.currentUser != null &&
                ApplicationActivity.applicationModels != null) {

            ApplicationActivity.currentModel = InputsFragment.currentModel;
            ApplicationActivity.currentModel.Type = "REGRESSION";
            ApplicationActivity.currentModel.Timestamp = Calendar.getInstance().getTime().toString();

            // Each save carries no id and a new random RowKey, so saving twice yields two distinct
            // keys.
            if (ApplicationActivity.currentModel.id != null)
                ApplicationActivity.currentModel.id = null;

            ApplicationActivity.currentModel.RowKey = UUID.randomUUID().toString();
            ApplicationActivity.currentModel.userOwner = LoginActivity.currentUser.Email;
            // The save runs off the UI thread, on a thread that ends with it.
            new Thread(new StudioTask(this, 0)).start();
        }

        // Delete is offered only for a model that has an id; otherwise the menu tap has no effect.
        if (id == R.id.training_delete) {
            if (ApplicationActivity.currentModel != null && ApplicationActivity.currentModel.id != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StudioActivity.this);
                builder.setMessage(builder.getContext().getText(2131821157));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                // The same listener classes serve several dialogs and are told apart by their
                // integer code: 2 confirms, 1 dismisses.
                builder.setPositiveButton(R.string.generic_yes, new ActivityDialogListener(this, 2));
                builder.setNegativeButton(R.string.generic_no, new SimpleDialogListener(1));
                builder.show();
            }
        }

        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fresh empty objects replace the static fields instead of nulling them, so fragments that
     * read them later do not see null.
     */
    public final void resetState() {
        InputsFragment.currentModel = new ApplicationModel();
        InputsFragment.inputs = new ArrayList<>();
        TrainFragment.regressionModel = new LinearRegressionModel();
        finish();
    }
}
