/*
 * Lazily opens one shared Room database file, collect.db, for CollectBean rows, and hands out its
 * DAO.
 */
package com.rallalio.kazakh.dao;

import android.content.Context;

import androidx.room.*;

import com.rallalio.kazakh.bean.CollectBean;

@Database(entities = CollectBean.class, version = 1, exportSchema = false)
public abstract class CollectDatabase extends RoomDatabase {

    private static CollectDatabase instance;

    /**
     * synchronized so that two threads calling first cannot each build a database.
     */
    public static synchronized CollectDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps no activity alive. allowMainThreadQueries lets callers
            // insert from the UI thread without Room throwing.
            instance = Room.databaseBuilder(context.getApplicationContext(), CollectDatabase.class, "collect.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract CollectDao getCollectDao();
}
