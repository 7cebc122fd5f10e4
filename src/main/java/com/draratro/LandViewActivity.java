package com.draratro;

import tasks.ActivityTask;

import navigation.NavigationItemListener;

import cells.TextCell;

import sheets.SheetWriteException;
import sheets.Worksheet;
import sheets.WorkbookFile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.google.android.material.navigation.NavigationView;

import compat.ShareHelper;

import appcompat.ActionBarDrawerToggle;
import appcompat.AppCompatActivity;

import helpers.ScreenTracker;
import helpers.MenuClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import colors.ColorConverter;

public class LandViewActivity extends AppCompatActivity implements NavigationItemListener {
    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public int position;
    public File excelFile= null;
    public LandViewActivity activity;
    public DatabaseHelper databaseHelper=null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_view);
        activity=this;
        ScreenTracker tracker = ScreenTracker.getInstance(this);
        tracker.logScreen("LandView",this.getClass().getCanonicalName());
        databaseHelper = new DatabaseHelper(getApplicationContext());
        new DatabaseHelper(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.navigationView);

        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(mToggle);
        // Sync the drawer indicator with the current state of the start drawer
        View startDrawer = mToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
        if (startDrawer != null && DrawerLayout.isDrawerOpen(startDrawer)) {
            // The toggle's indicator is set to the arrow's end position when the start drawer is
            // already open and to its start position otherwise, so the icon matches the drawer on
            // first draw.
            mToggle.setPosition(1.0F);
        } else {
            mToggle.setPosition(0.0F);
        }
        View drawer = mToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
        // The description names the action a tap would take: "close" while the start drawer is
        // open, "open" while it is shut.
        int descRes = (drawer != null && DrawerLayout.isDrawerOpen(drawer))
                ? mToggle.closeDrawerDescRes : mToggle.openDrawerDescRes;
        // The flag makes this warning appear at most once per toggle, even if the indicator is
        // refreshed again.
        if (!mToggle.warnedForDisplayHomeAsUp && !mToggle.delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            mToggle.warnedForDisplayHomeAsUp = true;
        }
        mToggle.delegate.setActionBarUpIndicator(mToggle.arrowDrawable, descRes);

        navigationView.setNavigationItemSelectedListener(this);
        this.findViewById(R.id.imageViewMenuCMYK).setOnClickListener(new MenuClickListener(this, 0));
        this.findViewById(R.id.imageViewMenuHSV).setOnClickListener(new MenuClickListener(this, 1));
        this.findViewById(R.id.imageViewMenuLab).setOnClickListener(new MenuClickListener(this, 2));
        this.findViewById(R.id.imageViewMenuHSL).setOnClickListener(new MenuClickListener(this, 3));
        this.findViewById(R.id.imageViewMenuXYZ).setOnClickListener(new MenuClickListener(this, 4));
        String[] perms = {"android.permission.WAKE_LOCK", "android.permission.CAMERA"};
        // Request code 1 identifies this permission request when its result comes back.
        requestPermissions(perms, 1);
        // The task runs on its own thread so that onCreate returns without waiting for it.
        Thread t = new Thread(new ActivityTask(26,this));
        t.start();
    }

    public final void writeExcelFile() {

        // The file name and folder must match the ones in shareExcelFile, which reopens this path
        // after the write to decide whether there is anything to share.
        File outputFile = new File(getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls");
        List<Person> people = databaseHelper.GetDataPerson();

        try {
            WorkbookFile workbook = excel.ExcelExport.createWorkbook(outputFile);

            Worksheet draratroSheet = workbook.createSheet(0, "Lab Tools App");
            Worksheet graphSheet = workbook.createSheet(1, "Graphs");

            String[] headers = {"Sample name", "Detected color", "Collection date", "CIE L", "CIE a*", "CIE b*", "Chroma", "HUE","R","G","B"};
            String[] convertHeaders = {"CMYK", "HSV", "HSL","XYZ", "LCh", "RYB", "Luminance", "Binary", "Wavelength(nm)", "Frequency(THz)"};

            for (int i = 0; i < headers.length; i++) {
                draratroSheet.addCell(new TextCell(headers[i], i, 0));
            }

            for (int i = 0; i < convertHeaders.length; i++) {
                // Conversion headers sit right after the eleven base headers, so the first
                // conversion column is index 11.
                draratroSheet.addCell(new TextCell(convertHeaders[i], i + headers.length, 0));
            }

            for (int i = 0; i < people.size(); i++) {
                // The size 11 must equal headers.length, or values would fall under the wrong
                // headings.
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
                    // Data rows start at row 1 because row 0 holds the headers; person i goes on
                    // row i + 1.
                    draratroSheet.addCell(new TextCell(values[j], j, i + 1));
                }

                String[] convertedValues = new String[10];
                // R, G and B are stored as text and parsed here; a value that is not an integer
                // throws NumberFormatException, which the IOException catch below does not cover,
                // so it escapes this method.
                int r = Integer.parseInt(person.getRi2());
                int g = Integer.parseInt(person.getGi2());
                int b = Integer.parseInt(person.getBi2());
                convertedValues[0] = ColorConverter.toCmyk(r, g, b); // CMYK
                convertedValues[1] = ColorConverter.toHsv(r, g, b); // HSV
                convertedValues[2] = ColorConverter.toHsl(r, g, b); // HSL
                convertedValues[3] = ColorConverter.toXyz(r, g, b); // XYZ
                convertedValues[4] = ColorConverter.toLch(r, g, b); // LCh
                convertedValues[5] = ColorConverter.toRyb(r, g, b); // RYB
                convertedValues[6] = ColorConverter.toLuminance(r, g, b); // Luminância
                // Color.rgb packs full alpha into the top byte, so this binary string is always 32
                // digits long, for example 11111111000000000000000000000000 for black.
                convertedValues[7] = Integer.toBinaryString(Color.rgb(r, g, b)); // Binário
                convertedValues[8] = ColorConverter.toWavelength(r, g, b) + " nm"; // Comprimento de Onda (nm)
                convertedValues[9] = ColorConverter.toFrequency(r, g, b); // Frequência (THz)

                for (int j = 0; j < convertedValues.length; j++) {
                    draratroSheet.addCell(new TextCell(convertedValues[j], j + headers.length, i + 1));
                }
            }



            // Primeira célula da aba de gráficos: "X nm"
            graphSheet.addCell(new TextCell("X nm", 0, 0));

            // Definindo os nomes das colunas com base nos nomes de usuário
            for (int i = 0; i < people.size(); i++) {
                graphSheet.addCell(new TextCell(people.get(i).getDisplayName(), i + 1, 0)); // Os nomes de usuário começam da coluna 1
            }
            // The wavelength axis comes from the first person's colour only; with no people the
            // graph sheet holds just the header row.
            if (!people.isEmpty()) {
                Person firstPerson = people.get(0);
                int r = Integer.parseInt(firstPerson.getRi2());
                int g = Integer.parseInt(firstPerson.getGi2());
                int b = Integer.parseInt(firstPerson.getBi2());

                ArrayList<Double> wavelengths = Listagem.getWavelengths(r, g, b);
                for (int i = 0; i < wavelengths.size(); i++) {
                    // Wavelengths fill column 0 from row 1 down, and each person's spectrum below
                    // lines up with them by row index.
                    graphSheet.addCell(new TextCell(wavelengths.get(i).toString(), 0, i + 1)); // Os comprimentos de onda começam da linha 1
                }
            }

            // Iterar através de cada pessoa e adicionar os valores do espectro de absorção à planilha
            for (int j = 0; j < people.size(); j++) {
                Person person = people.get(j);
                int r = Integer.parseInt(person.getRi2());
                int g = Integer.parseInt(person.getGi2());
                int b = Integer.parseInt(person.getBi2());

                // Obter o espectro de absorção para a pessoa atual
                ArrayList<Double> absorptionSpectrum2 = Listagem.getAbsorptionSpectrum(r, g, b);

                for (int i = 0; i < absorptionSpectrum2.size(); i++) {
                    // Person j fills column j + 1, matching the name written in that column's
                    // header row.
                    graphSheet.addCell(new TextCell(absorptionSpectrum2.get(i).toString(), j + 1, i + 1)); // Os valores do espectro começam da linha 1
                }
            }


            // The workbook is closed only after a successful write; on an exception it is left
            // unclosed and the error is only printed.
            workbook.write();
            workbook.close();
        } catch (IOException | SheetWriteException e) {
            e.printStackTrace();
        }
    }


    public final void shareExcelFile() {

        try {
            Intent shareIntent = getIntent();
            // Without a "Position" extra the index defaults to 0.
            position = shareIntent.getIntExtra("Position", DEFAULT_VALUE);
            List<Person> people = databaseHelper.GetDataPerson();
            // This lookup throws when the index is past the end of the list, for example when the
            // database is empty, and the outer catch then skips the share entirely without writing
            // the file.
            Person remove = people.get(position);
            writeExcelFile();

            // This is the same path writeExcelFile writes to; the existence check below is what
            // separates the share path from the help dialog.
            excelFile= new File(getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls");
            if (excelFile.exists()) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/html");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    if (excelFile.exists()) {
                        // Use FileProvider to create a content URI for the file
                        Uri contentUri = FileProvider.getUriForFile(this, excelFile);


                        Intent shareIntent1 = new Intent().setAction(Intent.ACTION_SEND);

                        shareIntent1.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
                        shareIntent1.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getPackageName());

                        shareIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // Send the basic information of the calling activity
                        ComponentName componentName = null;
                        Context mContext = this;
                        // Unwrap ContextWrapper layers until an Activity is found, so the
                        // receiving app can see which activity started the share; the loop stops
                        // at the first non-wrapper context.
                        while (componentName == null && mContext != null) {
                            if (mContext instanceof Activity) {
                                componentName = ((Activity) mContext).getComponentName();
                                break;
                            } else if (mContext instanceof ContextWrapper) {
                                mContext = ((ContextWrapper) mContext).getBaseContext();
                            } else break;
                        }
                        if (componentName != null) {
                            shareIntent1.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                            shareIntent1.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                        }

                        // A single stream goes into EXTRA_STREAM; several streams use ACTION_SEND_MULTIPLE
                        ArrayList<Uri> streams = contentUri != null ?
                                new ArrayList<Uri>() {{
                                    add(contentUri);
                                }} : null;

                        shareIntent1.setType("text/html");

                        // With one URI the stream goes into EXTRA_STREAM under ACTION_SEND; only
                        // more than one switches to ACTION_SEND_MULTIPLE.
                        if (streams != null && streams.size() > 1) {
                            shareIntent1.setAction(Intent.ACTION_SEND_MULTIPLE);
                            shareIntent1.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                    new ArrayList<>(streams));
                            ShareHelper.migrateStreamToClipData(shareIntent1, streams);
                        } else {
                            shareIntent1.setAction(Intent.ACTION_SEND);
                            if (streams != null && !streams.isEmpty()) {
                                shareIntent1.putExtra(Intent.EXTRA_STREAM, streams.get(0));
                                // Copying the stream into ClipData lets the read-URI grant reach
                                // the receiving app.
                                ShareHelper.migrateStreamToClipData(shareIntent1, streams);
                            } else {
                                shareIntent1.removeExtra(Intent.EXTRA_STREAM);
                                shareIntent1.setClipData(null);
                                // With no stream there is nothing to grant, so the read permission
                                // flag is cleared.
                                shareIntent1.setFlags(shareIntent1.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                        }

                        // The final intent is forced back to ACTION_SEND with the file URI as its
                        // data and "text/plain" as its type, which replaces the "text/html" type
                        // set earlier, and the read grant is added again.
                        startActivity(
                                shareIntent1.setAction(Intent.ACTION_SEND)
                                        .setDataAndType(contentUri, "text/plain")
                                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        );
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("File Selector", "The selected file can't be shared: " +
                            excelFile.toString());
                }
            }else if(!excelFile.exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("Help");
                builder.setMessage("Your data is empty.\n" +
                        "To attach properly, first hold at least two conversions.\n" +
                        "If you already did this and can not attach or open your file.\nPlease send an e-mail to:\n" +
                        "\ncontact@support.example" +
                        "\n\nInform to us your mobile model and if you have SDCARD.\n" +
                        "\nAlso, you can try to find manually on path(Android/data/com.draratro/files/excel_files/LabToolsDraratroData.xls)");

                builder.setNeutralButton("Ok", null);
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back presses are ignored, so this screen is not closed by the back button.
     */
    @Override
    public final void onBackPressed() {

        // Do Nothing

    }
}
