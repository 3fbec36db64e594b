package com.talbetra.edu.model;

import com.talbetra.edu.db.PaperDao;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * greenDAO entity whose questions relation is loaded lazily through the attached DaoSession.
 */
public class Paper {
    private Long examId;
    private String limitTime;
    private String examName;
    private int score;
    private int examVersion;
    private int totalNum;
    /**
     * Public, so Gson or callers can fill it directly; getQuestions then skips the database query.
     */
    public List<com.talbetra.edu.model.TestQuestion> questions;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PaperDao myDao;

    public Paper(Long examId, String limitTime, String examName, int score,
            int examVersion, int totalNum) {
        this.examId = examId;
        this.limitTime = limitTime;
        this.examName = examName;
        this.score = score;
        this.examVersion = examVersion;
        this.totalNum = totalNum;
    }

    public Paper() {
    }

    public Long getExamId() {
        return this.examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return this.examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getExamVersion() {
        return this.examVersion;
    }

    public void setExamVersion(int examVersion) {
        this.examVersion = examVersion;
    }

    public String getLimitTime() {
        return this.limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<TestQuestion> getQuestions() {
        // The query runs outside the lock, and only the first result is stored. Two racing threads
        // may both query, but both get the same list back.
        if (questions == null) {
            final DaoSession daoSession = this.daoSession;
            // Querying needs a session, so an entity that was never attached cannot load its
            // relation.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<TestQuestion> questionsNew = daoSession.getTestQuestionDao()._queryPaper_Questions(examId);
            synchronized (this) {
                if (questions == null) {
                    questions = questionsNew;
                }
            }
        }
        return questions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh
     * result.
     */
    public synchronized void resetQuestions() {
        questions = null;
    }

    /**
     * Deletes this entity through its DAO. Entity must be attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Reloads this entity through its DAO. Entity must be attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO. Entity must be attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Attaching to a session also binds the DAO; passing null detaches the entity, so delete,
     * update and refresh then throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPaperDao() : null;
    }
}
