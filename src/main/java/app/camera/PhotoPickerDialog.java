/*
 * Shows a bottom panel with cancel, take-photo and album buttons, and starts the chosen system
 * screen for a result. Taking a photo creates a new image file in FileUtils2.cameraDir, records
 * its file Uri in CameraBean and starts the camera with request code 4. Picking from the album
 * starts a chooser with request code 5. Both results arrive in the hosting activity's
 * onActivityResult. The context must be a BaseActivity, because both launch paths cast it to one.
 */
package app.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.talbetra.edu.R;
import com.talbetra.edu.model.CameraBean;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.image.FileUtils2;

import java.io.File;

/**
 * 打開相機或相冊進行選擇圖片，用於獲取源圖
 */
public class PhotoPickerDialog implements View.OnClickListener {
    private final Context context;
    /**
     * Created in the constructor but not shown; show() displays it and then fills its window.
     */
    private final AlertDialog dialog;

    public PhotoPickerDialog(Context context) {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context).create();
    }

    private String newImageName() {
        return FileUtils2.buildFileName("IMG", "jpg");
    }

    /**
     * Package-private so that CameraUtils.choosePhoto can open the album without showing the
     * panel; CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream.
     */
    void pickFromGallery() { // intent 直接調用文件管理器
        Intent intent = new Intent();
        /* 開啟Pictures畫面Type設定為image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT這個Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        /* 取得相片後返回本畫面 */
        ((BaseActivity) context).startActivityForResult(Intent.createChooser(intent, context.getString(R.string.choose_img)), 5);
    }

    private void takePhoto() {
        // Each call builds a fresh name, so every photo goes to a new file rather than overwriting
        // the last one.
        final String name = newImageName();
        final Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri uri = null;
        File file = new File(FileUtils2.cameraDir, name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容android7.0 使用共享文件的形式
            // The camera writes the file through a content Uri of the app's FileProvider, which
            // opens it in the camera folder; the folder is created when missing.
            file.getParentFile().mkdirs();
            // The authority string must equal the one declared for the FileProvider, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(context, "com.talbetra.edu.fileProvider", file);
            Uri fileUri = Uri.fromFile(file);
            // The plain file Uri is stored, not the content Uri, because CameraUtils.getCameraFile
            // turns it back into a File through getPath().
            CameraBean.getInstance().setPath(fileUri);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Without this grant the camera app cannot write through the content Uri.
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            CameraBean.getInstance().setPath(uri);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        ((BaseActivity) context).startActivityForResult(takePhotoIntent, 4);
    }

    /**
     * The panel layout is set on the window after show(), once the dialog has been created, and
     * replaces the window's content.
     */
    public final void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            final Drawable transparent = new ColorDrawable(0);
            window.setBackgroundDrawable(transparent);
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Assigning rather than OR-ing leaves FLAG_DIM_BEHIND as the only window flag; with
            // dimAmount 0.5 the screen behind is half darkened.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            window.findViewById(R.id.photodialog_btn_cancel).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_take).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_native).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View view) {
        // Each choice cancels the panel; take and album launch their screen first, so the activity
        // result still arrives after the panel is gone. Any other id is ignored.
        int i = view.getId();
        if (i == R.id.photodialog_btn_cancel) {
            dialog.cancel();
        } else if (i == R.id.photodialog_btn_take) {
            takePhoto();
            dialog.cancel();
        } else if (i == R.id.photodialog_btn_native) {
            pickFromGallery();
            dialog.cancel();
        }
    }
}
