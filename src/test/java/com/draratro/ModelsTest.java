/*
 * Covers model building end to end: the applications list, the naming popup that opens the studio,
 * the studio's sample, input and training tabs, and saving, reopening and deleting a model in
 * Room. Before each test a user is signed in and four samples are stored whose only non-zero
 * values are red readings of 10, 20, 30 and 40. newModelInStudio ticks the first samples, chooses
 * input index 1, types one reference per ticked sample and presses train, leaving the fit on the
 * third tab. Static fields on the screens hold the current model and list between screens, so
 * reset clears them after every test.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.Models.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ui.TrainFragment;

/** Models: the applications list, the labelling popup and the studio's tabs, save and delete. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Before
    public void signInAndMeasure() throws Exception {
        LoginActivity.currentUser = new UserEntity();
        LoginActivity.currentUser.Email = "ana@example.com";
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The red readings 10, 20, 30 and 40 become the fit's x values.
        for (int red = 10; red <= 40; red += 10) {
            helper.addPerson(new Person("s", "0", "0", "0", "0", "0", String.valueOf(red), "0", "0", "#000000"));
        }
        helper.close();
    }

    @After
    public void reset() {
        AppDatabase.INSTANCE = null; // not closed: a screen's worker may still be opening it
        LoginActivity.currentUser = null;
        ApplicationActivity.currentModel = null;
        ApplicationActivity.applicationModels = null;
        TrainFragment.regressionModel = null;
    }

    @Test
    public void newModelFromPopupTrainsOnKnownSamplesAndIsListed() throws Exception {
        // With references 1, 3, 2 and 4: mean x is 25 and mean y 2.5, Sxy = 40, Sxx = 500 and Syy
        // = 5, so slope = 0.08, intercept = 2.5 − 0.08 × 25 = 0.5 and R² = 40² / (500 × 5) = 0.64.
        StudioActivity studio = newModelInStudio("Iron", "1", "3", "2", "4");
        assertTrue(text(studio, R.id.train_results).startsWith("Slope: 0.0800\nIntercept: 0.5000\nR² calibration: 0.6400"));
        save(studio);

        ApplicationActivity list = Screens.start(ApplicationActivity.class);
        ListView rows = list.findViewById(R.id.applications_list);
        Screens.idleUntil(() -> rows.getCount() == 1);
        String row = (String) rows.getItemAtPosition(0);
        // A row lists the name, R², the number of samples used and the saved id.
        assertTrue(row, row.startsWith("Iron R2: ") && row.endsWith(" N: 4 id:1"));
    }

    @Test
    public void tooFewSamplesGiveNoFitAndNothingIsSaved() throws Exception {
        StudioActivity studio = newModelInStudio("Iron", "1", "3");
        assertNull(TrainFragment.regressionModel);
        // Two samples leave no fit; the message names 3 as the number of samples needed.
        assertEquals(studio.getString(R.string.studio_train_needs_samples, 3), text(studio, R.id.train_results));
        menu(studio, R.id.training_save);
        // Room refuses main-thread queries, so the check runs through off.
        assertTrue(off(() -> AppDatabase.getInstance(studio).applicationEntityDao().getAllApplications().isEmpty()));
    }

    /** Saved with an empty name, listed without a user (the local load), opened and deleted. */
    @Test
    public void emptyNameIsListedAsModelThenOpensAndDeletes() throws Exception {
        save(newModelInStudio("", "1", "3", "2", "4"));
        LoginActivity.currentUser = null;
        ApplicationActivity list = Screens.start(ApplicationActivity.class);
        ListView rows = list.findViewById(R.id.applications_list);
        Screens.idleUntil(() -> rows.getCount() == 1);
        // An empty name is listed as "Model" plus its id.
        assertTrue(((String) rows.getItemAtPosition(0)).startsWith("Model 1 R2: "));
        // Opening the popup and dismissing it without OK leaves the list as it was.
        menu(list, R.id.reference_image_file);
        assertTrue(list.dialog.isShowing());
        list.dialog.dismiss();

        rows.performItemClick(null, 0, 0);
        assertEquals(StudioActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        StudioActivity studio = Screens.start(StudioActivity.class);
        ((ViewPager) studio.findViewById(R.id.studio_viewpager)).setCurrentItem(2);
        Screens.idle();
        assertTrue(text(studio, R.id.train_results).startsWith("Slope: 0.0800"));

        menu(studio, R.id.training_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the delete closes the studio; the database is checked only after that.
        Screens.idleUntil(studio::isFinishing);
        assertTrue(off(() -> AppDatabase.getInstance(studio).applicationEntityDao().getAllApplications().isEmpty()));
    }

    /** The popup's OK opens the studio on a new model; the samples are ticked, given references and trained. */
    private static StudioActivity newModelInStudio(String name, String... references) throws Exception {
        ApplicationActivity list = Screens.start(ApplicationActivity.class);
        menu(list, R.id.reference_image_file);
        list.inputEditText.setText(name);
        list.dialog.findViewById(R.id.ok_button).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(StudioActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(list.dialog.isShowing());

        StudioActivity studio = Screens.start(StudioActivity.class);
        ListView samples = studio.findViewById(R.id.database_list);
        // Ticks the first samples in list order, one for each reference given.
        for (int i = 0; i < references.length; i++) samples.performItemClick(null, i, i);
        ViewPager pager = studio.findViewById(R.id.studio_viewpager);
        pager.setCurrentItem(1);
        Screens.idle();
        ((Spinner) studio.findViewById(R.id.input_x_spinner)).setSelection(1);
        ViewGroup rows = studio.findViewById(R.id.inputs_samples);
        // The inputs tab has one row per ticked sample, in the same order as the references.
        for (int i = 0; i < references.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.input_sample_reference)).setText(references[i]);
        }
        pager.setCurrentItem(2);
        Screens.idle();
        studio.findViewById(R.id.train_button).performClick();
        return studio;
    }

    private static void save(StudioActivity studio) throws Exception {
        menu(studio, R.id.training_save);
        // The save is done once the current model has been given a database id.
        Screens.idleUntil(() -> ApplicationActivity.currentModel.id != null);
    }

    private static void menu(android.app.Activity activity, int item) {
        ((Toolbar) activity.findViewById(activity instanceof StudioActivity ? R.id.training_toolbar : R.id.sanvas))
                .getMenu().performIdentifierAction(item, 0);
        Screens.idle();
    }

    private static String text(StudioActivity studio, int id) {
        return String.valueOf(((TextView) studio.findViewById(id)).getText());
    }

    /**
     * Runs the work on a fresh single worker thread and blocks until its result is ready.
     */
    private static <T> T off(java.util.concurrent.Callable<T> work) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }
}
