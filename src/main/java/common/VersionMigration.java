package common;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The three migrations of AppDatabase: which 0 is 1→2 (palettes and their colours), 1 is 2→3 (the
 * comparison history) and 2 is 3→4 (every table). The old schemas are not known, so each step
 * brings the tables it covers to their v4 shape without losing rows: a missing table is created,
 * a table of another shape is rebuilt from the columns it shares with v4.
 */
public class VersionMigration extends Migration {

    private final int which;

    public VersionMigration(int startVersion, int endVersion, int which) {
        super(startVersion, endVersion);
        this.which = which;
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // An unknown which value does nothing.
        switch (which) {
            case 0:
                ensure(db, "palettes", OpenHelperCallback.CREATE_PALETTES);
                ensure(db, "colors", OpenHelperCallback.CREATE_COLORS);
                break;
            case 1:
                ensure(db, "color_comparisons", OpenHelperCallback.CREATE_COMPARISONS);
                break;
            case 2:
                ensure(db, "application_entities", OpenHelperCallback.CREATE_APPLICATIONS);
                ensure(db, "users", OpenHelperCallback.CREATE_USERS);
                ensure(db, "palettes", OpenHelperCallback.CREATE_PALETTES);
                ensure(db, "colors", OpenHelperCallback.CREATE_COLORS);
                ensure(db, "color_comparisons", OpenHelperCallback.CREATE_COMPARISONS);
                break;
        }
    }

    private static void ensure(SupportSQLiteDatabase db, String table, String create) {
        TableInfo found = TableInfo.read(db, table);
        // TableInfo.read finds no columns for a table that does not exist, which is how a missing
        // table is told apart.
        if (found.columns.isEmpty()) {
            db.execSQL(create);
        } else if (!OpenHelperCallback.expectedTable(table).equals(found)) {
            rebuild(db, table, create, found);
        }
        // This runs after any rebuild, because dropping the old colors table also drops its
        // indexes; IF NOT EXISTS makes it a no-op when the index is present.
        if ("colors".equals(table)) {
            db.execSQL(OpenHelperCallback.CREATE_COLORS_INDEX);
        }
    }

    /**
     * Creates the table anew under a temporary name, copies the shared columns (a null in a column
     * that v4 makes NOT NULL becomes 0, a NOT NULL column the old table lacks is filled with 0),
     * then swaps the new table in.
     */
    private static void rebuild(SupportSQLiteDatabase db, String table, String create, TableInfo found) {
        String temporary = table + "_v4";
        // Only the first backquoted name is renamed, so the reference to `palettes` in
        // CREATE_COLORS stays.
        db.execSQL(create.replaceFirst("`" + table + "`", "`" + temporary + "`"));
        // Case-insensitive, as SQLite column names are, so an old `ID` still counts as `Id`.
        Set<String> oldColumns = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        oldColumns.addAll(found.columns.keySet());
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        for (Map.Entry<String, TableInfo.Column> entry
                : OpenHelperCallback.expectedTable(table).columns.entrySet()) {
            String name = entry.getKey();
            TableInfo.Column column = entry.getValue();
            // A key column is never filled with 0; when it is absent, AUTOINCREMENT gives each
            // copied row a new id.
            boolean notNull = column.notNull && column.primaryKeyPosition == 0;
            if (oldColumns.contains(name)) {
                names.add("`" + name + "`");
                values.add(notNull ? "IFNULL(`" + name + "`, 0)" : "`" + name + "`");
            } else if (notNull) {
                names.add("`" + name + "`");
                values.add("0");
            }
        }
        // names and values grow together, so they line up whatever order the map gives. For
        // palettes holding only id and name, this runs: INSERT INTO `palettes_v4` (`id`, `name`)
        // SELECT `id`, `name` FROM `palettes`.
        db.execSQL("INSERT INTO `" + temporary + "` (" + String.join(", ", names) + ") SELECT "
                + String.join(", ", values) + " FROM `" + table + "`");
        // The old table must go before the rename, since its name is taken until then.
        db.execSQL("DROP TABLE `" + table + "`");
        db.execSQL("ALTER TABLE `" + temporary + "` RENAME TO `" + table + "`");
    }
}
