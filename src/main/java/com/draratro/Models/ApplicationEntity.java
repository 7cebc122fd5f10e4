package com.draratro.Models;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "application_entities")
public class ApplicationEntity {

    /**
     * Because id is a boxed Long, Room treats null as unset on insert and assigns a new key.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;

    public String applicationModel;
    public String userOwner;
    public Boolean isValid;
    public String PartitionKey;
    public String RowKey;

    /**
     * Gson fills this from whichever of the listed keys appears in the JSON, so a payload using
     * name or modelName still lands here.
     */
    @Ignore
    @SerializedName(value = "Name", alternate = {"name", "ApplicationName", "applicationName", "ModelName", "modelName"})
    public String cloudDisplayName;

    public ApplicationEntity(Long id, String applicationModel, String userOwner, Boolean isValid, String partitionKey, String rowKey) {
        this.id = id;
        this.applicationModel = applicationModel;
        this.userOwner = userOwner;
        this.isValid = isValid;
        PartitionKey = partitionKey;
        RowKey = rowKey;
    }

    public String getApplicationModel() {
        return applicationModel;
    }

    public void setApplicationModel(String applicationModel) {
        this.applicationModel = applicationModel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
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

    public String getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(String userOwner) {
        this.userOwner = userOwner;
    }

    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public ApplicationEntity() {
    }
}
