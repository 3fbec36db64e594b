/*
 * Plays a lesson's video from local storage in locked landscape fullscreen. onCreate loads the
 * Lesson whose id was passed through skip and checks that its file exists and is large enough,
 * then either marks the lesson missing or sets up the player. The progress listener keeps the
 * latest position in playPosition, which onPause writes back to the lesson and announces with an
 * UpdatePbEvent. onPrepared resumes from the saved position and stores the duration once.
 * recordSent keeps the MediaUtils records paired across pause and resume.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.db.LessonDao;
import com.talbetra.edu.event.UpdatePbEvent;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.ui.view.LocalVideoView;

import app.image.LogUtils2;
import app.image.MediaUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放本地
 */
public class LocalPlayerActivity extends AppCompatActivity {

    public static final String LESSON_ID = "lesson_id";

    private LocalVideoView videoPlayer;
    private Lesson lesson;
    private OrientationUtils orientationUtils;
    private int playPosition;
    /**
     * Tracks which recordEvent flag was sent last: true after onPause has sent the true call,
     * false after a false call.
     */
    private boolean recordSent;
    /**
     * Cleared after the first resume seek, so a later prepare of the same player does not jump
     * back again.
     */
    private boolean seekOnStart = true;

    private void showMissingFile() {
        ToastUtils.showShort(R.string.no_file_video);
        // The status is stored before the event is posted, so a listener that rereads the lesson
        // sees the new value.
        lesson.setStatus(0);
        EduApp.sInst.lessonDao.update(lesson);
        EventBus.getDefault().post(new UpdatePbEvent(lesson.courseId, lesson.chapterId, lesson.id, 11));
        finish();
    }

    private void startPlayback() {
        String filename = lesson.getVideoPath();

        recordSent = false;
        MediaUtils.recordEvent(12, filename, false);

        videoPlayer = (LocalVideoView) findViewById(R.id.video_player);
        videoPlayer.setUp(lesson.getVideoPath(), false, lesson.name);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_zhanwei);
        videoPlayer.setThumbImageView(imageView);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // 如果是断点续播，跳到继续播放位置
                int position = lesson.getPlayPosition();
                // Seeks only on the first prepare, and only when at least 1000 was saved and that
                // point lies before the end. For example, a saved 65000 with a duration of 300000
                // seeks to 64000, while 500, or any value at or past the duration, starts from
                // zero.
                if (seekOnStart && position >= 1000 && position < videoPlayer.getDuration()) {
                    seekOnStart = false;
                    // 上次最后播放的位置，前1秒的位置开始播放
                    int playPosition = lesson.getPlayPosition() - 1000;
                    videoPlayer.getGSYVideoManager().seekTo(playPosition);
                }
                // A stored total of 0 triggers a one-time save of the player's duration; the
                // playPosition in the event is the field, because the local above is out of scope
                // here.
                if (lesson.getTotalDuration() == 0) {
                    // 保存视频时长
                    lesson.setTotalDuration(videoPlayer.getDuration());
                    EduApp.sInst.lessonDao.update(lesson);
                    EventBus.getDefault().post(new UpdatePbEvent(lesson.courseId, lesson.chapterId, lesson.id, playPosition, videoPlayer.getDuration(), 9));
                }
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                LogUtils2.log("***** " + "onQuitFullscreen" + " **** " + objects[0]);
                LogUtils2.log("***** " + "onQuitFullscreen" + " **** " + objects[1]);
                // Leaving fullscreen closes the screen; onBackPressed is posted 10 ms later rather
                // than called inside the player's own callback.
                if (orientationUtils != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 10);
                }
            }
        });
        videoPlayer.setGSYVideoProgressListener(this::onProgress);
        // 锁定屏幕点击事件
        videoPlayer.setLockClickListener(this::onLockClick);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setNeedLockFull(false);
        videoPlayer.setRotateWithSystem(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.startPlayLogic();
        startFullscreen();
    }

    private void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        playPosition = currentPosition;
    }

    private void onLockClick(View view, boolean lock) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }

    private void startFullscreen() {
        // Restricts rotation to landscape and rotates the screen before the player enters window
        // fullscreen.
        orientationUtils.setOnlyRotateLand(true);

        orientationUtils.setIsLand(0);

        orientationUtils.resolveByClick();

        videoPlayer.startWindowFullscreen(this, true, true);
    }

    public static void skip(Context context, long id) {
        Intent intent = new Intent(context, LocalPlayerActivity.class);
        intent.putExtra(LESSON_ID, id);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The callback is cleared first so no further player callbacks, including the
        // quit-fullscreen one that posts back here, reach a finishing activity.
        videoPlayer.setVideoAllCallBack(null);
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);

        Intent intent = getIntent();
        // A missing extra falls back to id 0.
        long lessonId = intent.getLongExtra(LESSON_ID, 0L);

        EduApp sInst = EduApp.sInst;
        if (sInst.lessonDao == null) {
            sInst.lessonDao = sInst.daoSession.getLessonDao();
        }
        lesson = EduApp.sInst.lessonDao
                .queryBuilder()
                .where(LessonDao.Properties.Id.eq(lessonId))
                .build()
                .unique();

        if (lesson == null) {
            ToastUtils.showShort(R.string.no_file_video);
            finish();
        } else {
            String filename = lesson.getVideoPath();
            File videoFile = null;
            if (!TextUtils.isEmpty(filename)) {
                videoFile = new File(filename);
            }
            // Playback needs a non-empty path, an existing file, and getFileSize divided by 1024
            // twice of at least lesson.videoSize; for example, 52428800 gives 50.0, which fails
            // when videoSize is 51.
            if (videoFile == null || !videoFile.exists() ||
                    ((float) MediaUtils.getFileSize(videoFile)/1024/1024 < lesson.videoSize)) {
                showMissingFile();
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the shared GSYVideoManager.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
        // 保存
        lesson.setPlayPosition(playPosition);
        EduApp.sInst.lessonDao.update(lesson);
        EventBus.getDefault().post(new UpdatePbEvent(lesson.courseId, lesson.chapterId, lesson.id, playPosition, 0, 10));
        // The true record is sent only once per pause, and only if the last record sent was the
        // false one.
        if (!recordSent) {
            String filename = lesson.getVideoPath();
            recordSent = true;
            MediaUtils.recordEvent(12, filename, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();

        // A new false record is sent only after a pause has sent the true one, which keeps the two
        // calls alternating.
        if (recordSent) {
            String filename = lesson.getVideoPath();
            recordSent = false;
            MediaUtils.recordEvent(12, filename, false);
        }
    }
}
