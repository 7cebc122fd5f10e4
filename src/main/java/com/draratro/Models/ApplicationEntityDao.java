/*
 * Maps ApplicationEntity objects to rows of the applications table through greenDAO, with the
 * entity's nullable Long id as primary key. The Properties ordinals, the CREATE TABLE column
 * order, the 1-based statement bind indexes and the cursor offsets all describe the same six
 * columns in the same order. A column is bound at its ordinal plus one and read at offset plus its
 * ordinal. DaoMaster calls createTable and dropTable, and the AbstractDao base class calls the
 * instance methods when it inserts, updates, loads or queries rows.
 */
package com.draratro.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ApplicationEntityDao extends AbstractDao<ApplicationEntity, Long> {

    /**
     * Table name used by the DAO's SQL. The same literal is repeated inside createTable and
     * dropTable, so a rename has to change all three.
     */
    public static final String TABLENAME = "applications";

    /**
     * Properties of entity ApplicationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the bind index minus one and the
         * cursor position relative to offset. The boolean marks the primary key, and the last
         * argument is the SQL column name that QueryBuilder conditions use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ApplicationModel = new Property(1, String.class, "applicationModel", false, "APPLICATION_MODEL");
        public final static Property UserOwner = new Property(2, String.class, "userOwner", false, "USER_OWNER");
        public final static Property IsValid = new Property(3, Boolean.class, "isValid", false, "IS_VALID");
        /**
         * Property name and column name differ in case and separator here, as in PartitionKey
         * versus PARTITION_KEY. Queries should go through these Property objects, not the field
         * spelling.
         */
        public final static Property PartitionKey = new Property(4, String.class, "PartitionKey", false, "PARTITION_KEY");
        public final static Property RowKey = new Property(5, String.class, "RowKey", false, "ROW_KEY");
    }


    public ApplicationEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form so that the DAO is attached to the session that owns it.
     */
    public ApplicationEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "applications"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key when none is bound.
        // IS_VALID is INTEGER because SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"applications\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APPLICATION_MODEL\" TEXT," + // 1: applicationModel
                "\"USER_OWNER\" TEXT," + // 2: userOwner
                "\"IS_VALID\" INTEGER," + // 3: isValid
                "\"PARTITION_KEY\" TEXT," + // 4: PartitionKey
                "\"ROW_KEY\" TEXT);"); // 5: RowKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"applications\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplicationEntity entity) {
        // The statement is reused, and a null field is simply left unbound. Without this clear,
        // such a field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so an insert stores NULL into _id and SQLite
            // picks the next key itself.
            stmt.bindLong(1, id);
        }
 
        String applicationModel = entity.getApplicationModel();
        if (applicationModel != null) {
            stmt.bindString(2, applicationModel);
        }
 
        String userOwner = entity.getUserOwner();
        if (userOwner != null) {
            stmt.bindString(3, userOwner);
        }
 
        Boolean isValid = entity.getIsValid();
        if (isValid != null) {
            // Booleans are stored as 1 or 0, and null stays SQL NULL, so the column holds three
            // states.
            stmt.bindLong(4, isValid ? 1L: 0L);
        }
 
        String PartitionKey = entity.getPartitionKey();
        if (PartitionKey != null) {
            stmt.bindString(5, PartitionKey);
        }
 
        String RowKey = entity.getRowKey();
        if (RowKey != null) {
            stmt.bindString(6, RowKey);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplicationEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String applicationModel = entity.getApplicationModel();
        if (applicationModel != null) {
            stmt.bindString(2, applicationModel);
        }
 
        String userOwner = entity.getUserOwner();
        if (userOwner != null) {
            stmt.bindString(3, userOwner);
        }
 
        Boolean isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(4, isValid ? 1L: 0L);
        }
 
        String PartitionKey = entity.getPartitionKey();
        if (PartitionKey != null) {
            stmt.bindString(5, PartitionKey);
        }
 
        String RowKey = entity.getRowKey();
        if (RowKey != null) {
            stmt.bindString(6, RowKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0 because _id has ordinal 0. A NULL column yields null rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ApplicationEntity readEntity(Cursor cursor, int offset) {
        // offset lets the six columns start anywhere in a wider cursor row. For example, with
        // offset 3 the id is read from column 3 and RowKey from column 8.
        ApplicationEntity entity = new ApplicationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // applicationModel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userOwner
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isValid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PartitionKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // RowKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApplicationEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, setting a field to null
        // wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplicationModel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserOwner(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsValid(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPartitionKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRowKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ApplicationEntity entity, long rowId) {
        // The SQLite row id becomes the entity's id, so a later update or delete of the same
        // object reaches the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ApplicationEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApplicationEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this entity type.
        return true;
    }
    
}
