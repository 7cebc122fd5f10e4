/*
 * Maps UserEntity objects to the table named cache, which has eleven columns: an autoincrement
 * key, six nullable text fields, a required integer for avaialableProcessingUnits, a nullable
 * boolean and two more nullable text fields. For each field, the Properties ordinal, the CREATE
 * TABLE position, the bind index (ordinal plus one) and the cursor position (offset plus ordinal)
 * describe the same column. Adding or moving a field therefore means editing createTable, both
 * bindValues overloads and both readEntity methods. DaoMaster calls createTable and dropTable, and
 * the AbstractDao base class calls the rest during insert, update and query.
 */
package com.draratro.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * The table name differs from the entity name, so raw SQL has to say cache.
     */
    public static final String TABLENAME = "cache";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs the Java property name with the upper-case column name. Ordinals run
         * from 0 to 10 and must match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Password = new Property(2, String.class, "Password", false, "PASSWORD");
        public final static Property Email = new Property(3, String.class, "Email", false, "EMAIL");
        /**
         * The constant is named Api_sec while its property name is api_sec; Last_pos and
         * Last_login follow the same pattern.
         */
        public final static Property Api_sec = new Property(4, String.class, "api_sec", false, "API_SEC");
        public final static Property Last_pos = new Property(5, String.class, "last_pos", false, "LAST_POS");
        public final static Property Last_login = new Property(6, String.class, "last_login", false, "LAST_LOGIN");
        /**
         * int.class makes this the only primitive field, so it never holds null, and the table
         * declares the column NOT NULL.
         */
        public final static Property AvaialableProcessingUnits = new Property(7, int.class, "avaialableProcessingUnits", false, "AVAIALABLE_PROCESSING_UNITS");
        public final static Property IsValid = new Property(8, Boolean.class, "isValid", false, "IS_VALID");
        public final static Property PartitionKey = new Property(9, String.class, "PartitionKey", false, "PARTITION_KEY");
        public final static Property RowKey = new Property(10, String.class, "RowKey", false, "ROW_KEY");
    }


    public UserEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated creation becomes a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in ordinal order. Only _id and AVAIALABLE_PROCESSING_UNITS carry
        // constraints; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"cache\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"PASSWORD\" TEXT," + // 2: Password
                "\"EMAIL\" TEXT," + // 3: Email
                "\"API_SEC\" TEXT," + // 4: api_sec
                "\"LAST_POS\" TEXT," + // 5: last_pos
                "\"LAST_LOGIN\" TEXT," + // 6: last_login
                "\"AVAIALABLE_PROCESSING_UNITS\" INTEGER NOT NULL ," + // 7: avaialableProcessingUnits
                "\"IS_VALID\" INTEGER," + // 8: isValid
                "\"PARTITION_KEY\" TEXT," + // 9: PartitionKey
                "\"ROW_KEY\" TEXT);"); // 10: RowKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // The statement is reused, so clearing first makes every skipped null field end up NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT picks the key on
            // insert.
            stmt.bindLong(1, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(3, Password);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(4, Email);
        }
 
        String api_sec = entity.getApi_sec();
        if (api_sec != null) {
            stmt.bindString(5, api_sec);
        }
 
        String last_pos = entity.getLast_pos();
        if (last_pos != null) {
            stmt.bindString(6, last_pos);
        }
 
        String last_login = entity.getLast_login();
        if (last_login != null) {
            stmt.bindString(7, last_login);
        }
        // Bound without a null check because the field is an int. Ordinal 7 goes to bind index 8,
        // following the plus-one rule used throughout.
        stmt.bindLong(8, entity.getAvaialableProcessingUnits());
 
        Boolean isValid = entity.getIsValid();
        if (isValid != null) {
            // true is stored as 1 and false as 0, while null leaves IS_VALID NULL.
            stmt.bindLong(9, isValid ? 1L: 0L);
        }
 
        String PartitionKey = entity.getPartitionKey();
        if (PartitionKey != null) {
            stmt.bindString(10, PartitionKey);
        }
 
        String RowKey = entity.getRowKey();
        if (RowKey != null) {
            // RowKey has ordinal 10, so its bind index is 11, the last parameter.
            stmt.bindString(11, RowKey);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(3, Password);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(4, Email);
        }
 
        String api_sec = entity.getApi_sec();
        if (api_sec != null) {
            stmt.bindString(5, api_sec);
        }
 
        String last_pos = entity.getLast_pos();
        if (last_pos != null) {
            stmt.bindString(6, last_pos);
        }
 
        String last_login = entity.getLast_login();
        if (last_login != null) {
            stmt.bindString(7, last_login);
        }
        stmt.bindLong(8, entity.getAvaialableProcessingUnits());
 
        Boolean isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(9, isValid ? 1L: 0L);
        }
 
        String PartitionKey = entity.getPartitionKey();
        if (PartitionKey != null) {
            stmt.bindString(10, PartitionKey);
        }
 
        String RowKey = entity.getRowKey();
        if (RowKey != null) {
            stmt.bindString(11, RowKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id has ordinal 0, so the key sits at offset+0. A NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns map directly: column 0 is Id, 7 is avaialableProcessingUnits
        // and 10 is RowKey. With offset 2 the same fields come from columns 2, 9 and 12.
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // api_sec
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // last_pos
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // last_login
            cursor.getInt(offset + 7), // avaialableProcessingUnits
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isValid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // PartitionKey
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // RowKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Refreshes an existing instance in place. Each nullable field is set to null wherever its
        // column is NULL, and avaialableProcessingUnits is always overwritten with the stored
        // integer.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApi_sec(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLast_pos(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast_login(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvaialableProcessingUnits(cursor.getInt(offset + 7));
        entity.setIsValid(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setPartitionKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRowKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so a later update or delete of the same object
        // reaches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // The entity is dereferenced directly, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity.
        return true;
    }
    
}
