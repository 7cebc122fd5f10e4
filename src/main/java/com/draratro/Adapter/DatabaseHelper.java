package com.draratro.Adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * OrmLite helper of the measured colours (Person rows, table "person"): saves them, lists them in
 * the order they were saved and deletes them all.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "draratro.db";
    private static final int DATABASE_VERSION = 1;

    private Dao<Person, Integer> personDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Person.class);
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so a failure to create the table is rethrown
            // unchecked and opening the database fails with it.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Any version change drops the table and every saved colour before it is created
            // again; true makes the drop ignore errors such as a missing table.
            TableUtils.dropTable(connectionSource, Person.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private Dao<Person, Integer> getPersonDao() throws SQLException {
        // The DAO is looked up once and then kept by this helper.
        if (personDao == null) {
            personDao = getDao(Person.class);
        }
        return personDao;
    }

    /** Every saved colour in the order it was saved, or null when the table cannot be read. */
    public List<Person> GetDataPerson() {
        try {
            return getPersonDao().queryForAll();
        } catch (SQLException e) {
            Log.e("DatabaseHelper", "Could not read the saved colors", e);
            return null;
        }
    }

    /** Saves a measured colour; the database gives it its id. */
    public void addPerson(Person person) throws SQLException {
        getPersonDao().create(person);
    }

    public void deleteAllPerson() throws SQLException {
        // Deletes every row but keeps the table.
        TableUtils.clearTable(getConnectionSource(), Person.class);
    }
}
