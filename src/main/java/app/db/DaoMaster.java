/*
 * Entry point to the greenDAO schema of six entity tables. It registers each DAO class with the
 * schema version, creates or drops all their tables together, and opens sessions built from the
 * registered configs. createDatabase chains these steps: a DropAllOpenHelper opens a writable
 * database, creating every table on first open or dropping and recreating them all on upgrade. A
 * DaoMaster then wraps that database and returns a session.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbetra.edu.db.ChapterDao;
import com.talbetra.edu.db.CourseDbDao;
import com.talbetra.edu.db.LessonDao;
import com.talbetra.edu.db.MaterialDao;
import com.talbetra.edu.db.PaperDao;
import com.talbetra.edu.db.TestQuestionDao;

import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Handed to the open helpers. Raising it sends an existing database through onUpgrade, which
     * in DropAllOpenHelper deletes every row of every table.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same six classes appear in dropAllTables and in the constructor's registration.
        // DaoSession looks up each config by DAO class, so an entity added here must be registered
        // there too.
        ChapterDao.createTable(db, ifNotExists);
        CourseDbDao.createTable(db, ifNotExists);
        LessonDao.createTable(db, ifNotExists);
        MaterialDao.createTable(db, ifNotExists);
        PaperDao.createTable(db, ifNotExists);
        TestQuestionDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        ChapterDao.dropTable(db, ifExists);
        CourseDbDao.dropTable(db, ifExists);
        LessonDao.dropTable(db, ifExists);
        MaterialDao.dropTable(db, ifExists);
        PaperDao.dropTable(db, ifExists);
        TestQuestionDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database through a {@link DropAllOpenHelper}, which drops all tables on upgrade,
     * and returns a new session.
     */
    public static DaoSession createDatabase(Context context, String name) {
        // Each call builds a new helper and database handle. getWritableDb runs onCreate for a new
        // file or onUpgrade for an older version.
        org.greenrobot.greendao.database.Database db = new DropAllOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // registerDaoClass builds each DAO's config into daoConfigMap, which DaoSession reads by
        // DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(CourseDbDao.class);
        registerDaoClass(LessonDao.class);
        registerDaoClass(MaterialDao.class);
        registerDaoClass(PaperDao.class);
        registerDaoClass(TestQuestionDao.class);
    }

    @Override
    public DaoSession newSession() {
        // In a session identity scope, entities loaded by key are cached per session, so repeated
        // loads of one row return the same object.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables and creates them again on upgrade.
     */
    public static class DropAllOpenHelper extends CreateAllOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DropAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so a table missing from the older schema does not abort the drop;
            // onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /** Creates all tables when the database is created. */
    public static abstract class CreateAllOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public CreateAllOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public CreateAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists can be false because this runs on a fresh database or right after every
            // table was dropped.
            createAllTables(db, false);
        }
    }

}
