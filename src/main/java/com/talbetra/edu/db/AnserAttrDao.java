/*
 * Maps AnserAttr objects to rows of the ANSER_ATTR SQLite table through greenDAO, keyed by a text
 * id. bindValues writes an entity's seven fields into an insert or update statement, readEntity
 * builds or refills an entity from a cursor row, and createTable and dropTable manage the schema.
 * All of these share one column order: Properties ordinal n is cursor column offset + n and bind
 * index n + 1. queryByQuestionId keeps one compiled query in a shared field and gives each thread
 * its own copy to bind.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.AnserAttr;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AnserAttrDao extends AbstractDao<AnserAttr, String> {

    public static final String TABLENAME = "ANSER_ATTR";

    /**
     * Properties of entity AnserAttr.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the first column, and the true flag makes this the primary key, so greenDAO
         * identifies rows by id rather than by the SQLite rowid.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        /**
         * Mark is a primitive int with no null state, so it is stored as INTEGER NOT NULL and is
         * bound and read without null checks.
         */
        public final static Property Mark = new Property(2, int.class, "mark", false, "MARK");
        public final static Property Height = new Property(3, String.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(4, String.class, "width", false, "WIDTH");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property Txt = new Property(6, String.class, "txt", false, "TXT");
    }

    // Lazily built query selecting rows by question id
    public Query<AnserAttr> query;

    public AnserAttrDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AnserAttrDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession session) {
        super(config, session);
    }

    /**
     * Returns the entity's own id and ignores rowId, because the key is the text ID column, so an
     * insert leaves the key unchanged.
     */
    @Override
    public final String updateKeyAfterInsert(AnserAttr entity, long rowId) {
        return entity.getId();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String getKey(AnserAttr entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Bind positions are one-based, so property ordinal n goes to index n + 1; for example Mark,
     * ordinal 2, binds at index 3.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, AnserAttr entity) {
        // Clearing first matters when a statement is reused: without it, a field that is now null
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String id = entity.getId();
        // A null field is left unbound, which SQLite stores as NULL.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        // The int from getMark() is widened to long for bindLong.
        stmt.bindLong(3, entity.getMark());

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(5, width);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String txt = entity.getTxt();
        if (txt != null) {
            stmt.bindString(7, txt);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for the Android statement type;
     * both must follow the same column order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AnserAttr entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        stmt.bindLong(3, entity.getMark());

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(5, width);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String txt = entity.getTxt();
        if (txt != null) {
            stmt.bindString(7, txt);
        }
    }

    /**
     * offset is the cursor index of the ID column, so with offset 4 mark comes from column 6; this
     * lets the entity's columns follow other columns in a wider row.
     */
    @Override
    public AnserAttr readEntity(Cursor cursor, int offset) {
        AnserAttr entity = new AnserAttr( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionId
                cursor.getInt(offset + 2), // mark
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // height
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // width
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // txt
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object instead of allocating a new one, so that object
     * can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, AnserAttr entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMark(cursor.getInt(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTxt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column, giving null when the stored value is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public boolean hasKey(AnserAttr entity) {
        // An entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL throw.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * The column order here must match the Properties ordinals and the bind and read indices, so
     * adding or reordering a column means changing all of them together.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: questionId
                "\"MARK\" INTEGER NOT NULL ," + // 2: mark
                "\"HEIGHT\" TEXT," + // 3: height
                "\"WIDTH\" TEXT," + // 4: width
                "\"IMAGE\" TEXT," + // 5: image
                "\"TXT\" TEXT" + // 6: txt
                ");";

        db.execSQL(sql);
    }

    /**
     * Builds the query once under the DAO's lock, then binds questionId into a per-thread copy, so
     * concurrent callers don't overwrite each other's parameter.
     */
    public List<AnserAttr> queryByQuestionId(String questionId) {
        synchronized (this) {
            if (query == null) {
                QueryBuilder<AnserAttr> queryBuilder = queryBuilder();
                // The null value only creates the slot for parameter 0; each call sets the real
                // value below.
                queryBuilder.where(Properties.QuestionId.eq((Object) null));
                query = queryBuilder.build();
            }
        }
        // 设置参数的值
        Query<AnserAttr> query = this.query.forCurrentThread();
        // Index 0 is the single where condition, the QUESTION_ID equality.
        query.setParameter(0, questionId);
        // Loads every matching row at once; a question id with no rows gives an empty list.
        return query.list();
    }

}
