/*
 * Holds one model as a plain object: name, type, reference values, Person samples, storage keys,
 * owner, validity and a fitted LinearRegressionModel. Each field can be reached directly or
 * through a getter/setter pair on that same field. The only logic picks a label for display.
 * getDisplayName asks isUsableDisplayName whether Name can be shown, and otherwise falls back to a
 * generic label built from id.
 */
package com.draratro.Models;

import com.draratro.Adapter.Person;

import java.util.ArrayList;

public class ApplicationModel {
    public String Name;
    public String Type;
    public ArrayList<Double> References;
    public ArrayList<Person> Samples;
    public String PartitionKey;
    public String RowKey;
    public String Timestamp;
    public Boolean isValid;
    public String userOwner;
    public int input_x_spinner_idx;
    public Long id;
    public LinearRegressionModel LinearModel;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public ArrayList<Double> getReferences() {
        return References;
    }

    public void setReferences(ArrayList<Double> references) {
        References = references;
    }

    public ArrayList<Person> getSamples() {
        return Samples;
    }

    public void setSamples(ArrayList<Person> samples) {
        Samples = samples;
    }

    public String getPartitionKey() {
        return PartitionKey;
    }

    public void setPartitionKey(String partitionKey) {
        PartitionKey = partitionKey;
    }

    public String getRowKey() {
        return RowKey;
    }

    public void setRowKey(String rowKey) {
        RowKey = rowKey;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public String getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(String userOwner) {
        this.userOwner = userOwner;
    }

    public int getInput_x_spinner_idx() {
        return input_x_spinner_idx;
    }

    public void setInput_x_spinner_idx(int input_x_spinner_idx) {
        this.input_x_spinner_idx = input_x_spinner_idx;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LinearRegressionModel getLinearModel() {
        return LinearModel;
    }

    public void setLinearModel(LinearRegressionModel linearModel) {
        LinearModel = linearModel;
    }

    /**
     * Rejects a null or blank name. Also rejects a name equal to userOwner once both are trimmed
     * and case is ignored, and a name shaped like an email address.
     */
    public static boolean isUsableDisplayName(String name, String userOwner) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }

        String trimmed = name.trim();
        if (userOwner != null && trimmed.equalsIgnoreCase(userOwner.trim())) {
            return false;
        }

        int atIndex = trimmed.indexOf('@');
        return atIndex <= 0 || trimmed.indexOf('.', atIndex) < 0;
    }

    public String getDisplayName() {
        if (isUsableDisplayName(Name, userOwner)) {
            return Name.trim();
        }

        // When Name is unusable, id 7 gives "Model 7" and a null id gives just "Model".
        if (id == null) {
            return "Model";
        }

        return "Model " + id;
    }
}
