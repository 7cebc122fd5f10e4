/*
 * Drives a sign-up screen. onCreate wires the toolbar, the three input layouts, two click
 * listeners and a progress dialog, and immediately queues a POST whose Name and Email are blank to
 * one endpoint. A checkbox callback keeps termsAccepted current, and attemptRegister reads that
 * flag plus the three text fields. When every check passes, attemptRegister sends name, email and
 * password as JSON to a second endpoint through the shared Volley queue held by AppSingleton,
 * handing the outcome to the handler objects it passes in. The progress dialog is shown at the
 * start of each attempt and dismissed here on every failure path.
 */
package com.draratro;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import androidx.appcompat.app.AppCompatActivity;

import common.AppSingleton;

import handlers.ButtonClickListener;
import handlers.ResponseHandler;
import handlers.AuthJsonRequest;

import listeners.ErrorResponseListener;

import generators.ColorGenerator;

import predictor.ModelPredictor;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Passed to the register button's listener, while the privacy text view's listener gets 1, so
     * two listeners built from the same class differ only by this number.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * The three layouts stay null until onCreate assigns them. attemptRegister reads each field's
     * EditText through them.
     */
    public TextInputLayout nameLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout emailLayout;
    /**
     * Starts false, so registration is refused until the checkbox has reported a checked state. It
     * mirrors the latest click, so unchecking sets it back to false.
     */
    public boolean termsAccepted;
    /**
     * Created once in onCreate and reused for every attempt. It is not shown until attemptRegister
     * runs.
     */
    public ProgressDialog progressDialog;

    /**
     * Casts the clicked view, so it must be given a CheckBox, or it throws ClassCastException.
     * isChecked is read after the toggle, so the stored value is the new state.
     */
    public void onCheckboxClicked(View view) {
        termsAccepted = ((CheckBox) view).isChecked();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar makes getSupportActionBar return it on the next
        // lines and gives onCreateOptionsMenu a bar to fill.
        setSupportActionBar(toolbar);

        // requireNonNull throws at once if no action bar exists. The up arrow enabled here is
        // delivered as android.R.id.home, which onOptionsItemSelected turns into finish.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Relies on the same bar checked just above. Hiding the title leaves the toolbar with the
        // up arrow and the inflated menu.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // These lookups must come after setContentView, since they search the layout it inflated.
        nameLayout = findViewById(R.id.nameLayout);
        passwordLayout = findViewById(R.id.passwordLayout);
        emailLayout = findViewById(R.id.emailLayout);
        // Both listeners are built with this activity and an int: the register button gets
        // DEFAULT_FLAG, and the privacy text view below gets 1.
        findViewById(R.id.registerButton).setOnClickListener(new ButtonClickListener(this, DEFAULT_FLAG));

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        CheckBox termsCheckBox = findViewById(R.id.checkbox);
        findViewById(R.id.privTextView).setOnClickListener(new ButtonClickListener(this, 1));
        // The try covers only the JSON building. If put throws JSONException, the trace is printed
        // and the request is never queued, but the screen stays usable.
        try {
            RequestQueue requestQueue = AppSingleton.getInstance(this).requestQueue;
            // This body carries Name and Email as empty strings and no Password, unlike the body
            // built in attemptRegister.
            JSONObject object = new JSONObject();
            object.put("Name", "");
            object.put("Email", "");

            String requestUrl = "https://backend.example/api/authUser?code=YOUR_FUNCTION_KEY";
            // Uses the same argument order as the request in attemptRegister: method, URL, body,
            // two handler objects and a trailing int.
            AuthJsonRequest jsonObjectRequest = new AuthJsonRequest(
                    Request.Method.POST,
                    requestUrl, object,
                    new ModelPredictor(17),
                    new ErrorResponseListener(18),
                    4
            );
            // add only enqueues on the shared queue, so onCreate returns before any reply arrives.
            // The reply goes to the handler objects given above.
            requestQueue.add(jsonObjectRequest);

        } catch (JSONException e) {
            // Only logs. No toast or retry follows, and the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        // Returning true makes the inflated menu appear in the toolbar.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives with this id. finish closes the screen, but
        // control still falls through to super, and its result is returned rather than true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form and, if it passes, posts a registration request. Each path ends either
     * with the dialog dismissed or with a request queued; on the queued path this method leaves
     * the dialog showing.
     */
    public final void attemptRegister() {
        try {

            // The dialog is shown before validation, so each rejection branch below has to dismiss
            // it again. setCancelable(false) stops back presses and outside taps from closing it
            // while an attempt is in progress.
            progressDialog.show();
            progressDialog.setCancelable(false);
            Random rand = new Random();
            HashMap<Object, Integer> colorMap = new HashMap<>();

            // Red color names
            colorMap.put("Dark Red", Color.parseColor("#8B0000"));
            colorMap.put("Red", Color.parseColor("#FF0000"));
            colorMap.put("Light Pink", Color.parseColor("#FFB6C1"));
            colorMap.put("Pale Violet Red", Color.parseColor("#DB7093"));
            colorMap.put("Hot Pink", Color.parseColor("#FF69B4"));
            colorMap.put("Deep Pink", Color.parseColor("#FF1493"));
            colorMap.put("Medium Violet Red", Color.parseColor("#C71585"));
            // Purple color names
            colorMap.put("Purple", Color.parseColor("#800080"));
            colorMap.put("Dark Magenta", Color.parseColor("#8B008B"));
            colorMap.put("Orchid", Color.parseColor("#DA70D6"));
            colorMap.put("le", Color.parseColor("#D8BFD8"));
            colorMap.put("Plum", Color.parseColor("#DDA0DD"));
            colorMap.put("Violet", Color.parseColor("#EE82EE"));
            colorMap.put("Magenta", Color.parseColor("#FF00FF"));
            colorMap.put("Medium Orchid", Color.parseColor("#BA55D3"));
            colorMap.put("Dark Violet", Color.parseColor("#9400D3"));
            colorMap.put("Dark Orchid", Color.parseColor("#9932CC"));
            colorMap.put("Blue Violet", Color.parseColor("#8A2BE2"));
            colorMap.put("Indigo", Color.parseColor("#4B0082"));
            colorMap.put("Medium Purple", Color.parseColor("#9370DB"));
            colorMap.put("Slate Blue", Color.parseColor("#6A5ACD"));
            colorMap.put("Medium Slate Blue", Color.parseColor("#7B68EE"));

            // Blue color names
            colorMap.put("Dark Blue", Color.parseColor("#00008B"));
            colorMap.put("Medium Blue", Color.parseColor("#0000CD"));
            colorMap.put("Blue", Color.parseColor("#0000FF"));
            colorMap.put("Navy", Color.parseColor("#000080"));
            colorMap.put("Midnight Blue", Color.parseColor("#191970"));
            colorMap.put("Midnight Blue", Color.parseColor("#191932"));
            colorMap.put("Dark Slate Blue", Color.parseColor("#483D8B"));
            colorMap.put("Royal Blue", Color.parseColor("#4169E1"));
            colorMap.put("Corn Flower Blue", Color.parseColor("#6495ED"));
            colorMap.put("Light Steel Blue", Color.parseColor("#B0C4DE"));
            colorMap.put("Alice Blue", Color.parseColor("#F0F8FF"));
            colorMap.put("Ghost White", Color.parseColor("#F8F8FF"));
            colorMap.put("Lavender", Color.parseColor("#E6E6FA"));
            colorMap.put("Dodger Blue", Color.parseColor("#1E90FF"));
            colorMap.put("Steel Blue", Color.parseColor("#4682B4"));
            colorMap.put("Deep Sky Blue", Color.parseColor("#00BFFF"));
            colorMap.put("Slate Gray", Color.parseColor("#708090"));
            colorMap.put("Light Slate Gray", Color.parseColor("#778899"));
            colorMap.put("Light Sky Blue", Color.parseColor("#87CEFA"));
            colorMap.put("Sky Blue", Color.parseColor("#87CEEB"));
            colorMap.put("Light Blue", Color.parseColor("#ADD8E6"));

            // Cyan color names
            colorMap.put("Teal", Color.parseColor("#008080"));
            colorMap.put("Dark Cyan", Color.parseColor("#008B8B"));
            colorMap.put("Dark Turquoise", Color.parseColor("#00CED1"));
            colorMap.put("Cyan", Color.parseColor("#00FFFF"));
            colorMap.put("Medium Turquoise", Color.parseColor("#48D1CC"));
            colorMap.put("Cadet Blue", Color.parseColor("#5F9EA0"));
            colorMap.put("Pale Turquoise", Color.parseColor("#AFEEEE"));
            colorMap.put("Light Cyan", Color.parseColor("#E0FFFF"));
            colorMap.put("Azure", Color.parseColor("#F0FFFF"));
            colorMap.put("Light Sea Green", Color.parseColor("#20B2AA"));
            colorMap.put("Turquoise", Color.parseColor("#40E0D0"));
            colorMap.put("Powder Blue", Color.parseColor("#B0E0E6"));
            colorMap.put("Dark Slate Gray", Color.parseColor("#2F4F4F"));

            // Green color names
            colorMap.put("Aqua Marine", Color.parseColor("#7FFFD4"));
            colorMap.put("Medium Spring Green", Color.parseColor("#00FA9A"));
            colorMap.put("Medium Aqua Marine", Color.parseColor("#66CDAA"));
            colorMap.put("Spring Green", Color.parseColor("#00FF7F"));
            colorMap.put("Medium Sea Green", Color.parseColor("#3CB371"));
            colorMap.put("Sea Green", Color.parseColor("#2E8B57"));
            colorMap.put("Lime Green", Color.parseColor("#32CD32"));
            colorMap.put("Dark Green", Color.parseColor("#006400"));
            colorMap.put("Green", Color.parseColor("#008000"));
            colorMap.put("Lime", Color.parseColor("#00FF00"));
            colorMap.put("Forest Green", Color.parseColor("#228B22"));
            colorMap.put("Dark Sea Green", Color.parseColor("#8FBC8F"));
            colorMap.put("Light Green", Color.parseColor("#90EE90"));
            colorMap.put("Pale Green", Color.parseColor("#98FB98"));
            colorMap.put("Mint Cream", Color.parseColor("#F5FFFA"));
            colorMap.put("Honeydew", Color.parseColor("#F0FFF0"));
            colorMap.put("Chartreuse", Color.parseColor("#7FFF00"));
            colorMap.put("Lawn Green", Color.parseColor("#7CFC00"));
            colorMap.put("Olive Drab", Color.parseColor("#6B8E23"));
            colorMap.put("Dark Olive Green", Color.parseColor("#556B2F"));
            colorMap.put("Yellow Green", Color.parseColor("#9ACD32"));
            colorMap.put("Green Yellow", Color.parseColor("#ADFF2F"));

            // Yellow color names
            colorMap.put("Beige", Color.parseColor("#F5F5DC"));
            colorMap.put("Linen", Color.parseColor("#FAF0E6"));
            colorMap.put("Light Golden Yellow", Color.parseColor("#FAFAD2"));
            colorMap.put("Olive", Color.parseColor("#808000"));
            colorMap.put("Yellow", Color.parseColor("#FFFF00"));
            colorMap.put("Light Yellow", Color.parseColor("#FFFFE0"));
            colorMap.put("Ivory", Color.parseColor("#FFFFF0"));
            colorMap.put("Pale Golden Rod", Color.parseColor("#EEE8AA"));
            colorMap.put("Wheat", Color.parseColor("#F5DEB3"));
            colorMap.put("Gold", Color.parseColor("#FFD700"));
            colorMap.put("Lemon Chiffon", Color.parseColor("#FFFACD"));
            colorMap.put("Papaya Whip", Color.parseColor("#FFEFD5"));
            colorMap.put("Dark Golden Rod", Color.parseColor("#B8860B"));
            colorMap.put("Golden Rod", Color.parseColor("#DAA520"));
            colorMap.put("Antique White", Color.parseColor("#FAEBD7"));
            colorMap.put("Corn Silk", Color.parseColor("#FFF8DC"));
            colorMap.put("Old Lace", Color.parseColor("#FDF5E6"));

            colorMap.put("Moccasin", Color.parseColor("#FFE4B5"));
            colorMap.put("Navajo White", Color.parseColor("#FFDEAD"));
            colorMap.put("Orange", Color.parseColor("#FFA500"));
            colorMap.put("Bisque", Color.parseColor("#FFE4C4"));
            colorMap.put("Yellowish Brown", Color.parseColor("#D2B48C"));
            colorMap.put("Saddle Brown", Color.parseColor("#8B4513"));
            colorMap.put("Sandy Brown", Color.parseColor("#F4A460"));
            colorMap.put("Blanched Almond", Color.parseColor("#FFEBCD"));
            colorMap.put("Lavender Blush", Color.parseColor("#FFF0F5"));
            colorMap.put("Sea Shell", Color.parseColor("#FFF5EE"));
            colorMap.put("Floral White", Color.parseColor("#FFFAF0"));
            colorMap.put("Snow", Color.parseColor("#FFFAFA"));
            colorMap.put("Peru", Color.parseColor("#CD853F"));
            colorMap.put("Peach Puff", Color.parseColor("#FFDAB9"));
            colorMap.put("Orange", Color.parseColor("#D2691E"));
            colorMap.put("Light Salmon", Color.parseColor("#FFA07A"));
            colorMap.put("Coral", Color.parseColor("#FF7F50"));
            colorMap.put("Dark Salmon", Color.parseColor("#E9967A"));
            colorMap.put("Misty Rose", Color.parseColor("#FFE4E1"));

            colorMap.put("Orange Red", Color.parseColor("#FF4500"));
            colorMap.put("Salmon", Color.parseColor("#FA8072"));
            colorMap.put("Tomato", Color.parseColor("#FF6347"));
            colorMap.put("Pink", Color.parseColor("#FFC0CB"));
            colorMap.put("Indian Red", Color.parseColor("#CD5C5C"));
            colorMap.put("Fire Brick", Color.parseColor("#B22222"));
            colorMap.put("Cadmium Orange", Color.parseColor("#FF6103"));
            colorMap.put("Flesh", Color.parseColor("#FF7D40"));
            colorMap.put("Dark Orange", Color.parseColor("#FF8C00"));
            colorMap.put("Cheey Red", Color.parseColor("#F7022A"));
            colorMap.put("Bright Red", Color.parseColor("#FF000D"));
            colorMap.put("Cranberry Red", Color.parseColor("#9E003A"));
            colorMap.put("Strawberry Red", Color.parseColor("#FB2943"));
            colorMap.put("Orange", Color.parseColor("#F8481C"));
            colorMap.put("Wine Red", Color.parseColor("#4A0100"));

            colorMap.put("Orange", Color.parseColor("#764729"));
            colorMap.put("Apple Green", Color.parseColor("#764729"));
            colorMap.put("Timber Green", Color.parseColor("#354638"));
            colorMap.put("Cactus Green", Color.parseColor("#5B7254"));
            colorMap.put("Verdun Green", Color.parseColor("#364E1A"));
            colorMap.put("Green Smoke", Color.parseColor("#A2AE6C"));
            colorMap.put("Davy's Grey", Color.parseColor("#7B8F7C"));
            colorMap.put("Vanilla Ice", Color.parseColor("#EDD3D4"));
            colorMap.put("Careys Pink", Color.parseColor("#C9A7AC"));
            colorMap.put("Lily", Color.parseColor("#C5A5AB"));
            colorMap.put("Rosy Brown", Color.parseColor("#B58D8D"));
            colorMap.put("Potters Clay", Color.parseColor("#8A603E"));
            colorMap.put("Barley Corn", Color.parseColor("#B3895F"));
            colorMap.put("Sepia Brown", Color.parseColor("#966042"));
            colorMap.put("Irish Coffee", Color.parseColor("#684330"));
            colorMap.put("Red Oxide", Color.parseColor("#652A1D"));
            colorMap.put("Fallow Brown", Color.parseColor("#C4996B"));
            colorMap.put("Copper Brown", Color.parseColor("#7A452A"));
            colorMap.put("Brandy Rose", Color.parseColor("#AD7F74"));

            colorMap.put("Black", Color.parseColor("#000000"));
            colorMap.put("Black", Color.parseColor("#0F0F0F"));
            colorMap.put("Dark Grey", Color.parseColor("#191919"));
            colorMap.put("Dark Grey", Color.parseColor("#232323"));
            colorMap.put("Dark Grey", Color.parseColor("#2D2D2D"));
            colorMap.put("Eclipse Grey", Color.parseColor("#373737"));
            colorMap.put("Charcoal Grey", Color.parseColor("#414141"));
            colorMap.put("Mortar Grey", Color.parseColor("#555555"));
            colorMap.put("Dim Grey", Color.parseColor("#5F5F5F"));
            colorMap.put("Empress Grey", Color.parseColor("#737373"));

            // Grey color names
            colorMap.put("Grey", Color.parseColor("#7D7D7D"));
            colorMap.put("Suva Grey", Color.parseColor("#878787"));
            colorMap.put("Suva Grey", Color.parseColor("#919191"));
            colorMap.put("Nobel Grey", Color.parseColor("#9B9B9B"));
            colorMap.put("Dark Gray", Color.parseColor("#A5A5A5"));
            colorMap.put("Dark Gray", Color.parseColor("#AFAFAF"));
            colorMap.put("Silver", Color.parseColor("#B9B9B9"));
            colorMap.put("Silver", Color.parseColor("#C3C3C3"));
            colorMap.put("Light Gray", Color.parseColor("#CDCDCD"));
            colorMap.put("Light Gray", Color.parseColor("#D7D7D7"));
            colorMap.put("Gainsboro", Color.parseColor("#E1E1E1"));
            colorMap.put("White Smoke", Color.parseColor("#EBEBEB"));
            colorMap.put("White Smoke", Color.parseColor("#F5F5F5"));
            colorMap.put("White", Color.parseColor("#FAFAFA"));
            colorMap.put("White", Color.parseColor("#FFFFFF"));

            colorMap.put("Trendy Pink", Color.parseColor("#8C658B"));
            colorMap.put("Asparagus Green", Color.parseColor("#859452"));
            colorMap.put("Bole Brown", Color.parseColor("#784A40"));
            colorMap.put("Tolopea Violet", Color.parseColor("#2F1F37"));
            colorMap.put("Flirt Red", Color.parseColor("#813454"));
            colorMap.put("Light Wood", Color.parseColor("#8A6667"));
            colorMap.put("Baker's Chocolate", Color.parseColor("#432E0B"));
            colorMap.put("Green Kelp", Color.parseColor("#3F3F2A"));
            colorMap.put("Havana Brown", Color.parseColor("#3C2F2E"));
            colorMap.put("Gold Orange", Color.parseColor("#CD6D29"));
            colorMap.put("High Ball Green", Color.parseColor("#938D44"));
            colorMap.put("Brown Bramble", Color.parseColor("#48311A"));
            colorMap.put("Dark Green", Color.parseColor("#1D2B06"));
            colorMap.put("Brown", Color.parseColor("#785433"));
            colorMap.put("Grey", Color.parseColor("#AEADB9"));
            colorMap.put("Dark Green Copper", Color.parseColor("#3E615C"));
            colorMap.put("Pink Flare", Color.parseColor("#CC9DB4"));
            colorMap.put("Ship Cove Blue", Color.parseColor("#8990B3"));
            colorMap.put("Sandrift Brown", Color.parseColor("#B08F79"));
            colorMap.put("Cloudy Brown", Color.parseColor("#AFA39B"));
            colorMap.put("Rock Blue", Color.parseColor("#9EABBD"));
            colorMap.put("Silk Brown", Color.parseColor("#B9A99B"));
            colorMap.put("Lunar Green", Color.parseColor("#414139"));
            colorMap.put("Dark Chocolate", Color.parseColor("#1D1300"));
            colorMap.put("Spectra Green", Color.parseColor("#2E5149"));
            colorMap.put("Juniper Green", Color.parseColor("#799796"));
            colorMap.put("London Hue", Color.parseColor("#B397AB"));
            colorMap.put("Barossa Violet", Color.parseColor("#482C3F"));
            colorMap.put("Finn Violet", Color.parseColor("#6A476A"));
            colorMap.put("Scarlet Violet", Color.parseColor("#43274C"));
            colorMap.put("Chambray Blue", Color.parseColor("#4F607E"));
            colorMap.put("Kashmir Blue", Color.parseColor("#576682"));
            colorMap.put("Willow Grove", Color.parseColor("#646D5D"));
            colorMap.put("Bitter Green", Color.parseColor("#899372"));
            colorMap.put("Sirocco Green", Color.parseColor("#6C7E74"));
            colorMap.put("Black Forest", Color.parseColor("#2F3728"));

            // Rejects the attempt when any of these holds: the terms are unchecked, the name field
            // has no EditText or is empty, the password is shorter than six characters, or the
            // email is empty. For example, a five-letter password such as abcde fails the <= 5
            // test, while abcdef passes. The || chain stops at the first true test, so later field
            // reads run only when the earlier tests were false.
            if (!termsAccepted
                    || nameLayout.getEditText() == null
                    || nameLayout.getEditText().getText().length() == 0
                    || passwordLayout.getEditText().getText() == null
                    || passwordLayout.getEditText().getText().length() == 0
                    || passwordLayout.getEditText().getText().length() <= 5
                    || emailLayout.getEditText().getText() == null
                    || emailLayout.getEditText().getText().length() == 0) {
                // One shared error string covers every rejected field, so the user is not told
                // which check failed.
                Toast.makeText(this, R.string.reg_error, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            } else {
                String email = emailLayout.getEditText().getText().toString();
                if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // This branch shows the same message and dismisses the dialog in the same way
                    // as the field checks, so a badly formed email looks like any other rejection.
                    Toast.makeText(this, R.string.reg_error, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                } else {
                    // Uses the same queue as onCreate, obtained through AppSingleton with this
                    // activity as the argument.
                    RequestQueue requestQueue = AppSingleton.getInstance(this).requestQueue;
                    JSONObject object = new JSONObject();
                    // Values are taken exactly as typed, with no trimming, so spaces around the
                    // name or password are sent as well.
                    object.put("Name", nameLayout.getEditText().getText().toString());
                    object.put("Email", emailLayout.getEditText().getText().toString());
                    object.put("Password", passwordLayout.getEditText().getText().toString());
                    // isValid is stored as the string false, not a JSON boolean, so the receiver
                    // gets a quoted value.
                    object.put("isValid", "false");
                    object.put("api_sec", "YOUR_API_SECRET");
                    // This is a different path on the same host as the onCreate request, and it
                    // receives the full body built above.
                    String requestUrl = "https://backend.example/api/registerUser?code=YOUR_FUNCTION_KEY";
                    // This request uses a different handler pair and trailing argument (26, 25, 3)
                    // than the one built in onCreate (17, 18, 4). Keep each set together with its
                    // own endpoint.
                    AuthJsonRequest jsonObjectRequest = new AuthJsonRequest(
                            Request.Method.POST,
                            requestUrl, object,
                            new ResponseHandler(26, this),
                            new ColorGenerator(25, this),
                            3
                    );
                    // Queues the request and returns at once. The progress dialog stays up,
                    // because this method does not dismiss it on this path.
                    requestQueue.add(jsonObjectRequest);

                }
            }
        } catch (Exception exception) {
            // Catches anything thrown in the try, including JSONException from put and a
            // NullPointerException from a missing EditText. It then dismisses the dialog so the
            // non-cancelable spinner does not block the screen.
            exception.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
