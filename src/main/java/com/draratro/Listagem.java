/*
 * Shows the stored colour measurements in a list and opens the scan, picker, gallery and detail
 * screens from its options menu. onCreate builds the list through listar, which also sends a
 * long-clicked row's position to the detail screen. The Export item runs send, which calls
 * saveDataDbToExcel to write every stored row into a two-sheet .xls file under the app's external
 * files directory, then offers that file to other apps through FileProvider. The two methods share
 * the file and workbook fields. The spectrum columns of the second sheet come from
 * SpectrumEstimator through getWavelengths and getAbsorptionSpectrum.
 */
package com.draratro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.NameAdapter;
import com.draratro.Adapter.Person;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import colormath.SpectrumEstimator;

public class Listagem extends AppCompatActivity {

	/**
	 * Set by listar and replaced by setDataToAdapter each time the layout is inflated again.
	 */
	ListView listView;
	/**
	 * Used to build the list and to delete rows; created in listar. dbhelper below is created
	 * later in onCreate and serves the export path.
	 */
	DatabaseHelper helper;
	NameAdapter adapter = null;
	DatabaseHelper dbhelper = null;
	/**
	 * Export target. send and saveDataDbToExcel both assign it to the same path, so send can check
	 * whether the write produced a file.
	 */
	File file = null;
	/**
	 * Opened in saveDataDbToExcel and written and closed at the end of that method.
	 */
	WritableWorkbook wb = null;
	View view;
	/**
	 * Row index that send reads from this activity's launch intent; it is 0 when the extra is
	 * absent.
	 */
	int Position;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// listar runs before dbhelper is assigned, so dbhelper is still null while the list is
		// built; listar only uses helper.
		super.onCreate(savedInstanceState);
		
		//Set our own ActionBar from library
        getSupportActionBar();
        
        //Show listview
        listar();
        
        //Show toast for long click help
        Toast.makeText(getApplicationContext(), "Long click on items for more..", Toast.LENGTH_LONG).show();
        
        //Database
        dbhelper = new DatabaseHelper(getApplicationContext());
        
        //Permissions for API Android 6+
        try {
			// Runtime permission checks exist only from API 23. Request codes 1 and 2 tell the two
			// requests apart in any result callback.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.WAKE_LOCK}, 1 /* [req_code]*/);
				}
			}
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.CAMERA}, 2 /* [req_code]*/);
				}
			}
			
		} catch (Exception err) {
			err.printStackTrace();
		}
        
        
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Confi items with title
		
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// menu_main is inflated first, then items with ids 0 to 8 are added. Those ids are the
		// case labels in onOptionsItemSelected, so changing one means changing the matching case.
		super.onCreateOptionsMenu(menu);
				
			//Creating items
			menu.add(Menu.NONE, 0, Menu.NONE, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
			menu.add(Menu.NONE, 1, Menu.NONE, "Support").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
			menu.add(Menu.NONE, 2, Menu.NONE, "Update app").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
			menu.add(Menu.NONE, 3, Menu.NONE, "How to use").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
			menu.add(Menu.NONE, 4, Menu.NONE, "Share").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
			MenuItem galleryItem = menu.add(Menu.NONE, 5, Menu.NONE, "Read color on Gallery");
			galleryItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			galleryItem.setIcon(R.drawable.picture);
			
			menu.add(Menu.NONE, 6, Menu.NONE, "Export").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
			// Scan and Picker may appear in the action bar when there is room; every other added
			// item stays in the overflow menu.
			menu.add(Menu.NONE, 7, Menu.NONE, "Scan").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			
			menu.add(Menu.NONE, 8, Menu.NONE, "Picker").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			
			
			
		return true;
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch, default included, returns true, so the framework treats each item as
		// handled. Exceptions from the helper methods are caught and dropped, which leaves the
		// screen as it was.
		switch (item.getItemId()) {
		case android.R.id.home:
			try {
				finish();	
				return true;					
			}catch (Exception e) {
			}
			
			return true;		
			
		case 8:
			startActivity(new Intent(getApplicationContext(), CameraPickerActivity.class));
			return true;
			
		case 7:
			try {
				openLiveScan();	
				return true;					
			}catch (Exception e) {
			}
			
			return true;	

		case 6:
			try {
				send();	
				return true;					
			}catch (Exception e) {
			}
			
			return true;
			
		case 5:
			// Finishing after the start means Back from the gallery reader does not return to this
			// instance of the list.
			startActivity(new Intent(getApplicationContext(), PhotosActivity.class));
			finish();
			return true;
			
		case 4:
			try {
				Toast.makeText(getApplicationContext(), "Sharing please wait...", Toast.LENGTH_LONG).show();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Hey! Check this app, Draratro");
				i.putExtra(Intent.EXTRA_TEXT,
					"Using this, you can identify color names and get CIE La*b*, RGB, dE*, HEX and much more using your smartphone camera! Get it on Google Play"
							+ "\n" + "https://play.google.com/store/apps/details?id=com.draratro");
				
				// A fresh copy of this list screen starts before the share chooser, and this
				// instance finishes afterwards, so the chooser opens over the new list.
				startActivity(new Intent(getApplicationContext(), Listagem.class));
				
				startActivity(Intent.createChooser(i, "Share"));			
				
			} catch (Exception erro) {
				erro.printStackTrace();
			}
			
			try {
				finish();
			} catch (Exception e) {
			}
			
			return true;
			
		case 3:
			try {
				howToUse();
				return true;
			} catch (Exception e) {
			}
			
			return true;
			
		case 2:
			try {
				update();
				return true;
			} catch (Exception e) {
			}
			
			return true;
			
		case 1:
			try {
				support();
				return true;
			} catch (Exception e) {
			}
			
			return true;
			
		case 0:
			try {
				deleteMenu();
				return true;				
			} catch (Exception e) {
			}
			
			return true;
		
		default:
				return true;
		}
	}

	
	public void send() {
		try {
			
			//Interact people list
			Position = getIntent().getIntExtra("Position", 0);
			// With two stored rows, Position 0 or 1 exports and Position 2 shows the help dialog.
			// When a row exists, saveDataDbToExcel writes every stored row, not just the one at
			// Position.
			List listaP = dbhelper.GetDataPerson();
			// With no measured colour at that index nothing is written, and the help dialog shows
			boolean hasData = Position < listaP.size();
			if (hasData) {
				Person personDb = (Person) listaP.get(Position);
			
				//Set data colors
				saveDataDbToExcel(personDb);
			}
			
			//Email chooser
			file = new File(getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls");
			
			//Verify if file exists
			if (hasData && file.exists()) {		
				
				//Intent email
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// Both conditions are needed. Even so, if the workbook could not be created this
				// time, a file left by an earlier export still passes the exists check.
				emailIntent.setType("text/html");
				emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				
				//Set Intents to use file provider an avoid Android Api 23+ problem				
				try {
				    // The authority must match the FileProvider declared for the app.
				    // getUriForFile throws IllegalArgumentException for a file outside the
				    // provider's configured paths; that exception is only logged below, and the
				    // email chooser still follows.
				    if(file.exists()) {
				    	//Uri 
				        Uri contentUri = FileProvider.getUriForFile(this, "com.draratro.fileprovider", file);
				        
				        //Build and run intent				        
				        Intent intent = ShareCompat.IntentBuilder.from(this)
				                .setStream(contentUri) // uri from FileProvider
				                .setType("text/html")
				                .getIntent()
				                .setAction(Intent.ACTION_SEND)
				                .setDataAndType(contentUri, "application/vnd.ms-excel")
				                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				        
				        // This content-URI intent starts without a chooser, and the email chooser
				        // below starts after it, so two share activities open in turn.
				        startActivity(intent);				        				        
				            
				    }
				} catch (IllegalArgumentException e) {
				    Log.e("File Selector", "The selected file can't be shared: " + file.toString());
				}	
				
				
				//Let send only the target file				
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + file));
				// EXTRA_STREAM is a single key, so each call replaces the last one and the intent
				// ends up carrying the absolute-path file URI.
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + file.getPath()));
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
							
				//Run 			 	
		        startActivity(Intent.createChooser(emailIntent, "Export"));
				
			} else {
				mensagemCaixa2("Help",
						"Your data is empty.\nTo attach properly, first hold at least two conversions.\nIf you already did this and can not attach or open your file."
								+ "\nPlease send an e-mail to:\n\n" + "help@app-support.example"+"\n\nInform to us your mobile model and if you have SDCARD." + "\n\nAlso, you can try to find manually on path(Android/data/com.draratro/files/excel_files/LabToolsDraratroData.xls)");
			}
			
			
		} catch (Exception erro) {
			erro.printStackTrace();
		}
		
	}
	
	
	//Msg for save
	public void mensagemCaixa2(String titulo, String frase) {

		// The neutral button has a null listener, so Ok only dismisses the dialog.
		AlertDialog.Builder mensagem = new AlertDialog.Builder(this);
		mensagem.setTitle(titulo);
		mensagem.setMessage(frase);
		mensagem.setNeutralButton("Ok", null);
		mensagem.show();

	}
	
	
	//How to use message
	public void howToUse(){		
		
		mensagemCaixa(
				"How to use:",
				"Hello!\n\n To start measuring colors, keep the crosshair on your color target and press camera button to capture.\n\n On Picker mode: Moment 1, will show your color.\n Moment 2, will show your last color measured to compare.\n\n In Scan mode you can identify colors in real time. Also, you can see your color list with all measured colors. Enjoy!"
			);
	}
	
	//Method to show List On main screen
	public void listar() {

		// Inflates the listview layout again and binds a new adapter over every stored row. Any
		// exception, from the database or the layout, is printed and leaves whatever was built
		// before it.
		try {
			
			//Set our layout with ListView
			this.setContentView(R.layout.listview);

			//Database helper
			helper = new DatabaseHelper(getApplicationContext());
			
			//ListView to show colors
			listView = findViewById(R.id.listView);
			
			//List of data
			List list = helper.GetDataPerson();
			
			//Adapter for list and view
			adapter = new NameAdapter(this, R.layout.row, list);
			
			//Set adapter		
			listView.setAdapter(adapter);

			//On long click on an item, pass its position to the detail screen
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int pos, long id) {
					
					Log.v("long clicked", "pos: " + pos + "id:" + id);
					
					// The adapter position goes out as the Position extra, the same key that send
					// reads from its own launch intent.
					Intent myIntent = new Intent(Listagem.this, LandViewActivity.class);
					myIntent.putExtra("Position", pos);
					Listagem.this.startActivity(myIntent);

					return true;
				}
				
			});
			

		} catch (Exception erro) {
			erro.printStackTrace();
		}
	}
	
	
	public void openLiveScan(){
		try {
			
			// A failure to start the live scan screen, such as an activity not declared in the
			// manifest, is printed and ignored.
			startActivity(new Intent(getApplicationContext(), LiveProcess.class));
			
		} catch (Exception erro) {
			erro.printStackTrace();
		}
	}

	
	/*Methods to delete data main DB*/
	
	
	
	public void deleteMenu() {

		try {
			
			
			//Alert Dialog to yes or no
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Rows are deleted only from the Yes button. show returns at once, so this method
			// never waits for the choice.
			builder.setMessage("Delete all colors?").setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							try {
								// Uses helper from listar. If helper was never set, the
								// NullPointerException lands in the catch below, which shows Error
								// and skips the list refresh.
								helper.deleteAllPerson();
								
								//Message show data deleted 
								mensagemCaixa("Hey!", "Your data was deleted!");
								
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
								return;				
							}

								try {
									// Rebuilds the list from the now-empty table so the old rows
									// disappear from the screen.
									setDataToAdapter();
								} catch (Exception e) {
								}
		
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Toast.makeText(getApplicationContext(), "Canceled", Toast.LENGTH_LONG).show();
						}
					});
			builder.create();
			builder.show();
			
		} catch (Exception e) {
			
		}
		

	}
	
	/**
	 * Inflates the layout and binds a new adapter as listar does. Unlike listar, it attaches no
	 * long-click listener to the new ListView, and it swallows every exception silently.
	 */
	public void setDataToAdapter() {

		try {
			// Set data for table

			this.setContentView(R.layout.listview);

			helper = new DatabaseHelper(getApplicationContext());
			listView = findViewById(R.id.listView);
			List list = helper.GetDataPerson();
			adapter = new NameAdapter(this, R.layout.row, list);
			listView.setAdapter(adapter);

		} catch (Exception e) {
		}

	}

	
	//Message msg show box message
	public void mensagemCaixa(String titulo, String frase) {

		AlertDialog.Builder mensagem = new AlertDialog.Builder(this);
		mensagem.setTitle(titulo);
		mensagem.setMessage(frase);
		mensagem.setNeutralButton("Ok", null);
		mensagem.show();

	}
	
	public void support(){
		mensagemCaixa("Support",
				"If you need help, please send mail to: " + "\n" +" help@app-support.example" + "\n " + "Sorry for any problem. "
				+ "\n " + "Best wishes The Support Team");
		
	}
	
	public void update(){
		try {
			
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.draratro"));
			// If no app can open the store page, startActivity throws ActivityNotFoundException,
			// which the empty catch swallows.
			startActivity(intent);
			
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Replaces the export file with a fresh workbook on each call. Sheet 0 holds one row per
	 * stored colour under a header row, and sheet 1 holds spectrum values for charting. The person
	 * parameter is reused as the loop variable, so the passed value is never read.
	 */
	public void saveDataDbToExcel(Person person) {

		file = new File(getExternalFilesDir("Excel Files"), "LabToolsDraratroData.xls");
		
		List listdata = dbhelper.GetDataPerson();

		try {
			// If the workbook cannot be created nothing is written, and send() finds no file to share
			wb = Workbook.createWorkbook(file);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		//Name two plans
		wb.createSheet("Lab Tools App", 0);
		wb.createSheet("Graphs", 1);

		// Sheets are fetched back by the indexes they were just created with.
		WritableSheet plan = wb.getSheet(0);
		WritableSheet plan_graphs = wb.getSheet(1);

		try {

			//Sampe colums
			plan.addCell(new Label(0, 0, "Sample color"));

			//CIEL A*B* colums
			plan.addCell(new Label(1, 0, "CIE L"));

			plan.addCell(new Label(2, 0, "CIE a*"));

			plan.addCell(new Label(3, 0, "CIE b*"));
			
			//More
			plan.addCell(new Label(4, 0, "Chroma"));
			
			plan.addCell(new Label(5, 0, "HUE"));
			
			
			//RGB colums
			plan.addCell(new Label(6, 0, "R"));

			plan.addCell(new Label(7, 0, "G"));

			plan.addCell(new Label(8, 0, "B"));

			// Cells are addressed column first, then row. Row 0 is the header, and list entry i
			// goes to row i + 1. With three stored colours, the sample names fill rows 1 to 3 of
			// column 0 and the blue values end at column 8, row 3. Each value is written as a text
			// Label.
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(0, i + 1, person.getSample()));					
				}
			}
			
			//CIEL
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(1, i + 1, person.getCieL()));					
				}
			}
			
			//CIEA
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(2, i + 1, person.getCieA()));
				}
			}
			
			//CIEB
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(3, i + 1, person.getCieB()));
				}
			}	
			
			//C
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(4, i + 1, person.getCroma()));
				}
			}
			
			//H
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(5, i + 1, person.getHue()));
				}
			}
			
			
			//R
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(6, i + 1, person.getRi2()));
				}
			}
			
			//G
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(7, i + 1, person.getGi2()));
				}
			}
			
			//B
			if (listdata.size() != 0) {
				for (int i = 0; i != listdata.size(); i++) {
					
					person = (Person) listdata.get(i);

					plan.addCell(new Label(8, i + 1, person.getBi2()));
				}
			}
			
			
			/*Set values to work with graph*/   
			
			
			//Header
			plan_graphs.addCell(new Label(0, 0, "X nm"));
			
			// The graph sheet turns the layout around. Each stored colour becomes column i + 1
			// with its sample name in row 0, while column 0 lists wavelengths.
			if(listdata.size() != 0){				
				for(int i = 0; i != listdata.size(); i++){
					person = (Person) listdata.get(i);
					
					plan_graphs.addCell(new Label(i+1, 0, person.getSample()));					
				}
			}
			
			
            //Values high frequency- X
			if(listdata.size() != 0){
				
					// person is whatever the previous loop left, which is the last stored row, so
					// the wavelength column comes from that row's estimate. R, G and B are strings
					// parsed as int. A non-numeric one throws NumberFormatException, which neither
					// catch below handles, so the method exits before write and close and the
					// exception reaches send's catch.
					ArrayList<Double> Xpoints = getWavelengths(	Integer.parseInt(person.getRi2()), Integer.parseInt(person.getGi2()), Integer.parseInt(person.getBi2()) );
					
					for(int p_i = 0; p_i != Xpoints.size(); p_i++){
						plan_graphs.addCell(new Label(0,  p_i+1, Xpoints.get(p_i).toString()));						
					}
				
			}
			
			
			if(listdata.size() != 0){				
				for(int i = 0; i != listdata.size(); i++){
					person = (Person) listdata.get(i);
					
					//Vloures y
					ArrayList<Double> Ypoints = getAbsorptionSpectrum(	Integer.parseInt(person.getRi2()), Integer.parseInt(person.getGi2()), Integer.parseInt(person.getBi2()) );
					
					for(int p_i = 0; p_i != Ypoints.size(); p_i++){
						// Row p_i + 1 of column i + 1 holds colour i's p_i-th value. It lines up
						// with the wavelength in column 0 of the same row whenever that colour's
						// estimate has the same length as the last row's.
						plan_graphs.addCell(new Label(i+1,  p_i+1, Ypoints.get(p_i).toString()));						
					}
				}
				
			}
			

		} catch (RowsExceededException e) {
			// A write exception stops adding cells, but the workbook is still written and closed
			// below, so a partly filled sheet can be saved.
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}

		try {
			// Cells reach the file only when write runs, so it must come before close.
			wb.write();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			wb.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	//Interpolation: the wavelengths of the spectrum that colormath.SpectrumEstimator estimates (450..685 nm)
	public static ArrayList<Double> getWavelengths(int R, int G, int B) {
		// Runs the full estimate and keeps only its first array.
		return toList(SpectrumEstimator.estimate(R, G, B).first);
	}
	
	//Interpolation Y: the estimated values, row for row with getWavelengths
	public static ArrayList<Double> getAbsorptionSpectrum(int R, int G, int B) {
		// Runs the estimate again with the same inputs and keeps the second array, so each call to
		// this method and to getWavelengths is a separate estimate.
		return toList(SpectrumEstimator.estimate(R, G, B).second);
	}
	
	private static ArrayList<Double> toList(double[] points) {
		// Boxes each value in array order. An empty array yields an empty list, which writes no
		// spectrum rows.
		ArrayList<Double> result = new ArrayList<Double>();
		for (double point : points) {
			result.add(point);
		}
		return result;
	}

}
