/*
 * Downloads a course's lessons in the background and keeps each lesson's stored status in step
 * with the downloader. Each start command runs handleIntent on its own thread. On the first
 * request for a course, handleIntent caches the course's unfinished lessons in lessonsByCourse and
 * starts the eligible ones; later requests start listed lessons, one chosen lesson, or repeat that
 * pass. startDownload attaches an observer that saves status changes and posts UpdatePbEvent, and
 * it records the task in tasksByLesson for updatePause. handleIntent and updatePause lock on the
 * service, so they never overlap.
 */
package com.talbetra.edu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.image.MediaUtils;
import app.image.LogUtils2;

import com.rennemex.rconcise.download.DownloadItem;
import com.rennemex.rconcise.download.RDownload;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.download.listener.IDownloadObserver;
import com.rennemex.rconcise.internal.ErrorCode;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.db.CourseDbDao;
import com.talbetra.edu.db.LessonDao;
import com.talbetra.edu.event.PauseEvenet;
import com.talbetra.edu.event.UpdatePbEvent;
import com.talbetra.edu.model.Chapter;
import com.talbetra.edu.model.CourseDb;
import com.talbetra.edu.model.Lesson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下载服务
 */

public class DownloadService extends Service {
    public static final String LESSON_DIR = "/lesson";
    public static final String LESSON_ID_EXTRA = "lesson_id";
    public static final String LESSON_IDS_EXTRA = "lesson_ids";
    /**
     * handleIntent never tests this action, so it falls to the default resume pass like any
     * unmatched action.
     */
    public static final String NOW_DEFAULT_ACTION = "now_default";
    public static final String NOW_DOWNLOAD_ACTION = "now_download_action";
    public static final String NOW_SINGLE_ACTION = "now_single_action";
    /**
     * Per-course lesson cache, filled once on the first intent for that course and then only
     * appended to; download callbacks and updatePause change these same Lesson objects.
     */
    private HashMap<Long, List<Lesson>> lessonsByCourse;
    /**
     * Holds the latest task per lesson id, and a restart replaces it; updatePause reads it to
     * reach the live request.
     */
    private HashMap<Long,DownloadTask>tasksByLesson;

    /**
     * File name is the lesson id plus the text from the URL's last dot, so id 42 with
     * ".../intro.mp4" gives "42.mp4". A URL with no dot makes substring(-1) throw.
     */
    private void startDownload(final Lesson downloadLesson) {
        DownloadTask task=new DownloadTask();
        task.downloadId =  RDownload.Builder
                .create(downloadLesson.downloadUrl)
                .directory(LESSON_DIR)
                .fileName(String.valueOf(downloadLesson.id) + downloadLesson.downloadUrl.substring(downloadLesson.downloadUrl.lastIndexOf(".")))
                .downloadObserver(task.observer=new IDownloadObserver() {

                    @Override
                    public void onStart(int taskId, long fileSize) {
                        LogUtils2.log("download-start: "+String.valueOf(task));
                    }

                    // Cancel and error both store status 1 with handleStatus 0, which makes the
                    // lesson eligible for the resume pass again; only error posts an event, with
                    // status 7.
                    @Override
                    public void onCancel(ErrorCode errorCode) {
                        downloadLesson.status = 1;
                        downloadLesson.handleStatus=0;
                        EduApp.sInst.lessonDao.update(downloadLesson);
                        LogUtils2.log("download-cancel: "+errorCode.getMsg());
                    }

                    @Override
                    public void onError(int taskId, ErrorCode errorCode, String errorMsg) {
                        UpdatePbEvent event=new UpdatePbEvent(downloadLesson.courseId,downloadLesson.chapterId,downloadLesson.id);
                        event.status=7;
                        EventBus.getDefault().post(event);
                        downloadLesson.status = 1;
                        downloadLesson.handleStatus=0;
                        EduApp.sInst.lessonDao.update(downloadLesson);
                        LogUtils2.log("download-error: "+errorCode.getMsg());
                    }

                    @Override
                    public void onFailure(int taskId, ErrorCode errorCode, int responseCode, String responseMsg) {
                        UpdatePbEvent event=new UpdatePbEvent(downloadLesson.courseId,downloadLesson.chapterId,downloadLesson.id);
                        event.status=6;
                        EventBus.getDefault().post(event);
                        downloadLesson.status = 6;
                        downloadLesson.handleStatus=0;
                        EduApp.sInst.lessonDao.update(downloadLesson);
                        LogUtils2.log("download-failure: "+responseCode+"--"+responseMsg);
                    }

                    // Status 4 is skipped by both resume loops, and handleStatus stays 1, so only
                    // NOW_SINGLE_ACTION restarts a paused lesson.
                    @Override
                    public void onPause(int taskId) {
                        downloadLesson.status = 4;
                        EduApp.sInst.lessonDao.update(downloadLesson);
                        LogUtils2.log("download-pause: "+taskId);
                    }

                    @Override
                    public void onProgress(int taskId, int progress, String downloadUrl, long filesize) {
                        UpdatePbEvent event=new UpdatePbEvent(downloadLesson.courseId,downloadLesson.chapterId,downloadLesson.id);
                        event.downloadPercent=progress;
                        event.status=3;
                        EventBus.getDefault().post(event);
                        LogUtils2.log("download-percent: "+progress);
                    }

                    // Storing status 5 keeps the lesson out of the cache the next time
                    // handleIntent loads the course.
                    @Override
                    public void onSuccess(int taskId, String filepath) {
                        UpdatePbEvent event=new UpdatePbEvent(downloadLesson.courseId,downloadLesson.chapterId,downloadLesson.id);
                        event.status=5;
                        EventBus.getDefault().post(event);
                        downloadLesson.status = 5;
                        EduApp.sInst.lessonDao.update(downloadLesson);
                        MediaUtils.recordEvent(12,filepath,true);
                        LogUtils2.log("download-success: "+filepath);
                    }
                }).download();
        task.downloadItem= RDownloadManager.inst().queryById(task.downloadId);
        tasksByLesson.put(downloadLesson.id, task);
        // handleStatus 1 blocks the resume and NOW_DOWNLOAD_ACTION checks from starting the lesson
        // twice until cancel, error or failure resets it.
        downloadLesson.handleStatus = 1;
        downloadLesson.status =3;
        downloadLesson.setVideoPath(task.downloadItem.filePath);
        EduApp.sInst.lessonDao.update(downloadLesson);
    }

    private synchronized void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        long courseId = intent.getLongExtra("course_id", 0);
        // The first intent for a course fills the cache, runs the resume pass and returns, so its
        // action and lesson extras are not read; a missing course_id reads as 0.
        List<Lesson> backedDownloading = lessonsByCourse.get(courseId);
        if (backedDownloading == null) {
            backedDownloading = new ArrayList<>();
            lessonsByCourse.put(courseId, backedDownloading);
            CourseDb queryCourse = EduApp.sInst.courseDbDao.queryBuilder()
                    .where(CourseDbDao.Properties.CourseId.eq(courseId))
                    .build().unique();
            if (null != queryCourse ) {
                List<Chapter> queryCourseChapters = queryCourse.getChapters();
                if (null != queryCourseChapters && queryCourseChapters.size() > 0) {
                    for (Chapter courseChapter : queryCourseChapters) {
                        List<Lesson> courseLessons = courseChapter.getLessons();
                        if (null != courseLessons && courseLessons.size() > 0) {
                            for (Lesson courseLesson : courseLessons) {
                                if(courseLesson.status!=5){
                                    backedDownloading.add(courseLesson);
                                }
                            }
                        }
                    }
                }
            }
            if (backedDownloading.size() > 0) {
                for (Lesson downloadLesson : backedDownloading) {

                    if(downloadLesson.handleStatus ==0&&downloadLesson.status!=4) {
                        startDownload(downloadLesson);
                    }
                }
            }
            return;
        }
        // Appends each id found in the database, even one already cached, and starts it if
        // handleStatus is 0; ids with no row are skipped.
        if(NOW_DOWNLOAD_ACTION.equals(intent.getAction())){
            List<Long> lessonIds = (List<Long>) intent.getSerializableExtra(LESSON_IDS_EXTRA);
            if (lessonIds != null && lessonIds.size() > 0) {
                for (Long lessonId : lessonIds) {
                    Lesson lesson = EduApp.sInst.lessonDao.queryBuilder()
                            .where(LessonDao.Properties.Id.eq(lessonId))
                            .build().unique();
                    if (null != lesson) {
                        backedDownloading.add(lesson);
                        if(lesson.handleStatus ==0) {
                            startDownload(lesson);
                        }
                    }
                }
            }
        }else if(NOW_SINGLE_ACTION.equals(intent.getAction())){
            // Restarts every cached entry with this id, ignoring both handleStatus and status.
            long lessonId=intent.getLongExtra(LESSON_ID_EXTRA,0);
            for (Lesson lesson : backedDownloading) {
                if(lesson.id==lessonId) {
                    startDownload(lesson);
                }
            }
        }else {
            if (backedDownloading.size() > 0) {
                for (Lesson downloadLesson : backedDownloading) {
                    if(downloadLesson.handleStatus ==0&&downloadLesson.status!=4) {
                        startDownload(downloadLesson);
                    }
                }
            }
        }
    }

    private void dispatchIntent( Intent intent) {
        handleIntent(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lessonsByCourse = new HashMap<>();
        tasksByLesson=new HashMap<>();
        EventBus.getDefault().register( this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        new Thread(() -> dispatchIntent( intent)).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Acts only on already cached courses, on the first lesson matching the id. It sets status 4
     * and pauses the request only if the task, item and reqTask all exist, but it saves the lesson
     * either way.
     */
    @Subscribe
    public synchronized void updatePause(PauseEvenet evenet){
        List<Lesson> backedDownloading = lessonsByCourse.get(evenet.courseId);
        if(backedDownloading==null){
            return;
        }
        for (Lesson lesson : backedDownloading) {
            if(lesson.id.equals(evenet.lessonId)) {
                lesson.status=4;
                DownloadTask downloadTask = tasksByLesson.get(evenet.lessonId);
                if(downloadTask!=null&&downloadTask.downloadItem!=null&&downloadTask.downloadItem.reqTask!=null){
                    downloadTask.downloadItem.reqTask.pause();
                }
                EduApp.sInst.lessonDao.update(lesson);
                break;
            }
        }
    }

    /**
     * What startDownload keeps per lesson: the downloader id, the queried item whose reqTask
     * updatePause pauses, and the observer.
     */
    public static class DownloadTask{
        public DownloadItem downloadItem;
        public int downloadId;
        public IDownloadObserver observer;
    }
}
