/*
 * Runs the main screen. onCreate lays out a toolbar with a start-side navigation drawer, links
 * five image buttons to MenuClickListener with indices 0 to 4, logs the screen view, asks for
 * wake-lock and camera permissions, and starts an ActivityTask on a new thread. Each drawer choice
 * either opens another activity or starts an export. The export runs from onNavigationItemSelected
 * to shareExcelFile to writeExcelFile: the stored Person rows from DatabaseHelper become a
 * two-sheet .xls file in the app's external files directory, which is then offered through a share
 * sheet using a FileProvider content URI. The back key is swallowed.
 */
package com.draratro;

import tasks.ActivityTask;

import jxl.write.Label;

import jxl.write.WriteException;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import ui.AnalyticsHelper;
import helpers.MenuClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import color.ColorGenerator;

/**
 * Implementing the drawer listener lets onNavigationItemSelected receive taps from navigationView.
 * onCreate sets most of the public fields, while shareExcelFile fills position and excelFile.
 */
public class LandViewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * This is the fallback when the launching intent has no "Position" extra, so an export then
     * checks index 0, which needs at least one stored row.
     */
    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * This is the last index that shareExcelFile read from the launch intent. An export goes ahead
     * only when it is below the number of stored rows.
     */
    public int position;
    /**
     * shareExcelFile sets this to the fixed export path. It stays null until the first export.
     */
    public File excelFile= null;
    public LandViewActivity activity;
    /**
     * This is created in onCreate with the application context. Both export methods read every row
     * through it.
     */
    public DatabaseHelper databaseHelper=null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_view);
        activity=this;
        AnalyticsHelper tracker = AnalyticsHelper.getInstance(this);
        tracker.logScreen("LandView",this.getClass().getCanonicalName());
        databaseHelper = new DatabaseHelper(getApplicationContext());
        new DatabaseHelper(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);

        // The two string resources are the toggle's accessibility descriptions for the open and
        // closed states. Registering the toggle as a drawer listener keeps the toolbar icon in
        // step as the drawer slides.
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(mToggle);
        // Sync the drawer indicator with the current state of the start drawer
        mToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Indices 0 to 4 pair with the CMYK, HSV, Lab, HSL and XYZ images in that order, so a
        // change on either side must keep this pairing.
        this.findViewById(R.id.imageViewMenuCMYK).setOnClickListener(new MenuClickListener(this, 0));
        this.findViewById(R.id.imageViewMenuHSV).setOnClickListener(new MenuClickListener(this, 1));
        this.findViewById(R.id.imageViewMenuLab).setOnClickListener(new MenuClickListener(this, 2));
        this.findViewById(R.id.imageViewMenuHSL).setOnClickListener(new MenuClickListener(this, 3));
        this.findViewById(R.id.imageViewMenuXYZ).setOnClickListener(new MenuClickListener(this, 4));
        // The request uses request code 1. This class overrides no result callback, so a denial
        // changes nothing that this screen does.
        String[] perms = {"android.permission.WAKE_LOCK", "android.permission.CAMERA"};
        requestPermissions(perms, 1);
        // The task runs off the main thread, so onCreate returns without waiting for it. The
        // thread is neither kept nor joined.
        Thread t = new Thread(new ActivityTask(26,this));
        t.start();
    }

    /**
     * Drawer items: the export shares the measured colours as .xls; every other item opens its
     * screen (the account item opens the user home when a user is signed in, else the login).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Because the drawer closes before any branch runs, it also closes for ids that no branch
        // handles.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (id == R.id.nav_export) {
            shareExcelFile();
            // The export is handled in place and starts no new activity.
            return true;
        }
        Intent intent;
        if (id == R.id.nav_gallery) {
            intent = new Intent(this, PhotosActivity.class);
        } else if (id == R.id.nav_self_analysis) {
            intent = new Intent(this, SelfColorAnalysis.class);
        } else if (id == R.id.nav_comparison_history) {
            intent = new Intent(this, ColorComparisonActivity.class).putExtra("show_comparison_history", true);
        } else if (id == R.id.nav_camera_picker) {
            intent = new Intent(this, CameraPickerActivity.class);
        } else if (id == R.id.nav_live_scan) {
            intent = new Intent(this, LiveProcess.class);
        } else if (id == R.id.nav_color_picker) {
            intent = new Intent(this, ColorPickerActivity.class);
        } else if (id == R.id.nav_converter) {
            intent = new Intent(this, ColorConverterActivity.class);
        } else if (id == R.id.nav_explorer) {
            intent = new Intent(this, ColorExplorerActivity.class);
        } else if (id == R.id.nav_palettes) {
            intent = new Intent(this, PaletteStudioActivity.class);
        } else if (id == R.id.nav_paint_db) {
            intent = new Intent(this, PaintDbComparisonActivity.class);
        } else if (id == R.id.nav_applications) {
            intent = new Intent(this, ApplicationActivity.class);
        } else if (id == R.id.nav_store) {
            intent = new Intent(this, AmazonStoreActivity.class);
        } else if (id == R.id.nav_account) {
            // The target is chosen at tap time from UserHomeActivity.isAccountSignedIn(), so
            // signing in or out between taps changes where this item leads.
            intent = new Intent(this, UserHomeActivity.isAccountSignedIn() ? UserHomeActivity.class : LoginActivity.class);
        } else if (id == R.id.nav_support_info) {
            intent = new Intent(this, SupportInfoActivity.class);
        } else if (id == R.id.nav_support_purchase) {
            intent = new Intent(this, DirectSupportPurchaseActivity.class).putExtra("direct_support_purchase", true);
        } else {
            // Returning false leaves the item unselected and starts nothing.
            return false;
        }
        startActivity(intent);
        return true;
    }

    /**
     * Each call rebuilds the whole workbook from every stored row. The "Lab Tools App" sheet has
     * 21 columns: 11 stored values, then 10 computed from the RGB text. The "Graphs" sheet has
     * wavelengths in column 0 and one spectrum column per row. With two rows, data fills rows 1
     * and 2 of the first sheet and columns 1 and 2 of the second.
     */
    public final void writeExcelFile() {

        // shareExcelFile checks this same directory and file name afterwards, so the two must stay
        // in step.
        File outputFile = new File(getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls");
        List<Person> people = databaseHelper.GetDataPerson();

        WritableWorkbook workbook = null;
        try {
            workbook = jxl.Workbook.createWorkbook(outputFile);

            WritableSheet draratroSheet = workbook.createSheet("Lab Tools App", 0);
            WritableSheet graphSheet = workbook.createSheet("Graphs", 1);

            // The header order must match the values array filled below, index for index.
            String[] headers = {"Sample name", "Detected color", "Collection date", "CIE L", "CIE a*", "CIE b*", "Chroma", "HUE","R","G","B"};
            String[] convertHeaders = {"CMYK", "HSV", "HSL","XYZ", "LCh", "RYB", "Luminance", "Binary", "Wavelength(nm)", "Frequency(THz)"};

            for (int i = 0; i < headers.length; i++) {
                draratroSheet.addCell(new Label(i, 0, headers[i]));
            }

            for (int i = 0; i < convertHeaders.length; i++) {
                // Offsetting by headers.length (11) puts the converted headers in columns 11 to
                // 20, right after the stored ones.
                draratroSheet.addCell(new Label(i + headers.length, 0, convertHeaders[i]));
            }

            for (int i = 0; i < people.size(); i++) {
                // The length 11 matches headers. A header added without a matching value here
                // would leave that column empty.
                String[] values = new String[11];
                Person person = people.get(i);
                values[0] = person.getDisplayName();
                values[1] = person.getSample();
                values[2] = excel.ExcelExport.formatCollectionDate(this, person);
                values[3] = person.getCieL();
                values[4] = person.getCieA();
                values[5] = person.getCieB();
                values[6] = person.getCroma();
                values[7] = person.getHue();
                values[8] = person.getRi2();
                values[9] = person.getGi2();
                values[10] = person.getBi2();

                for (int j = 0; j < values.length; j++) {
                    // The row is i+1 because row 0 holds the headers, so the first Person lands on
                    // row 1.
                    draratroSheet.addCell(new Label(j, i + 1, values[j]));
                }

                String[] convertedValues = new String[10];
                // R, G and B are stored as text and parsed here; a value that is not an integer
                // throws NumberFormatException, which fails the write below.
                int r = Integer.parseInt(person.getRi2());
                int g = Integer.parseInt(person.getGi2());
                int b = Integer.parseInt(person.getBi2());
                convertedValues[0] = ColorGenerator.cmyk(r, g, b); // CMYK
                convertedValues[1] = ColorGenerator.hsv(r, g, b); // HSV
                convertedValues[2] = ColorGenerator.hsl(r, g, b); // HSL
                convertedValues[3] = ColorGenerator.xyz(r, g, b); // XYZ
                convertedValues[4] = ColorGenerator.lch(r, g, b); // LCh
                convertedValues[5] = ColorGenerator.ryb(r, g, b); // RYB
                convertedValues[6] = ColorGenerator.luminance(r, g, b); // Luminância
                // Color.rgb sets the alpha byte to 0xFF, so the int is negative and the string
                // always has 32 digits. For r=g=b=0 the result is eight ones followed by 24 zeros.
                convertedValues[7] = Integer.toBinaryString(Color.rgb(r, g, b)); // Binário
                // Only this column gets a unit appended. The others keep the text exactly as
                // ColorGenerator returns it.
                convertedValues[8] = ColorGenerator.wavelength(r, g, b) + " nm"; // Comprimento de Onda (nm)
                convertedValues[9] = ColorGenerator.frequency(r, g, b); // Frequência (THz)

                for (int j = 0; j < convertedValues.length; j++) {
                    draratroSheet.addCell(new Label(j + headers.length, i + 1, convertedValues[j]));
                }
            }



            // Primeira célula da aba de gráficos: "X nm"
            graphSheet.addCell(new Label(0, 0, "X nm"));

            // Definindo os nomes das colunas com base nos nomes de usuário
            for (int i = 0; i < people.size(); i++) {
                // Each person gets column j+1 here and in the spectrum loop below, so each name
                // heads its own spectrum column, with column 0 kept for the "X nm" axis.
                graphSheet.addCell(new Label(i + 1, 0, people.get(i).getDisplayName())); // Os nomes de usuário começam da coluna 1
            }
            // Column 0 is filled only from the first row's colour. With no rows, the sheet keeps
            // just its header cell.
            if (!people.isEmpty()) {
                Person firstPerson = people.get(0);
                int r = Integer.parseInt(firstPerson.getRi2());
                int g = Integer.parseInt(firstPerson.getGi2());
                int b = Integer.parseInt(firstPerson.getBi2());

                ArrayList<Double> wavelengths = Listagem.getWavelengths(r, g, b);
                for (int i = 0; i < wavelengths.size(); i++) {
                    graphSheet.addCell(new Label(0, i + 1, wavelengths.get(i).toString())); // Os comprimentos de onda começam da linha 1
                }
            }

            // Iterar através de cada pessoa e adicionar os valores do espectro de absorção à planilha
            for (int j = 0; j < people.size(); j++) {
                Person person = people.get(j);
                // The first loop has already parsed these same values, so a bad one would have
                // stopped the write before this point.
                int r = Integer.parseInt(person.getRi2());
                int g = Integer.parseInt(person.getGi2());
                int b = Integer.parseInt(person.getBi2());

                // Obter o espectro de absorção para a pessoa atual
                ArrayList<Double> absorptionSpectrum = Listagem.getAbsorptionSpectrum(r, g, b);

                for (int i = 0; i < absorptionSpectrum.size(); i++) {
                    graphSheet.addCell(new Label(j + 1, i + 1, absorptionSpectrum.get(i).toString())); // Os valores do espectro começam da linha 1
                }
            }


            // jxl keeps the cells in memory until write(), and close() then releases the file.
            // Both calls are needed, in this order, for a complete file.
            workbook.write();
            workbook.close();
        } catch (IOException | WriteException | NumberFormatException e) {
            // For example, a Person whose R text is "12.5" throws at parseInt, skips write(), and
            // lands here.
            e.printStackTrace();
            // A failed write is closed and leaves no file, so shareExcelFile shares no partial or
            // earlier file and shows the help dialog instead.
            try {
                if (workbook != null) workbook.close();
            } catch (IOException | WriteException closeError) {
                closeError.printStackTrace();
            }
            outputFile.delete();
        }
    }


    /**
     * This runs on the main thread from the drawer tap, so the workbook is written synchronously
     * before sharing starts.
     */
    public final void shareExcelFile() {

        try {
            Intent launchIntent = getIntent();
            // The index comes from the intent that started this activity, not from the drawer
            // item.
            position = launchIntent.getIntExtra("Position", DEFAULT_VALUE);
            List<Person> people = databaseHelper.GetDataPerson();
            // With no measured colour at that index (for example an empty database) nothing is
            // written or shared, and the help dialog below shows instead.
            boolean hasData = position < people.size();
            if (hasData) {
                writeExcelFile();
            }

            // When hasData is false, an earlier file at this path may still exist, but the check
            // below ignores it.
            excelFile= new File(getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls");
            if (hasData && excelFile.exists()) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/html");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match the app's declared FileProvider, and the file must lie
                // under one of its configured paths. Otherwise getUriForFile throws
                // IllegalArgumentException, which is caught below.
                try {
                    if (excelFile.exists()) {
                        // Use FileProvider to create a content URI for the file
                        Uri contentUri = FileProvider.getUriForFile(this, "com.draratro.fileprovider", excelFile);


                        Intent shareIntent = new ShareCompat.IntentBuilder(this)
                                .setStream(contentUri)
                                .setType("text/html")
                                .getIntent();

                        // The final intent is forced back to ACTION_SEND with the file URI as its
                        // data and the .xls type, which replaces the "text/html" type set
                        // earlier, and the read grant is added again.
                        startActivity(
                                shareIntent.setAction(Intent.ACTION_SEND)
                                        .setDataAndType(contentUri, "application/vnd.ms-excel")
                                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        );
                    }
                } catch (IllegalArgumentException e) {
                    // This case is only logged, and the user sees no message.
                    Log.e("File Selector", "The selected file can't be shared: " +
                            excelFile.toString());
                }
            }else {
                // This branch runs when position is not below the row count or when no file exists
                // after writing.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("Help");
                builder.setMessage("Your data is empty.\n" +
                        "To attach properly, first hold at least two conversions.\n" +
                        "If you already did this and can not attach or open your file.\nPlease send an e-mail to:\n" +
                        "\ncontact@support.example" +
                        "\n\nInform to us your mobile model and if you have SDCARD.\n" +
                        "\nAlso, you can try to find manually on path(Android/data/com.draratro/files/excel_files/LabToolsDraratroData.xls)");

                // A null listener simply dismisses the dialog.
                builder.setNeutralButton("Ok", null);
                builder.show();
            }
        } catch (Exception e) {
            // Any other failure is only printed, and the screen stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Leaving out super.onBackPressed() means the back key does not finish this activity, so
     * pressing back keeps the user on this screen.
     */
    @Override
    public final void onBackPressed() {

        // Do Nothing

    }
}
