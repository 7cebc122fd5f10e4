/*
 * Drives a login screen. onCreate wires four buttons to LoginClickListener, looks up the two
 * TextInputLayouts, prepares a progress dialog, posts a probe request to the auth endpoint through
 * the shared Volley queue, resets the static currentUser and starts a LoginRunnable with argument
 * 0 on a background thread. onResume starts another LoginRunnable on every resume, so on first
 * start both runnables run concurrently in no fixed order. attemptLogin shows the dialog, builds a
 * local name-to-color map, validates the email and password fields and, when they pass, posts the
 * credentials with lastPosition to the same endpoint, routing the reply to LoginResponseListener
 * or LoginErrorListener. Every helper receives this activity, and the public and static fields are
 * the state open to them.
 */
package com.draratro;

import listeners.ErrorResponseListener;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.draratro.Models.UserEntity;
import com.google.android.material.textfield.TextInputLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import androidx.appcompat.app.AppCompatActivity;

import common.AppSingleton;

import handlers.AuthJsonRequest;
import handlers.LoginClickListener;
import handlers.LoginErrorListener;
import handlers.LoginResponseListener;
import handlers.LoginRunnable;

import session.Session;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import predictor.ModelPredictor;

/**
 * Activity holding the login form; its methods run on the main thread except the bodies of the
 * LoginRunnable threads it starts.
 */
public class LoginActivity extends AppCompatActivity
{
    /**
     * Static, yet assigned from an instance in onCreate, so it always points at the most recently
     * created LoginActivity; a second instance replaces the first here.
     */
    public static LoginActivity instance;
    /**
     * Created in onCreate and shown by attemptLogin as a non-cancelable spinner; this class
     * dismisses it itself only on failed validation or an exception, and otherwise passes the
     * activity to the request listeners.
     */
    public ProgressDialog progressDialog;
    /**
     * Assigned in onCreate after the click listeners are attached; attemptLogin reads the text of
     * their EditTexts, so both must be set before any login attempt.
     */
    public TextInputLayout emailLayout, passwordLayout;


    /**
     * Static and replaced with a fresh UserEntity on every onCreate, so a recreated activity
     * starts from an empty user shared by all instances.
     */
    public static UserEntity currentUser;
    public Session session;
    /**
     * Sent as last_pos in the login body; org.json's put drops the key when the value is null, so
     * while this is null the request carries no last_pos.
     */
    public String lastPosition;

    /**
     * Setup order matters: the content view must be set before any findViewById, and the toolbar
     * must exist before setSupportActionBar.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Writes the static instance field through this, making the activity reachable without a
        // reference being passed.
        this.instance = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each of the four buttons gets its own LoginClickListener holding this activity and a
        // distinct index from 0 to 3.
        findViewById(R.id.materialButton_main_test).setOnClickListener(new LoginClickListener(this, 0));
        findViewById(R.id.materialButton_cancelLogin).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.materialButton_newUser).setOnClickListener(new LoginClickListener(this, 2));
        findViewById(R.id.materialButton_showPassword).setOnClickListener(new LoginClickListener(this, 3));

        emailLayout = findViewById(R.id.tIL_email);
        passwordLayout = findViewById(R.id.tIL_password);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The second setProgressStyle call overrides the first, so the dialog ends up in spinner
        // style.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        /* Check service */
        try {
            // Uses the single queue from AppSingleton, so requests from this screen share one
            // Volley queue with the rest of the app.
            RequestQueue requestQueue = AppSingleton.getInstance(this).requestQueue;
            JSONObject sendJSON = new JSONObject();
            sendJSON.put("Name", "");
            sendJSON.put("Email", "");

            // Probe request whose Name and Email fields carry no text. ModelPredictor(17) and
            // ErrorResponseListener(18) occupy the slots where attemptLogin passes its response
            // and error listeners, and the trailing int is 1 here versus 2 for the login. Adding
            // to the queue returns at once; Volley sends the request on its own threads and calls
            // the listeners later on the main thread.
            AuthJsonRequest request = new AuthJsonRequest(Request.Method.POST,
                    "https://api.example/api/authUser?code=FUNCTION_KEY_PLACEHOLDER", sendJSON,
                    new ModelPredictor(17),
                    new ErrorResponseListener(18),
                    1);
        /* Call to service */
            requestQueue.add(request);
        } catch (JSONException e) {
            // JSONObject.put can throw only while the body is built; the exception is logged and
            // onCreate continues, so the screen still opens without the probe.
            e.printStackTrace();
        }

        // Reset before the LoginRunnable starts, so the background work begins from a fresh user
        // object.
        currentUser = new UserEntity();
        // Runs on a new thread so work done in the runnable does not block the main thread during
        // creation.
        new Thread(new LoginRunnable(this, 0)).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates menu_root into the toolbar's menu; returning true makes the menu display.
        getMenuInflater().inflate(R.menu.menu_root, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar's home/up arrow closes this activity instead of navigating to a parent.
        if (id == android.R.id.home)
        {
            finish();
        }

        // Reached for every item, including home, so superclass handling still runs after finish()
        // has been requested.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        // Called on first start right after onCreate and again each time the activity returns to
        // the foreground, so each return starts one more thread.
        super.onResume();

        // Each resume runs one LoginRunnable with argument 1 on a thread that ends with it.
        new Thread(new LoginRunnable(this, 1)).start();
    }


    public static boolean isValidEmail(String email)
    {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows the dialog, then either rejects the input with a toast or queues one POST to the auth
     * endpoint; the result arrives later through LoginResponseListener or LoginErrorListener,
     * never as a return value.
     */
    public final void attemptLogin() {
        try {
            // Shown before validation, so every path after this point must dismiss it or hand it
            // to the listeners; being non-cancelable, it would otherwise stay on screen.
            progressDialog.show();
            progressDialog.setCancelable(false);

            Random rnd = new Random();

            /* Named color table */
            HashMap<String, Integer> pantone_color_map = new HashMap<String, Integer>();
            // Built fresh on every call and local to this method. Color.parseColor turns "#RRGGBB"
            // into an ARGB int with full alpha, so "#8B0000" becomes 0xFF8B0000; a malformed
            // string would throw IllegalArgumentException, which the outer catch handles by
            // dismissing the dialog.
            pantone_color_map.put("Dark Red", Color.parseColor("#8B0000"));
            pantone_color_map.put("Red", Color.parseColor("#FF0000"));
            pantone_color_map.put("Light Pink", Color.parseColor("#FFB6C1"));
            pantone_color_map.put("Pale Violet Red", Color.parseColor("#DB7093"));
            pantone_color_map.put("Hot Pink", Color.parseColor("#FF69B4"));
            pantone_color_map.put("Deep Pink", Color.parseColor("#FF1493"));
            pantone_color_map.put("Medium Violet Red", Color.parseColor("#C71585"));
            pantone_color_map.put("Purple", Color.parseColor("#800080"));
            pantone_color_map.put("Dark Magenta", Color.parseColor("#8B008B"));
            pantone_color_map.put("Orchid", Color.parseColor("#DA70D6"));
            pantone_color_map.put("le", Color.parseColor("#D8BFD8"));
            pantone_color_map.put("Plum", Color.parseColor("#DDA0DD"));
            pantone_color_map.put("Violet", Color.parseColor("#EE82EE"));
            pantone_color_map.put("Magenta", Color.parseColor("#FF00FF"));
            pantone_color_map.put("Medium Orchid", Color.parseColor("#BA55D3"));
            pantone_color_map.put("Dark Violet", Color.parseColor("#9400D3"));
            pantone_color_map.put("Dark Orchid", Color.parseColor("#9932CC"));
            pantone_color_map.put("Blue Violet", Color.parseColor("#8A2BE2"));
            pantone_color_map.put("Indigo", Color.parseColor("#4B0082"));
            pantone_color_map.put("Medium Purple", Color.parseColor("#9370DB"));
            pantone_color_map.put("Slate Blue", Color.parseColor("#6A5ACD"));
            pantone_color_map.put("Medium Slate Blue", Color.parseColor("#7B68EE"));
            pantone_color_map.put("Dark Blue", Color.parseColor("#00008B"));
            pantone_color_map.put("Medium Blue", Color.parseColor("#0000CD"));
            pantone_color_map.put("Blue", Color.parseColor("#0000FF"));
            pantone_color_map.put("Navy", Color.parseColor("#000080"));
            pantone_color_map.put("Midnight Blue", Color.parseColor("#191970"));
            // HashMap.put replaces the value for an existing key, so "Midnight Blue" ends up
            // mapped to the color parsed here, not the one above.
            pantone_color_map.put("Midnight Blue", Color.parseColor("#191932"));
            pantone_color_map.put("Dark Slate Blue", Color.parseColor("#483D8B"));
            pantone_color_map.put("Royal Blue", Color.parseColor("#4169E1"));
            pantone_color_map.put("Corn Flower Blue", Color.parseColor("#6495ED"));
            pantone_color_map.put("Light Steel Blue", Color.parseColor("#B0C4DE"));
            pantone_color_map.put("Alice Blue", Color.parseColor("#F0F8FF"));
            pantone_color_map.put("Ghost White", Color.parseColor("#F8F8FF"));
            pantone_color_map.put("Lavender", Color.parseColor("#E6E6FA"));
            pantone_color_map.put("Dodger Blue", Color.parseColor("#1E90FF"));
            pantone_color_map.put("Steel Blue", Color.parseColor("#4682B4"));
            pantone_color_map.put("Deep Sky Blue", Color.parseColor("#00BFFF"));
            pantone_color_map.put("Slate Gray", Color.parseColor("#708090"));
            pantone_color_map.put("Light Slate Gray", Color.parseColor("#778899"));
            pantone_color_map.put("Light Sky Blue", Color.parseColor("#87CEFA"));
            pantone_color_map.put("Sky Blue", Color.parseColor("#87CEEB"));
            pantone_color_map.put("Light Blue", Color.parseColor("#ADD8E6"));
            pantone_color_map.put("Teal", Color.parseColor("#008080"));
            pantone_color_map.put("Dark Cyan", Color.parseColor("#008B8B"));
            pantone_color_map.put("Dark Turquoise", Color.parseColor("#00CED1"));
            pantone_color_map.put("Cyan", Color.parseColor("#00FFFF"));
            pantone_color_map.put("Medium Turquoise", Color.parseColor("#48D1CC"));
            pantone_color_map.put("Cadet Blue", Color.parseColor("#5F9EA0"));
            pantone_color_map.put("Pale Turquoise", Color.parseColor("#AFEEEE"));
            pantone_color_map.put("Light Cyan", Color.parseColor("#E0FFFF"));
            pantone_color_map.put("Azure", Color.parseColor("#F0FFFF"));
            pantone_color_map.put("Light Sea Green", Color.parseColor("#20B2AA"));
            pantone_color_map.put("Turquoise", Color.parseColor("#40E0D0"));
            pantone_color_map.put("Powder Blue", Color.parseColor("#B0E0E6"));
            pantone_color_map.put("Dark Slate Gray", Color.parseColor("#2F4F4F"));
            pantone_color_map.put("Aqua Marine", Color.parseColor("#7FFFD4"));
            pantone_color_map.put("Medium Spring Green", Color.parseColor("#00FA9A"));
            pantone_color_map.put("Medium Aqua Marine", Color.parseColor("#66CDAA"));
            pantone_color_map.put("Spring Green", Color.parseColor("#00FF7F"));
            pantone_color_map.put("Medium Sea Green", Color.parseColor("#3CB371"));
            pantone_color_map.put("Sea Green", Color.parseColor("#2E8B57"));
            pantone_color_map.put("Lime Green", Color.parseColor("#32CD32"));
            pantone_color_map.put("Dark Green", Color.parseColor("#006400"));
            pantone_color_map.put("Green", Color.parseColor("#008000"));
            pantone_color_map.put("Lime", Color.parseColor("#00FF00"));
            pantone_color_map.put("Forest Green", Color.parseColor("#228B22"));
            pantone_color_map.put("Dark Sea Green", Color.parseColor("#8FBC8F"));
            pantone_color_map.put("Light Green", Color.parseColor("#90EE90"));
            pantone_color_map.put("Pale Green", Color.parseColor("#98FB98"));
            pantone_color_map.put("Mint Cream", Color.parseColor("#F5FFFA"));
            pantone_color_map.put("Honeydew", Color.parseColor("#F0FFF0"));
            pantone_color_map.put("Chartreuse", Color.parseColor("#7FFF00"));
            pantone_color_map.put("Lawn Green", Color.parseColor("#7CFC00"));
            pantone_color_map.put("Olive Drab", Color.parseColor("#6B8E23"));
            pantone_color_map.put("Dark Olive Green", Color.parseColor("#556B2F"));
            pantone_color_map.put("Yellow Green", Color.parseColor("#9ACD32"));
            pantone_color_map.put("Green Yellow", Color.parseColor("#ADFF2F"));
            pantone_color_map.put("Beige", Color.parseColor("#F5F5DC"));
            pantone_color_map.put("Linen", Color.parseColor("#FAF0E6"));
            pantone_color_map.put("Light Golden Yellow", Color.parseColor("#FAFAD2"));
            pantone_color_map.put("Olive", Color.parseColor("#808000"));
            pantone_color_map.put("Yellow", Color.parseColor("#FFFF00"));
            pantone_color_map.put("Light Yellow", Color.parseColor("#FFFFE0"));
            pantone_color_map.put("Ivory", Color.parseColor("#FFFFF0"));
            pantone_color_map.put("Pale Golden Rod", Color.parseColor("#EEE8AA"));
            pantone_color_map.put("Wheat", Color.parseColor("#F5DEB3"));
            pantone_color_map.put("Gold", Color.parseColor("#FFD700"));
            pantone_color_map.put("Lemon Chiffon", Color.parseColor("#FFFACD"));
            pantone_color_map.put("Papaya Whip", Color.parseColor("#FFEFD5"));
            pantone_color_map.put("Dark Golden Rod", Color.parseColor("#B8860B"));
            pantone_color_map.put("Golden Rod", Color.parseColor("#DAA520"));
            pantone_color_map.put("Antique White", Color.parseColor("#FAEBD7"));
            pantone_color_map.put("Corn Silk", Color.parseColor("#FFF8DC"));
            pantone_color_map.put("Old Lace", Color.parseColor("#FDF5E6"));
            pantone_color_map.put("Moccasin", Color.parseColor("#FFE4B5"));
            pantone_color_map.put("Navajo White", Color.parseColor("#FFDEAD"));
            pantone_color_map.put("Orange", Color.parseColor("#FFA500"));
            pantone_color_map.put("Bisque", Color.parseColor("#FFE4C4"));
            pantone_color_map.put("Yellowish Brown", Color.parseColor("#D2B48C"));
            pantone_color_map.put("Saddle Brown", Color.parseColor("#8B4513"));
            pantone_color_map.put("Sandy Brown", Color.parseColor("#F4A460"));
            pantone_color_map.put("Blanched Almond", Color.parseColor("#FFEBCD"));
            pantone_color_map.put("Lavender Blush", Color.parseColor("#FFF0F5"));
            pantone_color_map.put("Sea Shell", Color.parseColor("#FFF5EE"));
            pantone_color_map.put("Floral White", Color.parseColor("#FFFAF0"));
            pantone_color_map.put("Snow", Color.parseColor("#FFFAFA"));
            pantone_color_map.put("Peru", Color.parseColor("#CD853F"));
            pantone_color_map.put("Peach Puff", Color.parseColor("#FFDAB9"));
            pantone_color_map.put("Orange", Color.parseColor("#D2691E"));
            pantone_color_map.put("Light Salmon", Color.parseColor("#FFA07A"));
            pantone_color_map.put("Coral", Color.parseColor("#FF7F50"));
            pantone_color_map.put("Dark Salmon", Color.parseColor("#E9967A"));
            pantone_color_map.put("Misty Rose", Color.parseColor("#FFE4E1"));
            pantone_color_map.put("Orange Red", Color.parseColor("#FF4500"));
            pantone_color_map.put("Salmon", Color.parseColor("#FA8072"));
            pantone_color_map.put("Tomato", Color.parseColor("#FF6347"));
            pantone_color_map.put("Pink", Color.parseColor("#FFC0CB"));
            pantone_color_map.put("Indian Red", Color.parseColor("#CD5C5C"));


            pantone_color_map.put("Fire Brick", Color.parseColor("#B22222"));
            pantone_color_map.put("Cadmium Orange", Color.parseColor("#FF6103"));
            pantone_color_map.put("Flesh", Color.parseColor("#FF7D40"));
            pantone_color_map.put("Dark Orange", Color.parseColor("#FF8C00"));
            pantone_color_map.put("Cheey Red", Color.parseColor("#F7022A"));
            pantone_color_map.put("Bright Red", Color.parseColor("#FF000D"));
            pantone_color_map.put("Cranberry Red", Color.parseColor("#9E003A"));
            pantone_color_map.put("Strawberry Red", Color.parseColor("#FB2943"));
            pantone_color_map.put("Orange", Color.parseColor("#F8481C"));
            pantone_color_map.put("Wine Red", Color.parseColor("#4A0100"));
            // "Orange" is put four times; each put replaces the last, so after this line the key
            // holds the color parsed here.
            pantone_color_map.put("Orange", Color.parseColor("#764729"));
            pantone_color_map.put("Apple Green", Color.parseColor("#764729"));
            pantone_color_map.put("Timber Green", Color.parseColor("#354638"));
            pantone_color_map.put("Cactus Green", Color.parseColor("#5B7254"));
            pantone_color_map.put("Verdun Green", Color.parseColor("#364E1A"));
            pantone_color_map.put("Green Smoke", Color.parseColor("#A2AE6C"));
            pantone_color_map.put("Davy's Grey", Color.parseColor("#7B8F7C"));
            pantone_color_map.put("Vanilla Ice", Color.parseColor("#EDD3D4"));
            pantone_color_map.put("Careys Pink", Color.parseColor("#C9A7AC"));


            pantone_color_map.put("Lily", Color.parseColor("#C5A5AB"));
            pantone_color_map.put("Rosy Brown", Color.parseColor("#B58D8D"));
            pantone_color_map.put("Potters Clay", Color.parseColor("#8A603E"));
            pantone_color_map.put("Barley Corn", Color.parseColor("#B3895F"));
            pantone_color_map.put("Sepia Brown", Color.parseColor("#966042"));
            pantone_color_map.put("Irish Coffee", Color.parseColor("#684330"));
            pantone_color_map.put("Red Oxide", Color.parseColor("#652A1D"));
            pantone_color_map.put("Fallow Brown", Color.parseColor("#C4996B"));
            pantone_color_map.put("Copper Brown", Color.parseColor("#7A452A"));
            pantone_color_map.put("Brandy Rose", Color.parseColor("#AD7F74"));
            // The same replacement rule applies to each repeated name below, such as Black, Dark
            // Grey, Silver and White; only the last put for each name survives, so the map has
            // fewer entries than put calls.
            pantone_color_map.put("Black", Color.parseColor("#000000"));
            pantone_color_map.put("Black", Color.parseColor("#0F0F0F"));
            pantone_color_map.put("Dark Grey", Color.parseColor("#191919"));
            pantone_color_map.put("Dark Grey", Color.parseColor("#232323"));
            pantone_color_map.put("Dark Grey", Color.parseColor("#2D2D2D"));
            pantone_color_map.put("Eclipse Grey", Color.parseColor("#373737"));
            pantone_color_map.put("Charcoal Grey", Color.parseColor("#414141"));
            pantone_color_map.put("Mortar Grey", Color.parseColor("#555555"));
            pantone_color_map.put("Dim Grey", Color.parseColor("#5F5F5F"));
            pantone_color_map.put("Empress Grey", Color.parseColor("#737373"));
            pantone_color_map.put("Grey", Color.parseColor("#7D7D7D"));
            pantone_color_map.put("Suva Grey", Color.parseColor("#878787"));
            pantone_color_map.put("Suva Grey", Color.parseColor("#919191"));
            pantone_color_map.put("Nobel Grey", Color.parseColor("#9B9B9B"));
            pantone_color_map.put("Dark Gray", Color.parseColor("#A5A5A5"));
            pantone_color_map.put("Dark Gray", Color.parseColor("#AFAFAF"));
            pantone_color_map.put("Silver", Color.parseColor("#B9B9B9"));
            pantone_color_map.put("Silver", Color.parseColor("#C3C3C3"));
            pantone_color_map.put("Light Gray", Color.parseColor("#CDCDCD"));
            pantone_color_map.put("Light Gray", Color.parseColor("#D7D7D7"));
            pantone_color_map.put("Gainsboro", Color.parseColor("#E1E1E1"));
            pantone_color_map.put("White Smoke", Color.parseColor("#EBEBEB"));
            pantone_color_map.put("White Smoke", Color.parseColor("#F5F5F5"));
            pantone_color_map.put("White", Color.parseColor("#FAFAFA"));
            pantone_color_map.put("White", Color.parseColor("#FFFFFF"));
            pantone_color_map.put("Trendy Pink", Color.parseColor("#8C658B"));
            pantone_color_map.put("Asparagus Green", Color.parseColor("#859452"));
            pantone_color_map.put("Bole Brown", Color.parseColor("#784A40"));
            pantone_color_map.put("Tolopea Violet", Color.parseColor("#2F1F37"));
            pantone_color_map.put("Flirt Red", Color.parseColor("#813454"));
            pantone_color_map.put("Light Wood", Color.parseColor("#8A6667"));
            pantone_color_map.put("Baker's Chocolate", Color.parseColor("#432E0B"));
            pantone_color_map.put("Green Kelp", Color.parseColor("#3F3F2A"));
            pantone_color_map.put("Havana Brown", Color.parseColor("#3C2F2E"));
            pantone_color_map.put("Gold Orange", Color.parseColor("#CD6D29"));
            pantone_color_map.put("High Ball Green", Color.parseColor("#938D44"));
            pantone_color_map.put("Brown Bramble", Color.parseColor("#48311A"));
            pantone_color_map.put("Dark Green", Color.parseColor("#1D2B06"));
            pantone_color_map.put("Brown", Color.parseColor("#785433"));
            pantone_color_map.put("Grey", Color.parseColor("#AEADB9"));
            pantone_color_map.put("Dark Green Copper", Color.parseColor("#3E615C"));
            pantone_color_map.put("Pink Flare", Color.parseColor("#CC9DB4"));
            pantone_color_map.put("Ship Cove Blue", Color.parseColor("#8990B3"));
            pantone_color_map.put("Sandrift Brown", Color.parseColor("#B08F79"));
            pantone_color_map.put("Cloudy Brown", Color.parseColor("#AFA39B"));
            pantone_color_map.put("Rock Blue", Color.parseColor("#9EABBD"));
            pantone_color_map.put("Silk Brown", Color.parseColor("#B9A99B"));
            pantone_color_map.put("Lunar Green", Color.parseColor("#414139"));
            pantone_color_map.put("Dark Chocolate", Color.parseColor("#1D1300"));
            pantone_color_map.put("Spectra Green", Color.parseColor("#2E5149"));
            pantone_color_map.put("Juniper Green", Color.parseColor("#799796"));
            pantone_color_map.put("London Hue", Color.parseColor("#B397AB"));
            pantone_color_map.put("Barossa Violet", Color.parseColor("#482C3F"));
            pantone_color_map.put("Finn Violet", Color.parseColor("#6A476A"));
            pantone_color_map.put("Scarlet Violet", Color.parseColor("#43274C"));
            pantone_color_map.put("Chambray Blue", Color.parseColor("#4F607E"));
            pantone_color_map.put("Kashmir Blue", Color.parseColor("#576682"));
            pantone_color_map.put("Willow Grove", Color.parseColor("#646D5D"));
            pantone_color_map.put("Bitter Green", Color.parseColor("#899372"));
            pantone_color_map.put("Sirocco Green", Color.parseColor("#6C7E74"));
            pantone_color_map.put("Black Forest", Color.parseColor("#2F3728"));

            // The checks short-circuit left to right: the email EditText is checked for null
            // before any read, and the length-at-most-5 test also covers empty passwords. Example:
            // password "abcde" (5 characters) is rejected, "abcdef" (6) passes on to the email
            // pattern check.
            if (emailLayout.getEditText() == null || emailLayout.getEditText().getText().length() == 0
                    || passwordLayout.getEditText().getText() == null
                    || passwordLayout.getEditText().getText().length() == 0
                    // Min password length 6
                    || passwordLayout.getEditText().getText().length() <= 5
                    // Check valid email
                    || !isValidEmail(emailLayout.getEditText().getText().toString())) {
                // Dismissed before the toast so the error message is not left behind a modal
                // spinner that the user cannot cancel.
                progressDialog.dismiss();
                Toast.makeText(this, R.string.verifyFields, Toast.LENGTH_LONG).show();
            } else {
                // Send the login request
                RequestQueue requestQueue = AppSingleton.getInstance(this).requestQueue;
                // Login body: the field texts as entered, an api_sec field from the code, and
                // lastPosition. Values go in as Strings, so only the null lastPosition case
                // changes the body's shape.
                JSONObject sendJSON = new JSONObject();
                sendJSON.put("Email", emailLayout.getEditText().getText().toString());
                sendJSON.put("Password", passwordLayout.getEditText().getText().toString());
                sendJSON.put("api_sec", "API_SECRET_PLACEHOLDER");
                // When lastPosition is null, this put removes last_pos rather than sending a JSON
                // null.
                sendJSON.put("last_pos", lastPosition);

                // Same endpoint and method as the probe in onCreate, but with the trailing int 2
                // and listeners that receive this activity plus the indexes 0 and 1. The dialog
                // stays up after this call returns.
                AuthJsonRequest request = new AuthJsonRequest(Request.Method.POST,
                        "https://api.example/api/authUser?code=FUNCTION_KEY_PLACEHOLDER", sendJSON,
                        new LoginResponseListener(this, 0),
                        new LoginErrorListener(this, 1),
                        2);

        /* Call to service */
                requestQueue.add(request);
            }

        } catch (Exception ex) {
            // Catches any exception from building the map, reading the fields or building the JSON
            // body; logging it and dismissing the dialog keeps the screen usable, with no toast
            // shown.
            ex.printStackTrace();
            progressDialog.dismiss();
        }

    }

}
