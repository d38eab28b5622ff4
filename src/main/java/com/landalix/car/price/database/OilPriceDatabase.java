/*
 * Keeps one process-wide Room database in OilPrice.db and exposes its OilPrice DAO.
 * PROVIDER.getDatabase builds it on the first call and stores it in the static instance field, so
 * every later call returns the same object. getInstance yields null until that first call, or
 * until setInstance stores a database.
 */
package com.landalix.car.price.database;

import android.content.Context;

public abstract class OilPriceDatabase extends android.arch.persistence.room.RoomDatabase {

    public abstract OilPriceDao getOilPriceDao();

    public static final Provider PROVIDER = new Provider();

    /**
     * volatile so getDatabase's unlocked read sees a fully built database published by another
     * thread.
     */
    private static volatile OilPriceDatabase instance;

    public static final void setInstance(OilPriceDatabase database) {
        instance = database;
    }

    public static final OilPriceDatabase getInstance() {
        return instance;
    }

    public static final class Provider {

        /**
         * With this constructor private, PROVIDER is the only Provider, so every getDatabase call
         * locks the same object.
         */
        private Provider(){
        }

        public final OilPriceDatabase getDatabase(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            OilPriceDatabase instance = getInstance();
            // Double-checked locking so the database is built only once
            if (instance == null) {
                synchronized (this) {
                    instance = getInstance();
                    if (instance == null) {
                        // The application context is used so the static database never holds on to
                        // a shorter-lived context from the caller.
                        android.arch.persistence.room.RoomDatabase database = android.arch.persistence.room.Room.databaseBuilder(context.getApplicationContext(),
                                OilPriceDatabase.class, "OilPrice.db").build();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026                 .build()");
                        instance = (OilPriceDatabase) database;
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
