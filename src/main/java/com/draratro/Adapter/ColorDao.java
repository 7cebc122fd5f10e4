/*
 * Declares Room access to the colors table, where colors are grouped by an integer paletteId.
 */
package com.draratro.Adapter;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draratro.Models.ColorEntity;

import java.util.List;

@Dao
public interface ColorDao {
    /**
     * A row that conflicts with a unique or primary key is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(ColorEntity colorEntity);

    /**
     * Sorted by name ignoring case, so "blue" and "Blue" sort together.
     */
    @Query("SELECT * FROM colors ORDER BY name COLLATE NOCASE")
    List<ColorEntity> getAll();

    @Query("SELECT * FROM colors WHERE paletteId = :paletteId")
    List<ColorEntity> getByPalette(int paletteId);

    @Delete
    void delete(ColorEntity colorEntity);

    @Query("DELETE FROM colors WHERE paletteId = :paletteId")
    void deleteAllForPalette(int paletteId);

    @Query("SELECT * FROM colors WHERE paletteId = :paletteId")
    List<ColorEntity> getColorsForPalette(int paletteId);

    @Query("DELETE FROM colors WHERE paletteId = :paletteId")
    void deleteColorsForPalette(int paletteId);

    /**
     * Removes every color in the palette with that hex, whatever its name; deleteExactMatch
     * narrows this to one name.
     */
    @Query("DELETE FROM colors WHERE hexCode = :hex AND paletteId = :paletteId")
    void deleteByHexAndPalette(String hex, int paletteId);

    @Query("DELETE FROM colors WHERE name = :name AND hexCode = :hex AND paletteId = :paletteId")
    void deleteExactMatch(String name, String hex, int paletteId);
}
