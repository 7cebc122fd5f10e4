/*
 * Room row in table processors holding an int value and an isUsed flag. Because the fields are
 * private, Room reads and writes them through the getters and setters.
 */
package com.draratro.Models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "processors")
public class ProcessingUnitsEntity {

    /**
     * Boxed Long, so null means unset and Room assigns a key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private int value;
    private Boolean isUsed;

    public ProcessingUnitsEntity(Long id, int value, Boolean isUsed) {
        this.id = id;
        this.value = value;
        this.isUsed = isUsed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Boolean getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(Boolean used) {
        isUsed = used;
    }

    /**
     * getUsed/setUsed alias getIsUsed/setIsUsed on the same field.
     */
    public Boolean getUsed() {
        return isUsed;
    }

    public void setUsed(Boolean used) {
        isUsed = used;
    }

    public ProcessingUnitsEntity() {
    }
}
