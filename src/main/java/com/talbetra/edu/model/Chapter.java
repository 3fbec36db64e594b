package com.talbetra.edu.model;

import com.talbetra.edu.db.ChapterDao;
import com.talbetra.edu.db.LessonDao;

import app.db.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Database entity; only id, courseId and name go through the constructor, and lessons loads on
 * demand.
 */
public class Chapter implements Serializable {

    public static final long serialVersionUID = 36L;

    public Long id;
    public long courseId;
    public String name;

    /**
     * Lessons are cached here after the first getLessons call.
     */
    public List<Lesson> lessons;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ChapterDao myDao;

    public Chapter(Long id, long courseId, String name) {
        this.id = id;
        this.courseId = courseId;
        this.name = name;
    }

    public Chapter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<Lesson> getLessons() {
        if (lessons == null) {
            // Copied to a local so that a concurrent __setDaoSession cannot change it between the
            // check and the use.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LessonDao targetDao = daoSession.getLessonDao();
            // Runs outside the lock, so two threads may both query, but only the first result is
            // kept.
            List<Lesson> lessonsNew = targetDao._queryChapter_Lessons(id);
            synchronized (this) {
                // Rechecked under the lock so a list already stored by another thread is not
                // replaced.
                if (lessons == null) {
                    lessons = lessonsNew;
                }
            }
        }
        return lessons;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetLessons() {
        // Calling getLessons afterwards queries again and needs an attached session.
        lessons = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // A Chapter built with new and never attached throws here, as do refresh and update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Attaches this entity to a DAO session.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getChapterDao() : null;
    }
}
