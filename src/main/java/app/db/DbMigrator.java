package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Upgrades the greenDAO tables to the current schema and keeps their rows: each table is copied
 * to a temporary table, all tables are dropped and created anew from the DAOs, and the columns the
 * old and new tables share are copied back. A new NOT NULL column gets 0 (or '' for text) in the
 * copied rows. The listener hears whether it worked.
 */
public class DbMigrator {

    /**
     * Told how a migration ended.
     */
    public interface MigrationListener {

        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Appended to a table name to name its backup, e.g. USER becomes USER_MIGRATION_TEMP; restore
     * finds the backup by the same rule.
     */
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    /**
     * May stay null, in which case the outcome is reported to nobody; setListener returns this so
     * it can be chained before migrate.
     */
    private MigrationListener listener;

    public DbMigrator setListener(MigrationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Tables are handled in the order of daoClasses; an empty list commits an empty transaction
     * and reports success.
     */
    @SafeVarargs
    public final void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        db.beginTransaction();
        try {
            List<String> tables = new ArrayList<>();
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                String table = new DaoConfig(db, daoClass).tablename;
                tables.add(table);
                // A DAO whose table does not exist yet gets no backup, so restore skips it and the
                // new table starts empty.
                if (tableExists(db, table)) {
                    // Clears any table already under the backup name, so the CREATE below cannot
                    // fail on it.
                    db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                    // CREATE TABLE AS copies the rows and column names but not keys or
                    // constraints, which is enough to copy the rows back.
                    db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
                }
            }
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                // true is the ifExists flag, so a DAO without a table does not fail here.
                invokeStatic(daoClass, "dropTable", db, true);
            }
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                // false means no IF NOT EXISTS; since every table was just dropped, each is
                // created from the DAO's current schema.
                invokeStatic(daoClass, "createTable", db, false);
            }
            for (String table : tables) {
                restore(db, table);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Ending without setTransactionSuccessful rolls back every step, including the backup
            // tables.
            db.endTransaction();
            if (listener != null) {
                // valueOf turns an exception without a message into the text "null" rather than
                // passing null.
                listener.onFailure(String.valueOf(e.getMessage()));
            }
            return;
        }
        // Commits, and only then tells the listener.
        db.endTransaction();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private static void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        if (!tableExists(db, temp)) {
            return;
        }
        // Values are built in the order of the new table's columns; columns found only in the
        // backup are dropped.
        Map<String, ColumnInfo> newColumns = columnsOf(db, table);
        Map<String, ColumnInfo> oldColumns = columnsOf(db, temp);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (ColumnInfo column : newColumns.values()) {
            String value;
            if (oldColumns.containsKey(column.name)) {
                value = "\"" + column.name + "\"";
            } else if (column.notNull) {
                // E.g. new columns _id, NAME, AGE INTEGER NOT NULL, NOTE and old columns _id, NAME
                // give INSERT INTO "T" ("_id","NAME","AGE") SELECT "_id","NAME",0 FROM
                // "T_MIGRATION_TEMP".
                value = column.type.toUpperCase().contains("TEXT") ? "''" : "0";
            } else {
                // A nullable new column is left out of the INSERT, so it takes its default value.
                continue;
            }
            if (into.length() > 0) {
                into.append(',');
                select.append(',');
            }
            into.append('"').append(column.name).append('"');
            select.append(value);
        }
        // With no shared column and no new NOT NULL column, no rows are copied, yet the backup is
        // still dropped.
        if (into.length() > 0) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            // COUNT(*) always yields one row; the moveToFirst check just guards the read.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static Map<String, ColumnInfo> columnsOf(Database db, String table) {
        Map<String, ColumnInfo> columns = new LinkedHashMap<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            while (cursor.moveToNext()) {
                ColumnInfo info = new ColumnInfo();
                info.name = cursor.getString(nameIndex);
                info.type = cursor.isNull(typeIndex) ? "" : cursor.getString(typeIndex);
                info.notNull = cursor.getInt(notNullIndex) == 1;
                columns.put(info.name, info);
            }
        }
        return columns;
    }

    private static void invokeStatic(Class<?> daoClass, String name, Database db, boolean flag) throws Exception {
        // getMethod finds only public methods; a DAO without them throws here, and migrate's catch
        // rolls everything back.
        Method method = daoClass.getMethod(name, Database.class, boolean.class);
        // The receiver is null because the methods are static.
        method.invoke(null, db, flag);
    }

    private static class ColumnInfo {
        String name;
        String type;
        boolean notNull;
    }
}
