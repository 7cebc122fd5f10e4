/*
 * Maps one user to a Room row in table users. The row holds credential and contact strings, last
 * position and login strings, a count of processing units, a validity flag and PartitionKey/RowKey
 * strings. The long constructor fills every field in parameter order, while the empty one leaves
 * them null or 0 for later setters. No method checks or transforms any value. Getter and setter
 * pairs read and write the public fields directly.
 */
package com.draratro.Models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "users")
public class UserEntity {
    /**
     * Boxed Long: a null id on insert lets Room generate the key.
     */
    @PrimaryKey(autoGenerate = true)
    public Long Id;
    public String Name;
    public String Password;
    public String Email;
    public String api_sec;
    public String last_pos;
    public String last_login;
    /**
     * Room takes column names from field names, so renaming this or any capitalized field changes
     * the table schema.
     */
    public int avaialableProcessingUnits;
    public Boolean isValid;
    public String PartitionKey;
    public String RowKey;

    /**
     * Eight parameters are Strings, so a call with two of them swapped still compiles; arguments
     * must follow the declared order.
     */
    public UserEntity(Long id, String name, String password, String email, String api_sec, String last_pos, String last_login, int avaialableProcessingUnits, Boolean isValid, String partitionKey, String rowKey) {
        Id = id;
        Name = name;
        Password = password;
        Email = email;
        this.api_sec = api_sec;
        this.last_pos = last_pos;
        this.last_login = last_login;
        this.avaialableProcessingUnits = avaialableProcessingUnits;
        this.isValid = isValid;
        PartitionKey = partitionKey;
        RowKey = rowKey;
    }

    public String getApi_sec() {
        return api_sec;
    }

    public int getAvaialableProcessingUnits() {
        return avaialableProcessingUnits;
    }

    public String getEmail() {
        return Email;
    }

    public Long getId() {
        return Id;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getLast_pos() {
        return last_pos;
    }

    public String getName() {
        return Name;
    }

    public String getPartitionKey() {
        return PartitionKey;
    }

    public String getPassword() {
        return Password;
    }

    public String getRowKey() {
        return RowKey;
    }

    /**
     * Reads the same field as getIsValid.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setApi_sec(String api_sec) {
        this.api_sec = api_sec;
    }

    public void setAvaialableProcessingUnits(int avaialableProcessingUnits) {
        this.avaialableProcessingUnits = avaialableProcessingUnits;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * setIsValid and setValid have the same effect.
     */
    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setLast_pos(String last_pos) {
        this.last_pos = last_pos;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPartitionKey(String partitionKey) {
        PartitionKey = partitionKey;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setRowKey(String rowKey) {
        RowKey = rowKey;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    /**
     * The empty constructor leaves avaialableProcessingUnits at 0 and every object field null.
     */
    public UserEntity() {
    }
}
