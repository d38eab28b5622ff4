/*
 * Keeps one process-wide Room database in InformCategory.db and exposes its CarInfo DAO. Callers
 * go through PROVIDER.getDatabase, which builds the database on first use and caches it in the
 * static instance field. getInstance returns null until then, unless setInstance stored a database
 * first.
 */
package com.landalix.car.price.database;

import android.content.Context;

public abstract class InformCategoryDatabase extends android.arch.persistence.room.RoomDatabase {
   public abstract InformCategoryDao getCategoryDao();

   public static final Provider PROVIDER = new Provider();

   /**
    * volatile so the unlocked read in getDatabase sees a fully built database published by another
    * thread.
    */
   private static volatile InformCategoryDatabase instance;

   public static final void setInstance(InformCategoryDatabase database) {
      instance = database;
   }

   public static final InformCategoryDatabase getInstance() {
      return instance;
   }

   public static final class Provider {

      /**
       * The private constructor leaves PROVIDER as the only Provider, so every caller locks the
       * same object.
       */
      private Provider(){
      }

      public final InformCategoryDatabase getDatabase(Context context) {
         kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
         InformCategoryDatabase instance = getInstance();
         // Double-checked locking so the database is built only once
         if (instance == null) {
            synchronized (this) {
               instance = getInstance();
               if (instance == null) {
                  // The application context keeps the static database from holding on to a
                  // shorter-lived context passed by the caller.
                  android.arch.persistence.room.RoomDatabase database = android.arch.persistence.room.Room.databaseBuilder(context.getApplicationContext(),
                     InformCategoryDatabase.class, "InformCategory.db").build();
                  kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026                 .build()");
                  instance = (InformCategoryDatabase) database;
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
