/*
 * Opens the SQLite database holding NotificationBean rows through ORMLite, keeping one helper in a
 * static field. It creates the table on the first open and rebuilds it whenever the schema version
 * is raised.
 */
package com.dorravio.app.businss_wuliu.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorravio.app.common.db.AddressDbHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class NotificationDBhelpter extends OrmLiteSqliteOpenHelper {

    private static NotificationDBhelpter noticDBhelpter = null;


    /**
     * The first call fixes the context and database name; later calls return that helper whatever
     * dbName they pass.
     */
    public static NotificationDBhelpter getInstance(Context context, String dbName) {
        if (noticDBhelpter == null) {
            synchronized (AddressDbHelper.class) {
                if (noticDBhelpter == null) {
                    noticDBhelpter = new NotificationDBhelpter(context, dbName);
                }
            }
        }
        return noticDBhelpter;
    }

    public NotificationDBhelpter(Context context, String dbName) {
        // Schema version 2; raising this number makes onUpgrade run on devices holding an older
        // file.
        super(context, dbName, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, NotificationBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        try {
            // Any upgrade drops the table with all stored notifications and recreates it empty;
            // the true flag ignores errors when the table is absent.
            TableUtils.dropTable(connectionSource, NotificationBean.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
    }
}
