/*
 * Room row recording one comparison between two int colors, colorA and colorB, with both deltaE
 * scores, a time value and per-side extras. The boxed fields may hold null.
 */
package com.draratro.Models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "color_comparisons")
public class ComparisonEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public int colorA;
    public int colorB;
    public double deltaE76;
    public double deltaE2000;
    public long createdAt;
    public String modelName;
    public Integer whiteReferenceA;
    public Integer whiteReferenceB;
    public boolean whiteCorrectionA;
    public boolean whiteCorrectionB;
    public Double predictionA;
    public Double predictionB;
}
