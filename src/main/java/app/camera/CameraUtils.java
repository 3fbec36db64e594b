package app.camera;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.talbetra.edu.model.CameraBean;

import java.io.File;

import app.image.FileUtils2;
import app.image.LogUtils2;

public class CameraUtils {
    /**
     * 设置截图文件
     */
    public static Uri getCropImageUri() {
        //實現功能,獲取圖片的的保存路徑
        //先獲取圖片文件夾
        //然後設置圖片文件
        String path = FileUtils2.getFileInDirectory("cropImage", FileUtils2.buildFileName("IMG", "jpg")).getPath();
        LogUtils2.log("CameraWrap:    path=" + path);
        // Parsing a bare path gives a URI with no scheme; its path part is the file path.
        return Uri.parse(path);
    }

    /**
     * 显示拍照选取图片的界面
     *
     * @param context context
     */
    public static void show(Context context) {
        new PhotoPickerDialog(context).show();
    }

    /**
     * Offers the camera or the album; results come back with request code 4 or 5.
     */
    public static void openCamera(Activity activity) {
        show(activity);
    }

    /**
     * Opens the album alone; the result comes back with request code 5.
     */
    public static void choosePhoto(Activity activity) {
        new PhotoPickerDialog(activity).pickFromGallery();
    }

    /**
     * The file the camera wrote its last photo to; before any photo (an album pick), a new file in
     * the camera folder, which is created when missing.
     */
    public static File getCameraFile() {
        Uri path = CameraBean.getInstance().getPath();
        if (path == null) {
            File file = new File(FileUtils2.cameraDir, FileUtils2.buildFileName("IMG", "jpg"));
            file.getParentFile().mkdirs();
            return file;
        }
        return new File(path.getPath());
    }
}
