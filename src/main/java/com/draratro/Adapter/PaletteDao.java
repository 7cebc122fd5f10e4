/*
 * Defines Room database access for the palettes table: insert returning the new row id, delete by
 * entity or by id, exact-name lookup, and listing all rows.
 */
package com.draratro.Adapter;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.draratro.Models.PaletteEntity;

import java.util.List;

@Dao
public interface PaletteDao {
    @Insert
    long insert(PaletteEntity palette);
    @Delete
    void delete(PaletteEntity palette);
    @Query("SELECT * FROM palettes")
    List<PaletteEntity> getAll();
    /**
     * Returns null when no row has exactly this name.
     */
    @Query("SELECT * FROM palettes WHERE name = :name LIMIT 1")
    PaletteEntity findByName(String name);
    @Query("DELETE FROM palettes WHERE id = :id")
    void deleteById(int id);
    @Query("SELECT * FROM palettes")
    List<PaletteEntity> getAllPalettes();
}
