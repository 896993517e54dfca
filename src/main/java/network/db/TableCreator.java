/*
 * Creates the database tables with one SQL statement from StringLookup, and DatabaseHelper runs it
 * after MigrationScripts.prepare inside the same transaction.
 */
package network.db;

import android.database.sqlite.SQLiteDatabase;

import app.camera.home.StringLookup;

public class TableCreator {

    public static void createTables(SQLiteDatabase db) {
        db.execSQL(StringLookup.lookupString(
                "Ijh8FDkkSm0ULy0vGT4IGBxYORgEShF1MggOGRwjNS9+ED9BOmscICA4YHUmJDMZFDg1JXAbLjMvdBAjNUZSMBRBPnwNOUEkdgFNLz91GUEXC1UgCEE+fA05TT93HDw0LxE+CBhDGRojQSl2GystI3oBTTMvaRksIi8Qbg=="
        ));
    }

}
