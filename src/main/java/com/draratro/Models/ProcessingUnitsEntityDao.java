/*
 * Maps ProcessingUnitsEntity objects to the processors table, which has three columns: an
 * autoincrement key, a required integer value and an optional boolean flag. The Properties
 * ordinals, the CREATE TABLE order, the bind indexes (ordinal plus one) and the cursor positions
 * (offset plus ordinal) must all agree. The AbstractDao base class calls the bind methods on
 * insert and update and the read methods when turning query rows into objects. It calls
 * updateKeyAfterInsert to copy the new row id back into the entity.
 */
package com.draratro.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ProcessingUnitsEntityDao extends AbstractDao<ProcessingUnitsEntity, Long> {

    public static final String TABLENAME = "processors";

    /**
     * Properties of entity ProcessingUnitsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * value is declared as the primitive int.class, so it never holds null, unlike the boxed
         * id and isUsed.
         */
        public final static Property Value = new Property(1, int.class, "value", false, "VALUE");
        public final static Property IsUsed = new Property(2, Boolean.class, "isUsed", false, "IS_USED");
    }


    public ProcessingUnitsEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ProcessingUnitsEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated creation becomes a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"processors\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VALUE\" INTEGER NOT NULL ," + // 1: value
                "\"IS_USED\" INTEGER);"); // 2: isUsed
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"processors\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProcessingUnitsEntity entity) {
        // The statement is reused, so clearing first keeps a skipped null id or isUsed from
        // reusing the previous entity's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT chooses the key.
            stmt.bindLong(1, id);
        }
        // Bound without a null check because an int cannot be null. A value of 0 is stored as 0,
        // not as NULL.
        stmt.bindLong(2, entity.getValue());
 
        Boolean isUsed = entity.getIsUsed();
        if (isUsed != null) {
            // true is stored as 1 and false as 0, while null leaves the column NULL.
            stmt.bindLong(3, isUsed ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProcessingUnitsEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getValue());
 
        Boolean isUsed = entity.getIsUsed();
        if (isUsed != null) {
            stmt.bindLong(3, isUsed ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id has ordinal 0, so the key sits at offset+0. A NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProcessingUnitsEntity readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns map directly: 0 is id, 1 is value, 2 is isUsed. With offset 4
        // they are read from columns 4, 5 and 6.
        ProcessingUnitsEntity entity = new ProcessingUnitsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // isUsed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProcessingUnitsEntity entity, int offset) {
        // Refreshes an existing instance in place, setting id and isUsed to null when their
        // columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.getInt(offset + 1));
        entity.setIsUsed(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProcessingUnitsEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes of the same object
        // reach its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProcessingUnitsEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProcessingUnitsEntity entity) {
        // The entity is dereferenced directly, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity.
        return true;
    }
    
}
