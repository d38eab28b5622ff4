/*
 * Keeps one process-wide Room database in InformContent.db and exposes its content DAO. All access
 * goes through PROVIDER.getDatabase, which builds the database on the first call and caches it in
 * the static field for every later call. getInstance returns null before that, unless setInstance
 * has stored a database.
 */
package com.landalix.car.price.database;

import android.content.Context;

public abstract class InformContentDatabase extends android.arch.persistence.room.RoomDatabase {

    public abstract InformContentDao getContentDao();

    public static final Provider PROVIDER = new Provider();

    /**
     * volatile so a thread taking the unlocked path in getDatabase never sees a partly built
     * database.
     */
    private static volatile InformContentDatabase instance;

    public static final void setInstance(InformContentDatabase database) {
        instance = database;
    }

    public static final InformContentDatabase getInstance() {
        return instance;
    }

    public static final class Provider {

        /**
         * The private constructor leaves PROVIDER as the only Provider, so synchronized (this) in
         * getDatabase is one shared lock.
         */
        private Provider(){
        }

        public final InformContentDatabase getDatabase(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            InformContentDatabase instance = getInstance();
            // Double-checked locking so the database is built only once
            if (instance == null) {
                synchronized (this) {
                    instance = getInstance();
                    if (instance == null) {
                        // The application context is passed so the cached static database does not
                        // keep a shorter-lived caller context alive.
                        android.arch.persistence.room.RoomDatabase database = android.arch.persistence.room.Room.databaseBuilder(context.getApplicationContext(),
                                InformContentDatabase.class, "InformContent.db").build();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026                 .build()");
                        instance = (InformContentDatabase) database;
                        setInstance(instance);
                    }
                }
                return instance;
            } else {
                return instance;
            }
        }
    }
}
