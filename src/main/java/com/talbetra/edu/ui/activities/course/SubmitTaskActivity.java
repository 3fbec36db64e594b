/*
 * Screen where the user writes an answer to a homework task, attaches cropped photos and submits
 * it. A nonzero task id in the intent loads an existing submission, which is later sent back as a
 * PUT update; otherwise a HomeWork read from the intent drives a new POST submission. Photos go
 * from camera or gallery through UCrop into uploadUris and thumbnails in imgFbl. On submit each
 * Uri is uploaded on its own while a counter tracks uploads still pending. A background thread
 * waits for that counter to reach zero, then joins the returned paths into a comma list for the
 * task request.
 */
package com.talbetra.edu.ui.activities.course;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ErrorCode;
import com.rennemex.rconcise.internal.ReqMethod;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.upload.MultiPartBody;
import com.rennemex.rconcise.upload.RUpload;
import com.rennemex.rconcise.upload.listener.IUploadObserver;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.talbetra.edu.R;
import com.talbetra.edu.event.UpdateHomeWorkEvent;
import com.talbetra.edu.model.CameraBean;
import com.talbetra.edu.model.ChangeTask;
import com.talbetra.edu.model.HomeWork;
import com.talbetra.edu.model.HomeworkDetail;
import com.talbetra.edu.model.UploadImgModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.yalantis.ucrop.UCrop;

import app.net.ReqResultListener;
import app.ui.permission.course.SubmitTaskPermissions;
import app.camera.CameraUtils;
import app.image.EventTracker;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.LogUtils2;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SubmitTaskActivity extends BaseActivity {
    /**
     * Intent extra keys: a nonzero TASK_ID selects edit mode, and TASK carries the serialized
     * HomeWork used when no id is given.
     */
    public static final String TASK_ID = "task_id";
    public static final String TASK = "task";

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.task_subject)
    public TextView taskSubject;
    @BindView(R.id.task_time)
    public TextView taskTime;
    @BindView(R.id.answer_tv)
    public EditText answerEdt;
    @BindView(R.id.img_fbl)
    public FlexboxLayout imgFbl;
    @BindView(R.id.submit_btn)
    public TextView submitBtn;
    @BindView(R.id.upload_iv)
    public ImageView uploadIv;
    @BindView(R.id.task_title)
    public TextView taskTitle;

    /**
     * Zero means a new submission, nonzero means editing the submission loaded by loadTaskDetail.
     */
    private int taskId;
    private String courseId;
    /**
     * Stays null until loadTaskDetail parses the server answer, so submit clicks in edit mode do
     * nothing before then.
     */
    private HomeworkDetail homeworkDetail;
    /**
     * Comes from the intent in create mode and is rebuilt from the loaded detail in edit mode;
     * createTask reads its id.
     */
    private HomeWork homeWork;

    private SweetAlertDialog loadingDialog;
    /**
     * Shared crop options, set in onCreate to PNG output with a maximum bitmap size of 512 * 1024
     * = 524288.
     */
    private UCrop.Options options = new UCrop.Options();


    /**
     * Local crop outputs waiting to be uploaded, in the order added; each thumbnail carries the
     * same Uri as its tag so deleting it can remove the entry.
     */
    private ArrayList<Uri> uploadUris = new ArrayList<>();

    /**
     * Number of uploads whose callback has not yet arrived; atomic because upload callbacks
     * decrement it while the waiting thread reads it.
     */
    private AtomicInteger uploadTotal = new AtomicInteger();
    /**
     * Comma list of kept server images, set only in edit mode when new photos also have to be
     * uploaded; it is appended after the uploaded paths.
     */
    private String existingFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and the bound view fields are used right
        // after the super call returns.
        setContentView(R.layout.activity_submit_task);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra yields 0, which selects create mode.
        taskId = intent.getIntExtra(TASK_ID, 0);
        courseId = intent.getStringExtra("course_id");
        titleTv.setText(R.string.submit_homework);
        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);
        numTv.setVisibility(View.GONE);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setMaxBitmapSize(512 * 1024);
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.index_tab_txt));
        loadingDialog.setTitleText(getString(R.string.upload_loading));
        // Not cancelable, so the user cannot dismiss it while uploads and the task request run.
        loadingDialog.setCancelable(false);
        if (taskId != 0) {
            loadTaskDetail(taskId);
        } else {
            // Create mode needs the TASK extra, since its fields are read straight away.
            homeWork = (HomeWork) intent.getSerializableExtra(TASK);
            taskSubject.setText(homeWork.content);
            taskTitle.setText(String.format(getString(R.string.create_time_task), homeWork.createdAt));
            taskTime.setText(String.format(getString(R.string.end_time_task), homeWork.updatedAt));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        SubmitTaskPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code is ignored.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 4:
                    // photo taken with the camera
                    uri = CameraBean.getInstance().getPath();
                    Bitmap yalanTakePhotoBitmap = ImageUtil.decodeSampledBitmap(uri.getPath(), 1440, 2560);
                    yalanTakePhotoBitmap.getHeight();
                    yalanTakePhotoBitmap.getWidth();
                    // The crop writes its output back over the camera file; the cropped result
                    // arrives later under UCrop.REQUEST_CROP.
                    UCrop.of(uri, uri).withOptions(options).start(this);
                    break;
                case 5:
                    // photo picked from the gallery
                    if (data == null) {
                        return;
                    }
                    Uri sourceUri = data.getData();
                    // The gallery image is cropped into the file given by
                    // CameraUtils.getCameraFile().
                    String cropPath = CameraUtils.getCameraFile().getPath();
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile only reads dimensions into option
                    // and returns no pixel data.
                    option.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeFile(cropPath, option);
                    if (bitmap == null) {
                        LogUtils2.warn("通过options获取到的bitmap为空====");
                    }
                    UCrop.of(sourceUri, Uri.fromFile(new File(cropPath))).withOptions(options).start(this);
                    break;
                case UCrop.REQUEST_CROP:
                    // The cropped Uri is queued for upload and shown as a thumbnail with 2 dp
                    // rounded corners.
                    uri = UCrop.getOutput(data);
                    uploadUris.add(uri);
                    ImageView imageView = addImageView(uri);
                    ImageUtil.loadRoundedImage(this, imageView, uri, 0, NumberUtils.dp2px(this, 2), RoundedCornersTransformation.CornerType.ALL);
                    break;
                case UCrop.RESULT_ERROR:
                    ToastUtils.showShort(R.string.camera_crop_error);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.submit_btn, R.id.upload_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_btn:
                if (taskId != 0) {
                    // Edit mode before the detail has loaded: the click is ignored.
                    if (homeworkDetail == null) {
                        break;
                    }
                    // Builds a comma list of kept server images, with a fixed host prefix cut off
                    // each URL. A comma follows every position but the last whatever its del flag,
                    // so three images with the middle one deleted give "a,,c".
                    StringBuilder images = new StringBuilder();
                    for (int i = 0; i < homeworkDetail.img.size(); i++) {
                        if (!homeworkDetail.img.get(i).del) {
                            images.append(homeworkDetail.img.get(i).url.replace("https://cdn.studyapp.example/", ""));
                        }
                        if (i != homeworkDetail.img.size() - 1) {
                            images.append(",");
                        }
                    }
                    // With no new photos the kept list is sent at once; otherwise it is stored and
                    // the uploads run first.
                    if (uploadUris.size() == 0) {
                        updateTask(taskId, images.toString());
                    } else {
                        //上传图片
                        existingFiles = images.toString();
                        uploadFiles();
                    }
                } else {
                    // Create mode requires at least one photo.
                    if (uploadUris.size() == 0) {
                        ToastUtils.showShort(R.string.prompt_upload_task);
                    } else {
                        uploadFiles();
                    }
                }
                break;
            case R.id.upload_iv:
                // Adding stops at 10 children in imgFbl, the same count at which addImageView
                // hides the upload button.
                if (imgFbl.getChildCount() < 10) {
                    startCameraWithCheck();
                }
                break;

            default:
                break;
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraPermissionGranted() {
        CameraUtils.choosePhoto(SubmitTaskActivity.this);
    }

    /**
     * Called from the upload button; the permission check and callback go through the generated
     * helper.
     */
    public void startCameraWithCheck() {
        SubmitTaskPermissions.requestPermissions(this);
    }

    /*-----------------------------网络请求------------------------------------*/
    private void loadTaskDetail(int taskId) {
        // GET tasks/find/{id}, parsed into HomeworkDetail to fill the task text, end time,
        // previous answer and server thumbnails.
        Request.Builder.create("tasks/find").addPath(String.valueOf(taskId)).client(RConcise.inst().rClient("talbetra")).setActivity(this).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    SubmitTaskActivity.this.homeworkDetail = new Gson().fromJson(result, HomeworkDetail.class);
                    if (SubmitTaskActivity.this.homeworkDetail != null) {
                        taskSubject.setText(SubmitTaskActivity.this.homeworkDetail.downtask.content);
                        taskTime.setText(String.format(SubmitTaskActivity.this.getString(R.string.end_time_task), SubmitTaskActivity.this.homeworkDetail.downtask.updated_at));
                        answerEdt.setText(SubmitTaskActivity.this.homeworkDetail.content);
                        // Each server image is inserted at index 0, so server thumbnails sit
                        // before local ones and appear in reverse list order.
                        for (int i = 0; i < SubmitTaskActivity.this.homeworkDetail.img.size(); i++) {
                            View view = LayoutInflater.from(SubmitTaskActivity.this).inflate(R.layout.item_uplaod_img, imgFbl, false);
                            ImageView img = view.findViewById(R.id.img_iv);
                            ImageUtil.loadRoundedImage(SubmitTaskActivity.this, img, SubmitTaskActivity.this.homeworkDetail.img.get(i).url, 0, NumberUtils.dp2px(SubmitTaskActivity.this, 2), RoundedCornersTransformation.CornerType.ALL);
                            // An effectively final copy of i for the delete lambda, so each
                            // thumbnail keeps its own list position.
                            int index = i;
                            View delView = view.findViewById(R.id.del_iv);
                            delView.setOnClickListener(v -> {
                                removeImage(index, view, v);
                            });
                            imgFbl.addView(view, 0);
                        }
                        // The rebuilt HomeWork carries the downtask id and the submitted content.
                        homeWork = new HomeWork();
                        homeWork.id = homeworkDetail.downtask.id;
                        homeWork.content = homeworkDetail.content;
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    e.printStackTrace();
                }
            }
        }).get();
    }


    /**
     * Flags the image as deleted instead of removing it, so positions captured by other thumbnails
     * stay valid; submit skips flagged entries.
     */
    private void removeImage(int position, final View view, View v) {
        homeworkDetail.img.get(position).del = true;
        imgFbl.removeView(view);
    }

    /**
     * Removes the local Uri stored as the view's tag; ArrayList.remove(Object) drops the first
     * equal entry. The upload button shows again because the count is now below 10.
     */
    private void removeImage(final View view, View v) {
        uploadUris.remove(view.getTag());
        imgFbl.removeView(view);
        uploadIv.setVisibility(View.VISIBLE);
    }

    /**
     * Inserts at childCount - 1, so the last child stays last; with 9 children the new view goes
     * to index 8, the count becomes 10 and the upload button is hidden.
     */
    private ImageView addImageView(Object o) {
        View imageView = LayoutInflater.from(this).inflate(R.layout.item_uplaod_img, imgFbl, false);
        int index = imgFbl.getChildCount();
        imageView.setTag(o);
        View delView = imageView.findViewById(R.id.del_iv);
        delView.setOnClickListener(v -> removeImage(imageView, v));
        imgFbl.addView(imageView, index - 1);
        if (imgFbl.getChildCount() == 10) {
            uploadIv.setVisibility(View.GONE);
        }
        return imageView.findViewById(R.id.img_iv);
    }

    /**
     * Starts one multipart upload per queued Uri, each with a bucket field and the file part.
     */
    private void uploadFiles() {
        loadingDialog.show();
        final StringBuilder buffer = new StringBuilder();
        // Reset, then raised once per Uri before its upload starts; each callback that finishes an
        // upload lowers it by one.
        uploadTotal.set(0);
        for (Uri uri : uploadUris) {
            uploadTotal.incrementAndGet();
            MultiPartBody multiPartBody = new MultiPartBody();
            multiPartBody.addPart(MultiPartBody.createPart("task", "bucketName"));
            File file;
            try {
                // The crop output is a file: URI, which turns back into its File.
                file = new File(new URI(uri.toString()));
                multiPartBody.addPart(MultiPartBody.createPart(file, "file").dispositionFilename(file.getName()));
                RUpload.Builder.create("upload/website/file").rClientKey("talbetra").multiPartBody(multiPartBody).uploadObserver(new IUploadObserver() {

                    @Override
                    public void onStart(int uploadID, long totalBytes) {

                    }

                    @Override
                    public void onProgress(int uploadID, int percent, String speed, long remainingMs) {

                    }

                    @Override
                    public void onSuccess(int uploadID, String result) {
                        UploadImgModel imgModel = JsonUtils.fromJson(result, UploadImgModel.class);
                        if (imgModel != null && imgModel.status == 200) {
                            // A successful result adds "bucket/object," with a trailing comma;
                            // other outcomes only lower the counter, so that photo's path is left
                            // out.
                            buffer.append(imgModel.bucketName).append(File.separator).append(imgModel.objectName).append(",");
                        }
                        uploadTotal.decrementAndGet();
                    }

                    @Override
                    public void onCancel(ErrorCode errorCode) {
                        uploadTotal.decrementAndGet();
                    }

                    @Override
                    public void onError(int uploadID, ErrorCode errorCode, String errorMessage) {
                        LogUtils2.log(errorMessage);
                        uploadTotal.decrementAndGet();
                    }

                    @Override
                    public void onPause(int uploadID) {

                    }

                    @Override
                    public void onFailure(int uploadID, ErrorCode statusCode, int responseCode, String responseString) {
                        LogUtils2.log(responseString);
                        uploadTotal.decrementAndGet();
                    }
                }).upload();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
        // The wait runs on a new thread so the UI thread stays free to deliver the upload
        // callbacks.
        new Thread(() -> submitAfterUploads(buffer)).start();
    }

    private void submitAfterUploads(StringBuilder pathList) {
        // This loop spins until every upload callback has decremented the counter; a callback that
        // never arrives keeps it spinning forever.
        while (uploadTotal.get() > 0) {
            LogUtils2.log("wait api callback");
        }
        // In edit mode with kept images, the last upload's trailing comma becomes the separator,
        // e.g. "b/o1,b/o2," plus "x.png" gives "b/o1,b/o2,x.png"; otherwise the trailing comma is
        // cut.
        if (taskId != 0) {
            if (existingFiles != null) {
                pathList.append(existingFiles);
            } else if (pathList.length() > 0) {
                pathList.deleteCharAt(pathList.length() - 1);
            }
            updateTask(taskId, pathList.toString());
        } else {
            if (pathList.length() > 0) {
                pathList.deleteCharAt(pathList.length() - 1);
            }
            createTask(pathList.toString());
        }
    }

    /**
     * POST tasks with course id, downtask id, answer text and path list; on success it posts
     * UpdateHomeWorkEvent for the course, tracks the event and closes the screen.
     */
    private void createTask(String filePath) {
        String taskContent = answerEdt.getText().toString();
        if (TextUtils.isEmpty(taskContent)) {
            taskContent = "";
        }
        Request.Builder.create("tasks").addParam("course_id", courseId).addParam("downtask_id", homeWork.id).addParam("content", taskContent).addParam("file_path", filePath).client(RConcise.inst().rClient("talbetra")).setActivity(this).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // The dialog is dismissed on success, failure and error alike.
                if (JsonUtils.isSuccess(result)) {
                    ToastUtils.showShort(R.string.homework_result_success);
                    EventBus.getDefault().post(new UpdateHomeWorkEvent(courseId));
                    EventTracker.track(EventTracker.SUBMIT_HOMEWORK);
                    finish();
                } else {
                    ToastUtils.showShort(R.string.qa_result_fail);
                }
            }

            @Override
            public void onFailure(int responseCode, String responseString) {
                super.onFailure(responseCode, responseString);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Exception e, String errorMessage) {
                super.onError(e, errorMessage);
                loadingDialog.dismiss();
            }
        }).post();
    }

    /**
     * PUT tasks/{id} with the answer text and path list; a response code of 1 closes the screen,
     * any other code shows the server message.
     */
    private void updateTask(int taskId, String filePath) {
        Request.Builder.create("tasks").client(RConcise.inst().rClient("talbetra")).addPath(String.valueOf(taskId)).addParam("content", answerEdt.getText()).addParam("file_path", filePath).setActivity(this).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ChangeTask change = new Gson().fromJson(result, ChangeTask.class);
                    if (change.code == 1) {
                        ToastUtils.showShort("修改成功");
                        finish();
                    } else {
                        ToastUtils.showShort(change.msg);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    e.printStackTrace();
                }
            }
        }).sendReq(ReqMethod.PUT.getMethod());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
