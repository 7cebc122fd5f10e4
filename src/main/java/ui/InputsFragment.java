package ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draratro.Adapter.Person;
import com.draratro.Models.ApplicationModel;
import com.draratro.R;

import java.util.ArrayList;

/**
 * The studio's "Inputs" tab: the input the model reads from a colour (0 hue, 1 red, 2 green,
 * 3 blue, as input_x_spinner_idx) and the reference value of each sample. Holds the model under
 * edit and the input values of its samples for the other tabs.
 */
public class InputsFragment extends Fragment {

    /**
     * Static so all tabs share one model that outlives the fragment; DatabaseFragment replaces it
     * when a model is opened.
     */
    public static ApplicationModel currentModel = new ApplicationModel();
    /** The input value of each sample of currentModel, in sample order. */
    public static ArrayList<Double> inputs = new ArrayList<>();

    private LinearLayout samplesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_inputs, container, false);
        samplesLayout = root.findViewById(R.id.inputs_samples);
        Spinner spinner = root.findViewById(R.id.input_x_spinner);
        spinner.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.studio_inputs,
                android.R.layout.simple_spinner_dropdown_item));
        // The saved input is selected before the listener is attached.
        spinner.setSelection(currentModel.input_x_spinner_idx, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new input choice rereads the value of every sample.
                currentModel.input_x_spinner_idx = position;
                readInputs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return root;
    }

    /** The samples may have changed in the Database tab while this one was out of view. */
    @Override
    public void onResume() {
        super.onResume();
        // Inputs are reread before the rows are rebuilt, since the samples may have changed.
        readInputs();
        ArrayList<Double> references = currentModel.References;
        // Rows are built from scratch on each resume.
        samplesLayout.removeAllViews();
        for (int i = 0; i < currentModel.Samples.size(); i++) {
            Person sample = currentModel.Samples.get(i);
            View row = getLayoutInflater().inflate(R.layout.item_input_sample, samplesLayout, false);
            // The channels are stored as strings; a value that is not a whole number throws
            // NumberFormatException.
            row.findViewById(R.id.input_sample_color).setBackgroundColor(
                    Color.rgb(Integer.parseInt(sample.getRi2()), Integer.parseInt(sample.getGi2()), Integer.parseInt(sample.getBi2())));
            ((TextView) row.findViewById(R.id.input_sample_name)).setText(sample.getDisplayName() + "  " + sample.getHEX());
            EditText reference = row.findViewById(R.id.input_sample_reference);
            // A sample without a reference shows an empty field.
            if (references.get(i) != null) reference.setText(String.valueOf(references.get(i)));
            // Each watcher keeps its row's index and the References list of this resume.
            final int index = i;
            reference.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Double value;
                    try {
                        // A comma is accepted as the decimal separator: "2,5" gives 2.5.
                        value = Double.valueOf(s.toString().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric text stores null and clears the reference.
                        value = null;
                    }
                    // set, not add: References must be at least as long as Samples, as
                    // DatabaseFragment keeps it.
                    references.set(index, value);
                }
            });
            samplesLayout.addView(row);
        }
    }

    /**
     * Fills inputs from the samples of currentModel and its chosen input; hue is the HSV hue in
     * degrees, the channels run from 0 to 255, as the live scan and the comparison read them.
     */
    public static void readInputs() {
        inputs = new ArrayList<>();
        for (Person sample : currentModel.Samples) {
            int r = Integer.parseInt(sample.getRi2());
            int g = Integer.parseInt(sample.getGi2());
            int b = Integer.parseInt(sample.getBi2());
            // Any index other than 1, 2 or 3 reads the hue.
            switch (currentModel.input_x_spinner_idx) {
                case 1:
                    inputs.add((double) r);
                    break;
                case 2:
                    inputs.add((double) g);
                    break;
                case 3:
                    inputs.add((double) b);
                    break;
                default:
                    float[] hsv = new float[3];
                    // The hue runs from 0 to 360: (255, 0, 0) gives 0 and (0, 255, 0) gives 120.
                    Color.RGBToHSV(r, g, b, hsv);
                    inputs.add((double) hsv[0]);
                    break;
            }
        }
    }
}
