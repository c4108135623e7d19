/*
 * Stand-in for the istat SQLite access library's table helper: one table per entity class, named
 * after the class, one TEXT column per instance field; a field named id is the primary key.
 */
package istat.android.data.access.sqlite.utils;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class TableUtils {

    public static void create(SQLiteDatabase db, Class<?>... entities) throws InstantiationException, IllegalAccessException {
        for (Class<?> entity : entities) {
            StringBuilder columns = new StringBuilder();
            for (Field field : entity.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (columns.length() > 0) {
                    columns.append(", ");
                }
                columns.append(field.getName()).append(" TEXT");
                if (field.getName().equals("id")) {
                    columns.append(" PRIMARY KEY");
                }
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + entity.getSimpleName() + " (" + columns + ")");
        }
    }
}
