package com.dorravio.app.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.g.c;
import com.j256.ormlite.h.f;

import java.sql.SQLException;

/**
 * Opens the address table for AddressRecord; schema changes go through onUpgrade.
 */
public class AddressDbHelper extends com.j256.ormlite.android.apptools.a{

    @Override
    public void onCreate(SQLiteDatabase database, c connectionSource) {
        try {
            // Failures are only printed, so the app keeps running with no table.
            f.a(connectionSource, AddressRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, c connectionSource, int oldVersion, int newVersion) {
        try {
            // An upgrade drops the table and creates it again, so every stored address is lost on
            // any version change.
            f.b(connectionSource, AddressRecord.class);
            this.onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected AddressDbHelper() {
        // Passes null context and name with version 0.
        super(null, null, null, 0);
    }
}
