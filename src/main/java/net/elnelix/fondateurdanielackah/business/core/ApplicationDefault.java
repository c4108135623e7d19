/*
 * Android Application subclass whose onCreate runs process-wide setup when the app starts. It sets
 * a default font and registers the OneSignal push client with its app id and a handler for opened
 * notifications. It then starts Sentry crash and performance reporting, and last registers a local
 * SQLite connection that builds one table per data class when the database is created.
 */
package net.elnelix.fondateurdanielackah.business.core;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.onesignal.OneSignal;

import io.sentry.android.core.SentryAndroid;

import istat.android.data.access.sqlite.SQLite;
import istat.android.data.access.sqlite.utils.TableUtils;

import net.elnelix.fondateurdanielackah.business.notifications.NotificationOpenedHandler;
import net.elnelix.fondateurdanielackah.data.Action;
import net.elnelix.fondateurdanielackah.data.Book;
import net.elnelix.fondateurdanielackah.data.Event;
import net.elnelix.fondateurdanielackah.data.News;
import net.elnelix.fondateurdanielackah.data.Pensee;
import net.elnelix.fondateurdanielackah.data.Sermon;
import net.elnelix.fondateurdanielackah.data.Song;
import net.elnelix.fondateurdanielackah.data.Testimony;

public class ApplicationDefault extends Application {

    /**
     * Name of the database registered in onCreate; it is a mutable public static, so any code
     * reading it sees whatever value was last assigned.
     */
    public static String EXTRA_DB_NAME = "FDA_DB";

    /**
     * System property naming the crash-reporting DSN; without it the placeholder below is used.
     */
    public static final String SENTRY_DSN_SETTING = "fda.sentry.dsn";

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();


        ApplicationFontsOverride.setDefaultFont(this, "MONOSPACE");

        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());


        // The DSN comes from the system property when it is set; a traces sample rate of 1.0
        // reports every performance transaction rather than a fraction of them.
        SentryAndroid.init(this, options -> {
            options.setDsn(System.getProperty(SENTRY_DSN_SETTING, "YOUR_SENTRY_DSN"));
            options.setTracesSampleRate(1.0);
        });

        createDB(this,EXTRA_DB_NAME);
    }

    private void createDB(Context _context,String _dataBaseName){
        // Registers the connection under the given name with schema version 2.
        SQLite.addConnection(new SQLite.SQLiteConnection(_context, _dataBaseName,2) {
            @Override
            public void onCreateDb(SQLiteDatabase db) {
                try {
                    // Creates a table for each of the eight entity classes; a reflection failure
                    // here is only printed, so startup goes on and some tables may be missing.
                    TableUtils.create(db, News.class,Book.class,Pensee.class,Song.class,Sermon.class,Testimony.class,Event.class, Action.class);
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpgradeDb(SQLiteDatabase db, int oldVersion, int newVersion) {

            }

        });
    }
}
