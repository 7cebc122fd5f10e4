/*
 * Lists the user's saved application models as text labels and opens a labelling popup from the
 * menu. State is shared through static fields: the running activity, the loaded models, their
 * labels and a cloud list, and the helper listeners and runnable are handed this activity. With no
 * logged-in user, onCreate only resets the lists, prepares the dialog and starts a background
 * load. Otherwise it builds labels for usable models and binds the list view. onResume reloads
 * every stored application from the database through a callback.
 */
package com.draratro;

import callbacks.ApplicationsCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Adapter.ApplicationsListAdapter;
import com.draratro.Models.ApplicationModel;

import androidx.appcompat.app.AppCompatActivity;

import common.ApplicationItemClickListener;
import common.DialogButtonListener;
import common.CloudLoadRunnable;

import java.util.ArrayList;
import java.util.Objects;

import androidx.appcompat.app.ActionBar;

public class ApplicationActivity extends AppCompatActivity {

    public static ArrayList cloudApps = new ArrayList<ApplicationModel>();
    /**
     * Holds the most recently created activity; onCreate sets it first thing, and nothing here
     * clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static ApplicationActivity instance;
    public static ApplicationModel currentModel;
    public static ArrayList<ApplicationModel> applicationModels;


    public static ArrayList<String> applicationNames;

    /**
     * Kept parallel to applicationNames in onCreate: each usable model and its label are appended
     * together, so position i in the list maps to models.get(i).
     */
    public final ArrayList<ApplicationModel> models = new ArrayList();
    public ListView applicationsListView;

    public EditText inputEditText;

    public Dialog dialog;
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application);

        instance = this;
        setSupportActionBar(findViewById(R.id.sanvas));

        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        applicationsListView = findViewById(R.id.applications_list);

        applicationNames = new ArrayList<>();

        // Models from an earlier load survive in the static field; only a missing list is
        // replaced.
        if (applicationModels == null) {
            applicationModels = new ArrayList<>();
        }

        // With no user, the lists are reset and loading goes to a background thread; the list view
        // set-up below is skipped, but the popup's dialog is made here.
        if (LoginActivity.currentUser == null) {
            cloudApps = new ArrayList<>();
            applicationModels = new ArrayList<>();
            dialog = new Dialog(this);
            new Thread(new CloudLoadRunnable(this, 0)).start();
            return;
        }

        // Models without a linear model or references are skipped, since describeModel reads both.
        if (applicationModels != null && applicationModels.size() != 0) {
            for (int i = 0; i < applicationModels.size(); i++) {
                if (applicationModels.get(i) == null || applicationModels.get(i).LinearModel == null || applicationModels.get(i).References == null) {
                    continue;
                }
                ApplicationModel model = applicationModels.get(i);
                models.add(model);
                applicationNames.add(describeModel(model));
            }
        }
        if (applicationsListView != null) {
            applicationsListView.setAdapter(new ApplicationsListAdapter(this, applicationNames));
            applicationsListView.setOnItemClickListener(new ApplicationItemClickListener(this, 0));
        } else {
            Log.e("UI_ERROR", "applicationsListView is null in onCreate!");
        }
        // Created on both onCreate paths, because the menu handler fills and shows this dialog.
        dialog = new Dialog(this);
        Log.i("cloudAPps:",String.valueOf(cloudApps.size()));
    }


    /**
     * Example: a model named Foo with R2CV 0.9123, 5 references and id 7 gives "Foo R2: 0.91 N: 5
     * id:7". The format uses the default locale, so the decimal mark may be a comma.
     */
    public static String describeModel(ApplicationModel model) {
        String r2 = String.format("R2: %.2f", model.getLinearModel().R2CV);
        String displayName = model.getDisplayName();
        return displayName + " " + r2 + " N: " + model.getReferences().size() + " id:" + model.id;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nav_menu, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // finish() doesn't leave the method, so the home item still reaches the super call at the
        // end.
        if (id == android.R.id.home) finish();

        if (id == R.id.reference_image_file) {
            try {
                @SuppressLint("InflateParams") View CustomPopup = getLayoutInflater().inflate(R.layout.labeling_popup, null);
                inputEditText = CustomPopup.findViewById(R.id.input_edittext);
                Button okButton = CustomPopup.findViewById(R.id.ok_button);
                Button cancelButton = CustomPopup.findViewById(R.id.cancel_button);

                // Click listeners for the OK and cancel buttons
                okButton.setOnClickListener(new DialogButtonListener(this, 0));
                cancelButton.setOnClickListener(new DialogButtonListener(this, 1));

                // Set the custom layout as the dialog's content view
                dialog.setContentView(CustomPopup);


                // Show the dialog
                dialog.show();
            } catch (Exception e) {
                // A failure while inflating or showing the popup is only printed, and the screen
                // stays as it was.
                e.printStackTrace();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A fresh label list is made on each resume; the database load then reports to an
        // ApplicationsCallback that is given this activity.
        applicationNames = new ArrayList<>();

        ApplicationsEntityAdapter.getAllApplicationsModel(AppDatabase.getInstance(this).applicationEntityDao(), new ApplicationsCallback(12,this));


    }
}
