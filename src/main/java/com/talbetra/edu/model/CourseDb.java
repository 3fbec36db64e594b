package com.talbetra.edu.model;

import com.talbetra.edu.db.ChapterDao;
import com.talbetra.edu.db.CourseDbDao;

import app.db.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * 我的课程（数据库存储）
 */

public class CourseDb implements Serializable{

    public static final long serialVersionUID = 36L;

    /**
     * Primary key of this entity; getChapters also uses it to look up chapters.
     */
    private Long courseId;

    private String name;

    private int type;

    private String openTime;

    private int period;

    /**
     * All header URLs are held in one String.
     */
    private String headerUrls;

    private List<Chapter> chapters;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CourseDbDao myDao;

    /**
     * Does not attach a session; a CourseDb built here throws from getChapters, delete, refresh
     * and update until __setDaoSession is called.
     */
    public CourseDb(Long courseId, String name, int type, String openTime, int period, String headerUrls) {
        this.courseId = courseId;
        this.name = name;
        this.type = type;
        this.openTime = openTime;
        this.period = period;
        this.headerUrls = headerUrls;
    }

    public CourseDb() {
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpenTime() {
        return this.openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getPeriod() {
        return this.period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getHeaderUrls() {
        return this.headerUrls;
    }

    public void setHeaderUrls(String headerUrls) {
        this.headerUrls = headerUrls;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<Chapter> getChapters() {
        if (chapters == null) {
            // Copied to a local so that a concurrent __setDaoSession cannot change it between the
            // check and the use.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterDao targetDao = daoSession.getChapterDao();
            // Runs outside the lock, so concurrent callers may query twice; only the first result
            // is stored.
            List<Chapter> chaptersNew = targetDao._queryCourseDb_Chapters(courseId);
            synchronized (this) {
                // Rechecked under the lock so a list already stored by another thread is kept.
                if (chapters == null) {
                    chapters = chaptersNew;
                }
            }
        }
        return chapters;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChapters() {
        // The next getChapters call queries again and needs an attached session.
        chapters = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws unless __setDaoSession was given a non-null session; refresh and update behave
        // the same way.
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
        // Passing null detaches the entity and clears myDao.
        myDao = daoSession != null ? daoSession.getCourseDbDao() : null;
    }
}
