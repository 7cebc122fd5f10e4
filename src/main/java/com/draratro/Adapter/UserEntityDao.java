/*
 * Room data access for the users table: single and bulk inserts that replace conflicting rows and
 * return row ids, update, delete, lookup by email, newest user by id, ascending listing, and two
 * whole-table deletes.
 */
package com.draratro.Adapter;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.draratro.Models.UserEntity;

import java.util.List;

@Dao
public interface UserEntityDao {
    /**
     * With REPLACE, a row that conflicts on a unique key is removed and the new row is inserted,
     * and the returned value is the new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) // GERA O SQL DO INSERT
    long insert(UserEntity user); // retorna o id gerado

    @Update
    void update(UserEntity user);

    @Delete
    void delete(UserEntity user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<UserEntity> users); // retorna lista de ids

    @Query("DELETE FROM users")
    void deleteAll();

    @Query("SELECT * FROM users WHERE Email = :userEmail LIMIT 1")
    UserEntity getUserByEmail(String userEmail);

    /**
     * "Last" here means the row with the largest id. An empty table returns null.
     */
    @Query("SELECT * FROM users ORDER BY id DESC LIMIT 1")
    UserEntity getLastLoggedUser();

    /**
     * Ordered oldest id first; an empty table gives an empty list.
     */
    @Query("SELECT * FROM users ORDER BY id ASC")
    List<UserEntity> getAllUsers();

    @Query("DELETE FROM users")
    void deleteAllUsers();
}
