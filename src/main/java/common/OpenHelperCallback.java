/*
 * Room calls this delegate while opening AppDatabase's file: createAllTables and onCreate on a new
 * file, onPreMigrate, onValidateSchema and onPostMigrate around an upgrade, and onOpen on every
 * open. The CREATE strings and expectedTable are public because VersionMigration builds its tables
 * from the same statements and compares against the same shapes. Each CREATE statement and its
 * case in expectedTable have to describe the same columns, keys and index, or validation fails on
 * a file this class created itself.
 */
package common;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.draratro.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The open-helper delegate of AppDatabase (schema version 4): creates and drops the five tables,
 * runs the database callbacks and checks the schema found on disk against the entities.
 */
public class OpenHelperCallback extends RoomOpenHelper.Delegate {

    /** The v4 CREATE statements in table order, as Room writes them for the five entities. */
    public static final String CREATE_APPLICATIONS = "CREATE TABLE IF NOT EXISTS `application_entities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `applicationModel` TEXT, `userOwner` TEXT, `isValid` INTEGER, `PartitionKey` TEXT, `RowKey` TEXT)";
    /**
     * Unlike palettes, colors and color_comparisons, the primary keys of users and
     * application_entities carry no NOT NULL, and expectedTable marks them nullable to match.
     */
    public static final String CREATE_USERS = "CREATE TABLE IF NOT EXISTS `users` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT, `Name` TEXT, `Password` TEXT, `Email` TEXT, `api_sec` TEXT, `last_pos` TEXT, `last_login` TEXT, `avaialableProcessingUnits` INTEGER NOT NULL, `isValid` INTEGER, `PartitionKey` TEXT, `RowKey` TEXT)";
    public static final String CREATE_PALETTES = "CREATE TABLE IF NOT EXISTS `palettes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)";
    public static final String CREATE_COLORS = "CREATE TABLE IF NOT EXISTS `colors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `hexCode` TEXT, `paletteId` INTEGER NOT NULL, FOREIGN KEY(`paletteId`) REFERENCES `palettes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )";
    /**
     * The index has its own statement so VersionMigration.ensure can run it for a colors table it
     * kept or rebuilt; expectedTable lists it, so a file without it fails validation.
     */
    public static final String CREATE_COLORS_INDEX = "CREATE INDEX IF NOT EXISTS `index_colors_paletteId` ON `colors` (`paletteId`)";
    public static final String CREATE_COMPARISONS = "CREATE TABLE IF NOT EXISTS `color_comparisons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAt` INTEGER NOT NULL, `colorA` INTEGER NOT NULL, `colorB` INTEGER NOT NULL, `deltaE76` REAL NOT NULL, `deltaE2000` REAL NOT NULL, `modelName` TEXT, `predictionA` REAL, `predictionB` REAL, `whiteCorrectionA` INTEGER NOT NULL, `whiteReferenceA` INTEGER, `whiteCorrectionB` INTEGER NOT NULL, `whiteReferenceB` INTEGER)";

    /**
     * The database whose connection, invalidation tracker and callback lists are reached through
     * AppDatabase_Impl's static accessors.
     */
    private final AppDatabase_Impl database;

    public OpenHelperCallback(AppDatabase_Impl database) {
        // 4 is the schema version this delegate describes; Room uses a file's older version to
        // choose which migrations run before validation.
        super(4);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL(CREATE_APPLICATIONS);
        db.execSQL(CREATE_USERS);
        db.execSQL(CREATE_PALETTES);
        db.execSQL(CREATE_COLORS);
        db.execSQL(CREATE_COLORS_INDEX);
        db.execSQL(CREATE_COMPARISONS);
        // Room keeps the schema's identity hash in row 42 of room_master_table and compares it on
        // later opens with the hash the open helper was built with, so this string has to change
        // whenever the schema above changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4efbb42de297dd0cfa624fbba8b5f93')");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `application_entities`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `palettes`");
        db.execSQL("DROP TABLE IF EXISTS `colors`");
        db.execSQL("DROP TABLE IF EXISTS `color_comparisons`");
        // Only after the five tables are gone is each registered callback told through
        // onDestructiveMigration; a null list means none were registered.
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getDropCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // On a new file this runs after createAllTables, so callbacks already find every table in
        // place.
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCreateCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The connection is handed to the database before anything else, so the invalidation
        // tracker and any query a callback's onOpen makes go through this connection.
        AppDatabase_Impl.setDatabase(database, db);
        // SQLite starts each connection with foreign keys off; without this line deleting a
        // palette would leave its colours behind.
        db.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.initInvalidationTracker(database, db);
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getOpenCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Room's helper removes FTS sync triggers before the migrations run; none of the five
        // tables here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    @NonNull
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Each table name paired with its entity class, which appears only in the failure message.
        String[][] tables = {
                {"application_entities", "com.draratro.Models.ApplicationEntity"},
                {"users", "com.draratro.Models.UserEntity"},
                {"palettes", "com.draratro.Models.PaletteEntity"},
                {"colors", "com.draratro.Models.ColorEntity"},
                {"color_comparisons", "com.draratro.Models.ComparisonEntity"}};
        // The first mismatch ends the check; e.g. a colors table without its index returns false
        // with "colors(com.draratro.Models.ColorEntity)." followed by both shapes.
        for (String[] table : tables) {
            TableInfo expected = expectedTable(table[0]);
            TableInfo found = TableInfo.read(db, table[0]);
            // TableInfo's equality looks at the columns, foreign keys and indices, so a table that
            // has only gained an index still counts as different.
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, table[0] + "(" + table[1] + ").\n"
                        + " Expected:\n" + expected + "\n"
                        + " Found:\n" + found);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** The v4 shape of one table as its entity declares it, for validation and migration. */
    public static TableInfo expectedTable(String table) {
        // Only colors fills these sets; the other tables keep them empty and are expected to have
        // no foreign key or index.
        HashMap<String, TableInfo.Column> columns = new HashMap<>();
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(1);
        HashSet<TableInfo.Index> indices = new HashSet<>(1);
        // A name not listed falls to default and gets the color_comparisons columns under its own
        // name; onValidateSchema and VersionMigration pass only the five table names.
        switch (table) {
            case "application_entities":
                // The last argument is the primary-key position: 1 for the single key column, 0
                // for a column outside the key.
                column(columns, "id", "INTEGER", false, 1);
                column(columns, "applicationModel", "TEXT", false, 0);
                column(columns, "userOwner", "TEXT", false, 0);
                column(columns, "isValid", "INTEGER", false, 0);
                column(columns, "PartitionKey", "TEXT", false, 0);
                column(columns, "RowKey", "TEXT", false, 0);
                break;
            case "users":
                column(columns, "Id", "INTEGER", false, 1);
                for (String name : new String[]{"Name", "Password", "Email", "api_sec", "last_pos", "last_login"}) {
                    column(columns, name, "TEXT", false, 0);
                }
                // The only NOT NULL column of users; VersionMigration.rebuild turns a null here
                // into 0 when it copies old rows.
                column(columns, "avaialableProcessingUnits", "INTEGER", true, 0);
                column(columns, "isValid", "INTEGER", false, 0);
                column(columns, "PartitionKey", "TEXT", false, 0);
                column(columns, "RowKey", "TEXT", false, 0);
                break;
            case "palettes":
                column(columns, "id", "INTEGER", true, 1);
                column(columns, "name", "TEXT", false, 0);
                break;
            case "colors":
                column(columns, "id", "INTEGER", true, 1);
                column(columns, "name", "TEXT", false, 0);
                column(columns, "hexCode", "TEXT", false, 0);
                column(columns, "paletteId", "INTEGER", true, 0);
                // Arguments follow TableInfo.ForeignKey's order (parent table, on delete, on
                // update, child columns, parent columns), the reverse of the clause order in
                // CREATE_COLORS.
                foreignKeys.add(new TableInfo.ForeignKey("palettes", "CASCADE", "NO ACTION",
                        Arrays.asList("paletteId"), Arrays.asList("id")));
                // Not unique, one column in ascending order, as CREATE_COLORS_INDEX creates it.
                indices.add(new TableInfo.Index("index_colors_paletteId", false,
                        Arrays.asList("paletteId"), Arrays.asList("ASC")));
                break;
            default: // color_comparisons
                column(columns, "id", "INTEGER", true, 1);
                column(columns, "createdAt", "INTEGER", true, 0);
                column(columns, "colorA", "INTEGER", true, 0);
                column(columns, "colorB", "INTEGER", true, 0);
                column(columns, "deltaE76", "REAL", true, 0);
                column(columns, "deltaE2000", "REAL", true, 0);
                column(columns, "modelName", "TEXT", false, 0);
                column(columns, "predictionA", "REAL", false, 0);
                column(columns, "predictionB", "REAL", false, 0);
                column(columns, "whiteCorrectionA", "INTEGER", true, 0);
                column(columns, "whiteReferenceA", "INTEGER", false, 0);
                column(columns, "whiteCorrectionB", "INTEGER", true, 0);
                column(columns, "whiteReferenceB", "INTEGER", false, 0);
                break;
        }
        return new TableInfo(table, columns, foreignKeys, indices);
    }

    private static void column(HashMap<String, TableInfo.Column> columns, String name, String type,
                               boolean notNull, int primaryKeyPosition) {
        // The default value stays null because no CREATE statement here declares a DEFAULT, and
        // CREATED_FROM_ENTITY marks the column as expected rather than read from a file.
        columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, null,
                TableInfo.CREATED_FROM_ENTITY));
    }
}
