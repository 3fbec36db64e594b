/*
 * Previews a local file inside the app with a TbsReaderView and offers to open the same file in
 * another app. onCreate reads the path and title extras, creates the reader view once and adds it
 * to fill the container. It calls previewFile only when a path was given. The "other way" button
 * hands the path to openFileByPath, and onDestroy stops the reader through onStopDisplay.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.image.LogUtils2;
import app.image.NumberUtils;

import java.io.File;
import java.util.Objects;

/**
 * 文件预览
 */
public class PreviewFileActivity extends BaseActivity {

    public static final String PATH = "path";
    public static final String TITLE = "title";

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.container)
    public LinearLayoutCompat container;

    private TbsReaderView tbsReaderView;
    private String path;

    private String title;

    /**
     * Returns the text after the last dot in the whole path, or "" for an empty path or one
     * without a dot; e.g. "docs/report.pdf" gives "pdf" and "report." gives "".
     */
    private String getFileExtension(String filePath){
        if(TextUtils.isEmpty(filePath))return "";
        int p = filePath.lastIndexOf('.');
        if(p<=-1) return "";
        return filePath.substring(p+1);
    }

    private Uri getFileUri(File file) {
        Objects.requireNonNull(file);
        Uri uri;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.talbetra.edu.fileProvider", file);
        }else{
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_file);
        super.onCreate(savedInstanceState);

        path = getIntent().getStringExtra(PATH);
        title = getIntent().getStringExtra(TITLE);
        // The reader view is created only if absent; its callback only logs the actions it
        // reports.
        if(tbsReaderView==null)tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                LogUtils2.log("TbsReaderView------"+o+"--"+o1);
            }
        });

        container.addView(tbsReaderView, new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // With no path the screen stays empty and the title is not set.
        if(!TextUtils.isEmpty(path)){
            titleTv.setText(title);
            previewFile(path);
        }
    }

    @OnClick({R.id.back_iv, R.id.other_way_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }else if(view.getId() == R.id.other_way_tv){
            openFileByPath(path);
        }
    }

    /**
     * 使用第三方应用打开文件
     */
    public void openFileByPath(String path){
        if(TextUtils.isEmpty(path))return;

        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //设置intent的data和Type属性。
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant lets the chosen app open the content Uri; the MIME type is derived
            // from the path by NumberUtils.getMimeType.
            intent.setDataAndType(getFileUri(new File(path)), NumberUtils.getMimeType(path));
            //跳转
            PreviewFileActivity.this.startActivity(Intent.createChooser(intent, getString(R.string.preview_file_choose)));
        }catch(Exception e){
            // If no app can perform the task
            ToastUtils.showShort(R.string.preview_file_no_app);
            // Any failure in this block, including a path FileProvider cannot map, ends in the
            // same toast.
            e.printStackTrace();
        }
    }

    /**
     * 界面销毁时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onStopDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 销毁引擎
     */
    public void onStopDisplay() {
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }

    /**
     * 通过文件的直接路径使用X5进行阅读
     */
    public void previewFile(String path){
        if(path==null||TextUtils.isEmpty(path)){
            ToastUtils.showShort(R.string.x5_file_path_invalid);
            return;
        }
        //确保TbsReaderTemp目录存在
        String bsReaderTemp = getExternalFilesDir(null)+"/TbsReaderTemp";

        // The reader is given a temp directory under the app's external files dir; if that
        // directory is missing and cannot be created, a toast is shown but opening is still
        // attempted.
        File bsReaderTempFile = new File(bsReaderTemp);
        if (!bsReaderTempFile.exists() && !bsReaderTempFile.mkdir()) {
            ToastUtils.showShort(R.string.x5_loading_fail);
        }

        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", getExternalFilesDir(null)+ File.separator+"TbsReaderTemp");
        // preOpen is asked with the extension alone, so a path without a dot passes an empty
        // extension, and a file the reader rejects gets the unsupported-file toast.
        if (tbsReaderView.preOpen(getFileExtension(path), false)) {
            tbsReaderView.openFile(bundle);
        }else{
            ToastUtils.showShort(R.string.x5_file_not_support);
        }
    }
}
