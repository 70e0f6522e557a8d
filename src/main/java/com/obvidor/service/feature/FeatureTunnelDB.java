/*
 * Defines the SQLite schema for one table, fea_tunnel_tb, and passes it to a PiDBProvider subclass
 * with a database file name and version number. The table is created on first open, and a version
 * change in either direction drops and recreates it, discarding every stored row.
 */
package com.obvidor.service.feature;

import android.database.sqlite.SQLiteDatabase;

import meri.pluginsdk.PiDBProvider;

public class FeatureTunnelDB {

    public static class FeatureProviderRaw extends PiDBProvider {
        /**
         * Static so the constructor can hand it to super, where no instance member can yet be
         * used.
         */
        public static final PiDBProvider.SchemaCallback  schemaCallback =
                new PiDBProvider.SchemaCallback() {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS fea_tunnel_tb (aid INTEGER PRIMARY KEY AUTOINCREMENT,a INTEGER,b INTEGER,c INTEGER,d TEXT,e TEXT,f INTEGER,g INTEGER,h INTEGER,i INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // Dropping first is what lets the following CREATE IF NOT EXISTS build the current
                // columns; otherwise the old table would be kept as it was.
                database.execSQL("DROP TABLE IF EXISTS fea_tunnel_tb");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS fea_tunnel_tb (aid INTEGER PRIMARY KEY AUTOINCREMENT,a INTEGER,b INTEGER,c INTEGER,d TEXT,e TEXT,f INTEGER,g INTEGER,h INTEGER,i INTEGER)");
            }

            @Override
            public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                database.execSQL("DROP TABLE IF EXISTS fea_tunnel_tb");
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS fea_tunnel_tb (aid INTEGER PRIMARY KEY AUTOINCREMENT,a INTEGER,b INTEGER,c INTEGER,d TEXT,e TEXT,f INTEGER,g INTEGER,h INTEGER,i INTEGER)");
            }
        };

        public FeatureProviderRaw() {
            super("fea_tunnel_en.db", 2, schemaCallback);
        }
    }
}
