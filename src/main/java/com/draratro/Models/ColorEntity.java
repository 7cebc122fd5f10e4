/*
 * Room row for one color in table colors, tied to its palette through paletteId. Deleting the
 * parent PaletteEntity row deletes its colors by cascade, and the paletteId index serves those
 * lookups.
 */
package com.draratro.Models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "colors",
        foreignKeys = @ForeignKey(
                entity = PaletteEntity.class,
                parentColumns = "id",
                childColumns = "paletteId",
                onDelete = ForeignKey.CASCADE
        ),
        indices = {@Index("paletteId")}
)
public class ColorEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "paletteId")
    public int paletteId;

    public String hexCode;
    public String name;
}
