package com.draratro.Models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Parent table for colors; deleting a row here also deletes its colors.
 */
@Entity(tableName = "palettes")
public class PaletteEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String name;
}
