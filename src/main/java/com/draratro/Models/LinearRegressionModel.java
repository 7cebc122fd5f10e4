/*
 * Carries the outcome of a linear fit as plain values: slope_a and intercept_b, four score fields
 * and a list of predicted values. Each has a getter/setter pair on the same public field. Nothing
 * here computes, checks or applies these numbers; ApplicationModel holds one as its LinearModel.
 */
package com.draratro.Models;

import java.util.ArrayList;

public class LinearRegressionModel {
    public double slope_a;
    public double intercept_b;
    public double RMSEC;
    public double RMSECV;
    public double R2C;
    public double R2CV;
    /**
     * Stays null until set. The getter hands back this same list, so edits through it change this
     * object.
     */
    public ArrayList<Double> predictedValues;

    public double getIntercept_b() {
        return intercept_b;
    }

    public void setIntercept_b(double intercept_b) {
        this.intercept_b = intercept_b;
    }

    public ArrayList<Double> getPredictedValues() {
        return predictedValues;
    }

    public void setPredictedValues(ArrayList<Double> predictedValues) {
        this.predictedValues = predictedValues;
    }

    public double getR2C() {
        return R2C;
    }

    public void setR2C(double r2C) {
        R2C = r2C;
    }

    public double getR2CV() {
        return R2CV;
    }

    public void setR2CV(double r2CV) {
        R2CV = r2CV;
    }

    public double getRMSEC() {
        return RMSEC;
    }

    public void setRMSEC(double RMSEC) {
        this.RMSEC = RMSEC;
    }

    public double getRMSECV() {
        return RMSECV;
    }

    public void setRMSECV(double RMSECV) {
        this.RMSECV = RMSECV;
    }

    public double getSlope_a() {
        return slope_a;
    }

    public void setSlope_a(double slope_a) {
        this.slope_a = slope_a;
    }
}
