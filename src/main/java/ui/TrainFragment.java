package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draratro.Models.ApplicationModel;
import com.draratro.Models.LinearRegressionModel;
import com.draratro.R;

import org.apache.commons.math3.stat.regression.SimpleRegression;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The studio's "Train" tab: fits reference = slope * input + intercept by least squares over the
 * samples, with calibration R2 and RMSE and leave-one-out cross-validation R2 and RMSE. The fit
 * becomes the model's LinearModel and regressionModel; without a fit regressionModel is null, and
 * the studio then does not save.
 */
public class TrainFragment extends Fragment {

    /** Leave-one-out cross-validation fits a line to all samples but one, so it needs three. */
    private static final int MIN_SAMPLES = 3;

    public static LinearRegressionModel regressionModel;

    private TextView resultsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_train, container, false);
        resultsView = root.findViewById(R.id.train_results);
        root.findViewById(R.id.train_button).setOnClickListener(v -> {
            regressionModel = train(InputsFragment.currentModel);
            showResults();
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showResults();
    }

    /**
     * Returns the fit, also kept as the model's LinearModel, or null when fewer than three samples
     * have a reference value each.
     */
    public static LinearRegressionModel train(ApplicationModel model) {
        InputsFragment.readInputs();
        ArrayList<Double> x = InputsFragment.inputs;
        ArrayList<Double> y = model.References;
        model.LinearModel = null;
        if (x.size() < MIN_SAMPLES || y.contains(null)) {
            return null;
        }
        int n = x.size();
        SimpleRegression regression = new SimpleRegression();
        for (int i = 0; i < n; i++) {
            regression.addData(x.get(i), y.get(i));
        }
        LinearRegressionModel fit = new LinearRegressionModel();
        fit.slope_a = regression.getSlope();
        fit.intercept_b = regression.getIntercept();
        fit.R2C = regression.getRSquare();
        fit.RMSEC = Math.sqrt(regression.getSumSquaredErrors() / n);
        fit.predictedValues = new ArrayList<>();
        double press = 0;
        for (int i = 0; i < n; i++) {
            fit.predictedValues.add(regression.predict(x.get(i)));
            regression.removeData(x.get(i), y.get(i));
            double error = y.get(i) - regression.predict(x.get(i));
            press += error * error;
            regression.addData(x.get(i), y.get(i));
        }
        fit.RMSECV = Math.sqrt(press / n);
        fit.R2CV = 1 - press / regression.getTotalSumSquares();
        model.LinearModel = fit;
        return fit;
    }

    private void showResults() {
        LinearRegressionModel fit = regressionModel;
        if (fit == null || fit.predictedValues == null) {
            resultsView.setText(getString(R.string.studio_train_needs_samples, MIN_SAMPLES));
            return;
        }
        StringBuilder text = new StringBuilder(getString(R.string.studio_train_result,
                fit.slope_a, fit.intercept_b, fit.R2C, fit.RMSEC, fit.R2CV, fit.RMSECV));
        ArrayList<Double> references = InputsFragment.currentModel.References;
        for (int i = 0; i < fit.predictedValues.size() && i < references.size(); i++) {
            text.append(String.format(Locale.US, "\n%d: %.4f → %.4f", i + 1, references.get(i), fit.predictedValues.get(i)));
        }
        resultsView.setText(text);
    }
}
