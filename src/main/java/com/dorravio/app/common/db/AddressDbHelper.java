/*
 * OrmLite SQLite helper for the AddressRecord table. onCreate creates the table, and onUpgrade
 * drops it and creates it again, which discards all stored rows on any version change. SQL errors
 * are printed and not rethrown.
 */
package com.dorravio.app.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class AddressDbHelper extends OrmLiteSqliteOpenHelper{

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AddressRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The third argument, true, tells OrmLite to ignore errors such as a missing table.
            TableUtils.dropTable(connectionSource, AddressRecord.class, true);
            this.onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected AddressDbHelper() {
        // Passes null context and name with version 1.
        super(null, null, null, 1);
    }
}
