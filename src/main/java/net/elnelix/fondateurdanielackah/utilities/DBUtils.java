/*
 * Stores and reloads entities by reflection. save copies each instance field of an object into
 * ContentValues under the field's name and writes the row into the table named after the class's
 * simple name. getById queries that table on id and rebuilds objects field by field. The public
 * methods only fix the type for these two generic steps. Every column is written and read as text,
 * so an entity must have only String instance fields and a no-argument constructor.
 */
package net.elnelix.fondateurdanielackah.utilities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import istat.android.data.access.sqlite.SQLite;

import net.elnelix.fondateurdanielackah.business.core.ApplicationDefault;
import net.elnelix.fondateurdanielackah.data.Action;
import net.elnelix.fondateurdanielackah.data.News;
import net.elnelix.fondateurdanielackah.data.Pensee;
import net.elnelix.fondateurdanielackah.data.Sermon;
import net.elnelix.fondateurdanielackah.data.Testimony;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Local record of the items the user opened, in the tables ApplicationDefault creates: one row an
 * item, keyed by its id, its columns named after the entity's fields.
 */
public class DBUtils {

    public static void saveNews(News news) {
        save(news);
    }

    public static void savePensee(Pensee pensee) {
        save(pensee);
    }

    public static void saveSermon(Sermon sermon) {
        save(sermon);
    }

    public static void saveTestimony(Testimony testimony) {
        save(testimony);
    }

    public static void saveAction(Action action) {
        save(action);
    }

    public static List<News> getNewsById(String id) {
        return getById(News.class, id);
    }

    public static List<Pensee> getPenseeById(String id) {
        return getById(Pensee.class, id);
    }

    public static List<Sermon> getSermonById(String id) {
        return getById(Sermon.class, id);
    }

    public static List<Testimony> getTestimonyById(String id) {
        return getById(Testimony.class, id);
    }

    public static List<Action> getActionById(String id) {
        return getById(Action.class, id);
    }

    private static SQLiteDatabase database() {
        return SQLite.getDatabase(ApplicationDefault.EXTRA_DB_NAME);
    }

    /**
     * Only instance fields become columns, so a static constant on an entity is skipped;
     * setAccessible lets private fields be read and set. getDeclaredFields includes no inherited
     * fields and has no fixed order, so columns are matched by name, never by position.
     */
    private static List<Field> columns(Class<?> entity) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entity.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void save(Object item) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(item.getClass())) {
                // The cast makes a non-String field fail with ClassCastException; a null field is
                // stored as SQL NULL.
                values.put(field.getName(), (String) field.get(item));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // With CONFLICT_REPLACE, a row that would break a unique or primary key constraint of the
        // table is deleted and the new one inserted, instead of the insert failing; for a News
        // object the table is News.
        database().insertWithOnConflict(item.getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static <T> List<T> getById(Class<T> entity, String id) {
        List<T> items = new ArrayList<>();
        List<Field> columns = columns(entity);
        // A null column list returns every column. The id is a bound argument, so it needs no
        // quoting, and try-with-resources closes the cursor even when reflection fails.
        try (Cursor cursor = database().query(entity.getSimpleName(), null, "id = ?", new String[]{id}, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each row gets a fresh object from the no-argument constructor; an entity without
                // one ends in IllegalStateException wrapping NoSuchMethodException.
                T item = entity.getDeclaredConstructor().newInstance();
                for (Field field : columns) {
                    // getColumnIndexOrThrow raises IllegalArgumentException when the table lacks a
                    // column for a field, for example after a field is added to News but not to
                    // its table; that exception is not caught here.
                    field.set(item, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                items.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Empty when no row has this id; more than one only if the table allows duplicate ids.
        return items;
    }
}
