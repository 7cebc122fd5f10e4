/*
 * Room database over five entity tables at schema version 4, reached through one lazily built
 * process-wide instance. getInstance opens it with three chained migrations, so a database at
 * version 1, 2 or 3 is upgraded step by step to 4.
 */
package com.draratro;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.draratro.Adapter.ApplicationEntityDao;
import com.draratro.Adapter.ColorDao;
import com.draratro.Adapter.ComparisonDao;
import com.draratro.Adapter.PaletteDao;
import com.draratro.Adapter.UserEntityDao;
import com.draratro.Models.ApplicationEntity;
import com.draratro.Models.ColorEntity;
import com.draratro.Models.ComparisonEntity;
import com.draratro.Models.PaletteEntity;
import com.draratro.Models.UserEntity;

import common.VersionMigration;

@Database(entities = {ApplicationEntity.class, UserEntity.class, PaletteEntity.class, ColorEntity.class, ComparisonEntity.class}, version = 4, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ApplicationEntityDao applicationEntityDao();
    public abstract UserEntityDao userEntityDao();
    public abstract PaletteDao paletteDao();
    public abstract ColorDao colorDao();
    public abstract ComparisonDao comparisonDao();

    // Volatile so that the unsynchronised first check in getInstance sees a fully built instance.
    public static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context so the singleton doesn't keep the calling
                    // activity alive.
                    INSTANCE = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    AppDatabase.class,
                                    "app_database"
                            )
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // These static finals are set during class initialisation, before getInstance can run, so they
    // are never null when passed to addMigrations.
    public static final VersionMigration MIGRATION_1_2 = new VersionMigration(1, 2, 0);
    public static final VersionMigration MIGRATION_2_3 = new VersionMigration(2, 3, 1);
    public static final VersionMigration MIGRATION_3_4 = new VersionMigration(3, 4, 2);

}
