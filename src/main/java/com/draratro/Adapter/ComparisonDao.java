/*
 * Declares the Room operations on color_comparisons: insert returning the new row id, read all
 * rows newest first by createdAt, delete one row by its primary key, and clear the table.
 */
package com.draratro.Adapter;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.draratro.Models.ComparisonEntity;

import java.util.List;

@Dao
public interface ComparisonDao {
    @Insert
    long insert(ComparisonEntity comparison);

    @Query("SELECT * FROM color_comparisons ORDER BY createdAt DESC")
    List<ComparisonEntity> getAll();

    @Query("DELETE FROM color_comparisons")
    void deleteAll();

    @Delete
    void delete(ComparisonEntity entity);
}
