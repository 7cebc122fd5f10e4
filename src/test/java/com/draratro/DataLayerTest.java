/*
 * Opens the Room database AppDatabase both fresh and from hand-built older schemas. Every DAO call
 * runs through off() on a worker thread. The test also exercises the SQLite-backed measured-colour
 * store through DatabaseHelper. The @After hook clears the AppDatabase singleton, so the next
 * getInstance opens the file anew. The migration test calls the same reset inside its loop, so
 * each pass opens the file it has just written.
 */
package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draratro.Adapter.ApplicationsEntityAdapter;
import com.draratro.Adapter.DatabaseClient;
import com.draratro.Adapter.DatabaseHelper;
import com.draratro.Adapter.Person;
import com.draratro.Models.ApplicationModel;
import com.draratro.Models.ColorEntity;
import com.draratro.Models.ComparisonEntity;
import com.draratro.Models.PaletteEntity;
import com.draratro.Models.UserEntity;

import common.OpenHelperCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Room (fresh v4, migrations, the DAO calls) and the measured-colour store. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        AppDatabase.INSTANCE = null; // not closed: a screen's worker may still be opening it
    }

    /** Room refuses queries on the main thread, as the screens' workers do not make them. */
    private static <T> T off(Callable<T> work) throws Exception {
        // Each call makes a new single-thread executor and blocks on get(). A failure inside the
        // task, including a failed assertion, is rethrown wrapped in ExecutionException and fails
        // the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void freshDatabaseValidatesAndEveryDaoRoundTrips() throws Exception {
        AppDatabase db = DatabaseClient.getInstance(context).getAppDatabase();
        // Checks that the tables of a freshly created database match what the generated Room code
        // expects.
        assertTrue(off(() -> new OpenHelperCallback((AppDatabase_Impl) db)
                .onValidateSchema(db.getOpenHelper().getWritableDatabase()).isValid));

        off(() -> {
            PaletteEntity palette = new PaletteEntity();
            palette.name = "Warm";
            // insert returns the new row id as a long, which is narrowed to int for the colour's
            // paletteId.
            int paletteId = (int) db.paletteDao().insert(palette);
            ColorEntity red = new ColorEntity();
            red.name = "Red";
            red.hexCode = "#FF0000";
            red.paletteId = paletteId;
            db.colorDao().insert(red);
            assertEquals("#FF0000", db.colorDao().getByPalette(paletteId).get(0).hexCode);
            // deleting a palette takes its colours with it (foreign keys are on)
            db.paletteDao().deleteById(db.paletteDao().findByName("Warm").id);
            assertTrue(db.colorDao().getAll().isEmpty());

            // Two comparisons are saved with createdAt 1 and 2. getAll lists the newest first, so
            // index 0 has createdAt 2, and deleting it leaves one row.
            for (long at : new long[]{1, 2}) {
                ComparisonEntity comparison = new ComparisonEntity();
                comparison.createdAt = at;
                comparison.deltaE76 = at;
                db.comparisonDao().insert(comparison);
            }
            List<ComparisonEntity> history = db.comparisonDao().getAll();
            assertEquals(2, history.get(0).createdAt);
            db.comparisonDao().delete(history.get(0));
            assertEquals(1, db.comparisonDao().getAll().size());

            // The row is found both by its e-mail and as the last logged user, and the 3 given to
            // the constructor comes back as avaialableProcessingUnits.
            db.userEntityDao().insert(new UserEntity(null, "Ana", "pw", "ana@x.org", "k", null, null, 3, true, null, null));
            assertEquals(3, db.userEntityDao().getUserByEmail("ana@x.org").avaialableProcessingUnits);
            assertEquals("Ana", db.userEntityDao().getLastLoggedUser().Name);

            ApplicationModel model = new ApplicationModel();
            model.Name = "Gloss";
            model.References = new ArrayList<>(Arrays.asList(1.5, 2.5));
            db.applicationEntityDao().insert(ApplicationsEntityAdapter.applicationModelToEntity(model));
            return null;
        });

        List<ArrayList<ApplicationModel>> delivered = new ArrayList<>();
        ApplicationsEntityAdapter.getAllApplicationsModel(db.applicationEntityDao(), delivered::add);
        // The loop polls up to 100 times at 20 ms each, about 2 s, idling the main looper so a
        // posted callback can run. If nothing has arrived by then, get(0) throws.
        for (int i = 0; i < 100 && delivered.isEmpty(); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        ApplicationModel loaded = delivered.get(0).get(0);
        assertEquals("Gloss", loaded.Name);
        // The list of doubles survives the conversion to the entity and back, and the loaded model
        // carries its generated id.
        assertEquals(Arrays.asList(1.5, 2.5), loaded.References);
        assertNotNull(loaded.id);
    }

    /** Each statement with its values as parameters. */
    private static final Object[][] V1 = {
            {"CREATE TABLE application_entities (id INTEGER PRIMARY KEY AUTOINCREMENT, applicationModel TEXT, userOwner TEXT, isValid INTEGER, PartitionKey TEXT, RowKey TEXT)"},
            {"CREATE TABLE users (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Password TEXT, Email TEXT, api_sec TEXT, last_pos TEXT, last_login TEXT, avaialableProcessingUnits INTEGER, isValid INTEGER, PartitionKey TEXT, RowKey TEXT)"},
            {"INSERT INTO application_entities (applicationModel, userOwner) VALUES (?, ?)", "{\"Name\":\"Ink\"}", "ana@x.org"},
            {"INSERT INTO users (Name, Email) VALUES (?, ?)", "Ana", "ana@x.org"}};
    /**
     * Version 2 adds palettes and colours. The palette is inserted first, so it gets id 1, which
     * the colour row refers to.
     */
    private static final Object[][] V2 = {
            {"CREATE TABLE palettes (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT)"},
            {"CREATE TABLE colors (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, hexCode TEXT, paletteId INTEGER NOT NULL)"},
            {"INSERT INTO palettes (name) VALUES (?)", "Sea"},
            {"INSERT INTO colors (name, hexCode, paletteId) VALUES (?, ?, ?)", "Blue", "#0000FF", 1}};
    /**
     * Version 3 adds the comparison history with one row, whose deltaE2000 of 3.25 is checked
     * after migration.
     */
    private static final Object[][] V3 = {
            {"CREATE TABLE color_comparisons (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, createdAt INTEGER NOT NULL, colorA INTEGER NOT NULL, colorB INTEGER NOT NULL, deltaE76 REAL NOT NULL, deltaE2000 REAL NOT NULL)"},
            {"INSERT INTO color_comparisons (createdAt, colorA, colorB, deltaE76, deltaE2000) VALUES (?, ?, ?, ?, ?)", 5, 1, 2, 7.5, 3.25}};

    @Test
    public void olderDatabasesMigrateToV4AndKeepTheirRows() throws Exception {
        // Each pass deletes the file, replays V1 and then V2 and V3 as far as that version goes,
        // and stamps user_version. It then lets AppDatabase.getInstance migrate the result to
        // version 4.
        for (int version = 1; version <= 3; version++) {
            File file = context.getDatabasePath("app_database");
            context.deleteDatabase("app_database");
            file.getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            List<Object[]> sql = new ArrayList<>(Arrays.asList(V1));
            if (version >= 2) sql.addAll(Arrays.asList(V2));
            if (version >= 3) sql.addAll(Arrays.asList(V3));
            // The remaining array elements are bound to the ? placeholders. copyOfRange(1, length)
            // is empty for the CREATE statements.
            for (Object[] statement : sql) old.execSQL((String) statement[0], Arrays.copyOfRange(statement, 1, statement.length));
            old.setVersion(version);
            old.close();

            // opening runs the migrations, and Room then validates the result against v4
            AppDatabase db = AppDatabase.getInstance(context);
            final int v = version;
            off(() -> {
                // The version-1 users row set no avaialableProcessingUnits and reads back as 0
                // after migration.
                assertEquals(0, db.userEntityDao().getUserByEmail("ana@x.org").avaialableProcessingUnits);
                assertEquals(1, db.applicationEntityDao().getAllApplications().size());
                // Colour and history rows exist only when the starting version created their
                // tables, so the expected counts depend on v.
                assertEquals(v >= 2 ? 1 : 0, db.colorDao().getByPalette(1).size());
                List<ComparisonEntity> history = db.comparisonDao().getAll();
                assertEquals(v >= 3 ? 1 : 0, history.size());
                if (v >= 3) assertEquals(3.25, history.get(0).deltaE2000, 0);
                // Whatever the starting version, the migrated file must report user_version 4.
                try (Cursor version4 = db.getOpenHelper().getReadableDatabase().query("PRAGMA user_version")) {
                    version4.moveToFirst();
                    assertEquals(4, version4.getInt(0));
                }
                return null;
            });
            // Clearing the singleton makes the next pass open the newly written file instead of
            // reusing this instance.
            closeDatabase();
        }
    }

    @Test
    public void measuredColoursAreSavedListedInOrderAndDeleted() throws Exception {
        // Rows come back in insertion order. A Person's display name is "Sample " followed by its
        // id, not its sample name, as the Blue row shows.
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.addPerson(new Person("Red", "53", "80", "67", "104", "40", "255", "0", "0", "#FF0000"));
        helper.addPerson(new Person("Blue", "32", "79", "-108", "134", "306", "0", "0", "255", "#0000FF"));
        List<Person> saved = helper.GetDataPerson();
        assertEquals("Red", saved.get(0).getSample());
        assertEquals("Sample " + saved.get(1).getId(), saved.get(1).getDisplayName());
        assertEquals("#0000FF", saved.get(1).getHEX());
        helper.deleteAllPerson();
        assertTrue(helper.GetDataPerson().isEmpty());
        helper.close();
    }
}
