/*
 * Stand-in for the istat SQLite access library, which no registry here serves: connections are
 * registered under their database name and open that database at their version.
 */
package istat.android.data.access.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class SQLite {

    private static final Map<String, SQLiteConnection> connections = new HashMap<>();

    public abstract static class SQLiteConnection extends SQLiteOpenHelper {

        public SQLiteConnection(Context context, String name, int version) {
            super(context, name, null, version);
        }

        public abstract void onCreateDb(SQLiteDatabase db);

        public abstract void onUpgradeDb(SQLiteDatabase db, int oldVersion, int newVersion);

        @Override
        public final void onCreate(SQLiteDatabase db) {
            onCreateDb(db);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgradeDb(db, oldVersion, newVersion);
        }
    }

    public static void addConnection(SQLiteConnection connection) {
        connections.put(connection.getDatabaseName(), connection);
    }

    /** The database of the connection registered under that name, opened for writing. */
    public static SQLiteDatabase getDatabase(String name) {
        return connections.get(name).getWritableDatabase();
    }
}
