package regression;

import com.draratro.Models.LinearRegressionModel;

/**
 * LiveProcess's prediction (id 19): the value a linear model gives for an input, slope × x +
 * intercept.
 */
public class ModelPredictor {

    public final int id;

    public ModelPredictor(int id) {
        this.id = id;
    }

    public double predict(double x, LinearRegressionModel model) {
        // Example: slope 2, intercept 1 and x = 3 give 7.
        return model.slope_a * x + model.intercept_b;
    }
}
