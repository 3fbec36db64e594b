/*
 * Collects a feedback report made of a category chosen from server-loaded tags, a text of at least
 * 10 characters, an optional contact and optional cropped photos, and posts it. onCreate fills the
 * radio group from the tag list; the upload tile asks for camera and storage permissions, opens
 * the camera, and onActivityResult sends each photo through UCrop, whose output Uri is added to
 * selectedUris and shown as a removable thumbnail. On submit, with no photos the report is posted
 * at once; otherwise each photo is uploaded in parallel, every finished upload appends
 * "bucket/object," to a shared StringBuilder and decrements pendingUploads, and a background
 * thread waits for the count to reach zero before posting the joined list. The loading dialog is
 * shown for the upload path and dismissed by every callback of the final post.
 */
package com.talbetra.edu.ui.activities.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.ErrorCode;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.upload.MultiPartBody;
import com.rennemex.rconcise.upload.RUpload;
import com.rennemex.rconcise.upload.listener.IUploadObserver;
import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.model.CameraBean;
import com.talbetra.edu.model.FeedbackModel;
import com.talbetra.edu.model.UploadImgModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.view.WrapRadioGroup;
import com.yalantis.ucrop.UCrop;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.permission.personal.FeedbackPermissions;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.LogUtils2;
import app.net.ReqResultListener;
import app.camera.CameraUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Lets the permission library handle the method marked with NeedsPermission; the
 * FeedbackPermissions helper called below drives those requests and their results.
 */
@RuntimePermissions
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    public TextView       titleTv;
    @BindView(R.id.search_iv)
    public ImageView      searchIv;
    @BindView(R.id.filter_iv)
    public ImageView      filterIv;
    @BindView(R.id.radio_group)
    public WrapRadioGroup radioGroup;
    @BindView(R.id.advice_edt)
    public EditText       adviceEdt;
    @BindView(R.id.upload_iv)
    public ImageView      uploadIv;
    @BindView(R.id.upload_fbl)
    public FlexboxLayout  uploadFbl;
    @BindView(R.id.contact_edt)
    public EditText       contactEdt;
    @BindView(R.id.advice_num_tv)
    public TextView       adviceNumTv;
    /**
     * Shared by both crop launches in onActivityResult; onCreate sets PNG output and the bitmap
     * size cap once.
     */
    private UCrop.Options           cropOptions = new UCrop.Options();
    /**
     * Cropped image Uris in the order they were added; each thumbnail's view tag holds its Uri so
     * removal can find the entry here, and a non-empty list sends submit down the upload path.
     */
    private ArrayList<Uri>          selectedUris = new ArrayList<>();
    /**
     * Stays null until loadTags gets a valid, non-empty list, and submit is refused while it is
     * null.
     */
    private ArrayList<FeedbackModel.Tag> tags;
    /**
     * Built once in onCreate and not cancelable by the user, so it stays up until a submit
     * callback dismisses it.
     */
    private SweetAlertDialog                     loadingDialog;
    /**
     * Id of the chosen tag, sent as "type": the first tag's id after loading, then whatever
     * onTagChecked reads from the checked button.
     */
    private int                     typeId;
    /**
     * Number of image uploads not yet finished; uploadImages raises it once per image and each
     * terminal upload callback lowers it, and waitAndSubmit waits for zero.
     */
    private AtomicInteger           pendingUploads = new AtomicInteger(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the bound view fields are read right after
        // it with no bind call in this class.
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);

        searchIv.setVisibility(View.GONE);
        filterIv.setVisibility(View.GONE);
        titleTv.setText(R.string.bug_report);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTagChecked(group, checkedId));
        adviceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, e.g. 37 typed characters give "37/200";
                // nothing in this watcher stops input past 200.
                adviceNumTv.setText(s.length() + "/200");
            }
        });
        // Cropped images are written as PNG; the same options object is reused for every crop.
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
        cropOptions.setMaxBitmapSize(524288);

        (loadingDialog = new SweetAlertDialog(this, 5)).getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.index_tab_txt));
        loadingDialog.setTitleText(getString(R.string.upload_loading));
        loadingDialog.setCancelable(false);

        // The request is asynchronous, so the radio buttons appear only when its response arrives.
        loadTags();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission helper, which decides whether the permission-gated
        // method runs.
        FeedbackPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.back_iv, R.id.upload_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.upload_iv:
                startCameraWithCheck();
                break;
            case R.id.submit_btn:
                String adviceContent = adviceEdt.getText().toString();
                // Rejects empty text and anything under 10 characters, e.g. 9 characters show the
                // toast while 10 pass; spaces count toward the length.
                if (TextUtils.isEmpty(adviceContent) || adviceContent.length() < 10) {
                    ToastUtils.showShort(R.string.feedback_toast_advice);
                    return;
                }

                // A failed or empty tag load leaves tags null, so submit stays blocked until a
                // later load succeeds.
                if (tags == null) {
                    ToastUtils.showShort(R.string.feedback_toast_tag_no);
                    return;
                }

                // With images the post waits for the uploads and runs from a background thread;
                // without them it goes out at once with an empty files value.
                if (selectedUris.size() > 0) {
                    uploadImages();
                } else {
                    submitFeedback("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调用系统相机
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startCamera() {
        // The camera result comes back through onActivityResult, keyed by the request code the
        // utility uses.
        CameraUtils.openCamera(this);
    }

    public void startCameraWithCheck() {
        // Routed through the permission helper so the camera opens only once both camera and
        // storage permissions are granted.
        FeedbackPermissions.requestPermissions(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or other results leave the selection unchanged.
        switch (resultCode) {
            case RESULT_OK:
                Uri resultUri = null;
                switch (requestCode) {
                    case UCrop.RESULT_ERROR:
                        ToastUtils.showShort(R.string.camera_crop_error);
                        break;
                    case UCrop.REQUEST_CROP:
                        // The crop output Uri becomes both the list entry and the thumbnail's tag,
                        // and the thumbnail gets rounded corners of 2 dp.
                        resultUri = UCrop.getOutput(data);
                        selectedUris.add(resultUri);
                        ImageUtil.loadRoundedImage(this, addUploadImage(resultUri), resultUri, 0, NumberUtils.dp2px(this, 2), RoundedCornersTransformation.CornerType.ALL);
                        break;
                    case 4:
                        // The photo location is read from the CameraBean singleton; the bitmap is
                        // decoded with the limits 1440 by 2560, and the crop uses the same Uri as
                        // source and destination, so the crop result replaces the photo file.
                        Uri path = CameraBean.getInstance().getPath();
                        String imgPath = path.getPath();
                        Bitmap bitmap = ImageUtil.decodeSampledBitmap(imgPath, 1440, 2560);
                        int imgHeight = bitmap.getHeight();
                        int imgWidth = bitmap.getWidth();
                        UCrop.of(path, path).withOptions(cropOptions).start(this);
                        break;
                    default:
                        // Crops the Uri returned in the intent into the camera file; a call
                        // without data is ignored.
                        if (requestCode == 5 && data != null) {
                            Uri originUri = data.getData();
                            String originPath = CameraUtils.getCameraFile().getPath();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, decodeFile only reads the image size
                            // into options instead of loading its pixels.
                            options.inJustDecodeBounds = true;
                            Bitmap bitmap2 = BitmapFactory.decodeFile(originPath, options);
                            if (null == bitmap2) {
                                LogUtils2.warn("通过options获取到的bitmap为空====");
                            }
                            UCrop.of(originUri, Uri.fromFile(new File(originPath))).withOptions(cropOptions).start(this);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 添加图片，以便进行删除
     *
     * @param imagePath 图片路径
     */
    private ImageView addUploadImage(Object imagePath) {
        // Inflated with the flexbox as parent only for layout parameters; it is attached below at
        // a chosen index.
        View imgView = LayoutInflater.from(this).inflate(R.layout.item_uplaod_img, uploadFbl, false);
        int childCount = uploadFbl.getChildCount();
        // The view tag holds the image Uri, which removeUploadImage later uses to drop the
        // matching list entry.
        imgView.setTag(imagePath);
        imgView.findViewById(R.id.del_iv).setOnClickListener(v -> removeUploadImage(imgView, v));
        // Inserts before the current last child so that child stays last; if the layout were
        // empty, index -1 would simply append.
        uploadFbl.addView(imgView, childCount - 1);
        // Checked after the insert: at 9 children the add button is hidden, and removeUploadImage
        // shows it again.
        if (uploadFbl.getChildCount() == 9) {
            uploadIv.setVisibility(View.GONE);
        }
        return imgView.findViewById(R.id.img_iv);
    }

    /**
     * Builds one radio button per tag; the first one (index 0) starts checked, null tags are
     * skipped and leave no button.
     */
    private void addTag(int index, FeedbackModel.Tag tag) {
        if (tag == null) {
            return;
        }
        RadioButton radioButton = new RadioButton(this);
        // Both -2 values are the platform's WRAP_CONTENT, so each button sizes to its text.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-2, -2);
        int margin = NumberUtils.dp2px(this, 12);
        layoutParams.topMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        radioButton.setChecked(index == 0);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setText(tag.name);
        // A generated id lets the RadioGroup track the checked button and report it to
        // onTagChecked.
        radioButton.setId(View.generateViewId());
        // The tag id rides on the view and is cast back to int in onTagChecked.
        radioButton.setTag(tag.id);
        // The default radio circle is removed and replaced by the selector drawable at the start
        // of the text.
        radioButton.setButtonDrawable(null);
        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_radio, 0, 0, 0);
        radioButton.setCompoundDrawablePadding(NumberUtils.dp2px(this, 8));
        radioButton.setTextColor(ContextCompat.getColor(this, R.color.gray_333));
        radioButton.setTextSize(15);
        radioGroup.addView(radioButton);
    }

    /**
     * 移除要上传的图片
     *
     * @param toDelView 删除按钮
     */
    private void removeUploadImage(View imgView, View toDelView) {
        // Removes by equality with the stored Uri, so with duplicate Uris only the first match
        // goes; the add button is shown because the count is now below the limit.
        selectedUris.remove(imgView.getTag());
        uploadFbl.removeView(imgView);
        uploadIv.setVisibility(View.VISIBLE);
    }

    private void onTagChecked(RadioGroup group, int checkedId) {
        // checkedId may match no view, e.g. when the check is cleared, in which case typeId keeps
        // its previous value.
        View radioButton = group.findViewById(checkedId);
        if (radioButton != null) {
            typeId = (int) radioButton.getTag();
        }
    }

    /**
     * 循环等待全部上传结束，将结果提交至服务端
     *
     * @param filesBuilder 文件列表
     */
    private void waitAndSubmit(StringBuilder filesBuilder) {
        // Runs on the thread started by uploadImages and loops until every upload callback has
        // lowered the counter, logging on each pass.
        while (pendingUploads.get() > 0) {
            LogUtils2.info("wait api callback");
        }
        // Drops the trailing comma, e.g. "b/x.png,b/y.png," becomes "b/x.png,b/y.png"; if every
        // upload failed, the empty string is submitted.
        if (filesBuilder.length() > 0) {
            filesBuilder.deleteCharAt(filesBuilder.length() - 1);
        }
        submitFeedback(filesBuilder.toString());
    }

    private void loadTags() {
        // GET request; the tag list is accepted only when the parsed code is 1 and data holds at
        // least one entry, otherwise a toast shows and tags stays null.
        Request.Builder.create("feedback/typeList").client(RConcise.inst().rClient("talbetra")).setActivity(this)
                       .respStrListener(new ReqResultListener() {
                           @Override
                           public void onSuccess(String responseData) {
                               try {
                                   FeedbackModel collectModel = JsonUtils.fromJson(responseData, FeedbackModel.class);
                                   if (collectModel == null || collectModel.code != 1 || collectModel.data == null || collectModel.data.size() <= 0) {
                                       ToastUtils.showShort(R.string.feedback_toast_tag_error);
                                       return;
                                   }
                                   tags = collectModel.data;
                                   // typeId defaults to the first tag, matching the button that
                                   // addTag checks for index 0.
                                   typeId = tags.get(0).id;
                                   for (int i = 0; i < tags.size(); i++) {
                                       addTag(i, tags.get(i));
                                   }
                               } catch (Exception e) {
                                   // A parse error is only printed, leaving tags null and submit
                                   // blocked.
                                   e.printStackTrace();
                               }
                           }

                           @Override
                           public void onError(Exception exception, String message) {
                               // Errors and failures fall back to the base listener's handling
                               // with no extra state change here.
                               super.onError(exception, message);
                           }

                           @Override
                           public void onFailure(int statusCode, String message) {
                               super.onFailure(statusCode, message);
                           }
                       }).get();
    }

    private void submitFeedback(String files) {
        // Posts a JSON body with the text, a fixed origin value, the chosen type, the uploaded
        // file list and the contact, which is an empty string when the field is blank.
        Request.Builder.create("feedback/feedback").client(RConcise.inst().rClient("talbetra"))
                       .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                       .addParam("context", adviceEdt.getText().toString())
                       .addParam("origin", 5)
                       .addParam("type", typeId)
                       .addParam("files", files)
                       .addParam("contact", TextUtils.isEmpty(contactEdt.getText()) ? "" : contactEdt.getText().toString())
                       .setActivity(this)
                       .respStrListener(new ReqResultListener() {
                           @Override
                           public void onSuccess(String responseData) {
                               // Dismissed on every outcome, including the direct path where the
                               // dialog was never shown.
                               loadingDialog.dismiss();
                               FeedbackModel collectModel = JsonUtils.fromJson(responseData, FeedbackModel.class);
                               // Only code 1 counts as success and closes the screen; any other
                               // reply just hides the dialog and leaves the form as it was.
                               if (collectModel != null && collectModel.code == 1) {
                                   ToastUtils.showShort(R.string.feedback_toast_success);
                                   finish();
                               }
                           }

                           @Override
                           public void onError(Exception exception, String message) {
                               super.onError(exception, message);
                               loadingDialog.dismiss();
                           }

                           @Override
                           public void onFailure(int statusCode, String message) {
                               super.onFailure(statusCode, message);
                               loadingDialog.dismiss();
                           }
                       })
                       .post();
    }

    /**
     * 多图同时上传
     */
    private void uploadImages() {
        // Shown before the uploads start and dismissed only by the submitFeedback callbacks.
        loadingDialog.show();
        StringBuilder fileStringBuilder = new StringBuilder();
        // Reset to zero so each submit counts only its own uploads.
        pendingUploads.set(0);
        for (Uri selectedUri : selectedUris) {
            // Counted before the upload starts, so the waiting thread cannot see zero while this
            // upload is still to come.
            pendingUploads.incrementAndGet();
            MultiPartBody multiPartBody = new MultiPartBody();
            // Each request carries a text part pairing "feedback" with "bucketName" alongside the
            // file part added below.
            multiPartBody.addPart(MultiPartBody.createPart("feedback", "bucketName"));
            try {
                // Turns the file Uri string into a java.net.URI so it can be opened as a File.
                File file = new File(new URI(selectedUri.toString()));
                // The file part is named "file" and keeps the local file name as its filename.
                multiPartBody.addPart(MultiPartBody.createPart(file, "file").dispositionFilename(file.getName()));
                RUpload.Builder.create("upload/website/file").rClientKey("talbetra").multiPartBody(multiPartBody)
                               .uploadObserver(
                                       new IUploadObserver() {
                                           @Override
                                           public void onStart(int id, long totalLength) {

                                           }

                                           @Override
                                           public void onProgress(int id, int progress, String detail, long networkSpeed) {

                                           }

                                           @Override
                                           public void onSuccess(int id, String backData) {
                                               UploadImgModel uploadImgModel = JsonUtils.fromJson(backData, UploadImgModel.class);
                                               // Only a parsed reply with status 200 contributes an
                                               // entry, written as bucket, separator, object name
                                               // and a comma.
                                               if (uploadImgModel != null && uploadImgModel.status == 200) {
                                                   fileStringBuilder.append(uploadImgModel.bucketName).append(File.separator).append(uploadImgModel.objectName).append(",");
                                               }
                                               // The decrement follows the append, so when the
                                               // waiting thread sees zero this entry is already in
                                               // the builder.
                                               pendingUploads.decrementAndGet();
                                           }

                                           @Override
                                           public void onFailure(int id, ErrorCode errorCode, int responseCode, String detail) {
                                               LogUtils2.info(detail);
                                               // A failed upload adds nothing but still lowers the
                                               // count, so submission goes ahead with the other
                                               // images.
                                               pendingUploads.decrementAndGet();
                                           }

                                           @Override
                                           public void onPause(int id) {

                                           }

                                           @Override
                                           public void onCancel(ErrorCode errorCode) {
                                               // A cancelled upload also lowers the count so the
                                               // waiting loop can finish.
                                               pendingUploads.decrementAndGet();
                                           }

                                           @Override
                                           public void onError(int id, ErrorCode errorCode, String detail) {
                                               LogUtils2.info(detail);
                                               pendingUploads.decrementAndGet();
                                           }
                                       }).upload();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        // The wait runs on a new thread so the UI thread keeps running while the upload callbacks
        // arrive.
        new Thread(() -> waitAndSubmit(fileStringBuilder)).start();
    }
}
