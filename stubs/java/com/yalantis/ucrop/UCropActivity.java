// Stand-in for uCrop's crop screen: shows the picture; 确定 keeps the whole picture as the crop, scaled and compressed as asked.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        try (InputStream in = open(source)) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            image.setImageDrawable(null);
        }
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("取消", v -> finish()));
        bar.addView(button("确定", v -> crop(source)));
        root.addView(bar);
        setContentView(root);
    }

    private TextView button(String text, android.view.View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * A file URI (or a bare path) is used as a file, as uCrop does.
     */
    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }

    private InputStream open(Uri uri) throws IOException {
        return isFile(uri) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    /**
     * Unlike uCrop's screen, which lets the user move and zoom a crop frame, this writes the whole
     * decoded image.
     */
    private void crop(Uri source) {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // Here the max bitmap size shrinks the saved image: 4000x3000 with a max of 1000
            // becomes 1000x750. uCrop uses it instead to bound the bitmap it decodes for editing.
            int max = getIntent().getIntExtra(UCrop.EXTRA_MAX_BITMAP_SIZE, 0);
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (max > 0 && longest > max) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * max / longest,
                        bitmap.getHeight() * max / longest, true);
            }
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                    getIntent().getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT));
            try (OutputStream out = isFile(output) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                bitmap.compress(format, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
