/*
 * Shows download progress: a bar, a percent label, current and total sizes in megabytes, and a
 * cancel button. The views are looked up in onCreate, which runs on the first show, so the setters
 * and public fields are usable only after that. Back and outside taps do not close it; the caller
 * decides what the cancel button does through setCancelListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbetra.edu.R;

import app.image.NumberUtils;

public class DownloadDialog extends Dialog {

    public TextView titleText;
    public ProgressBar progressBar;
    public TextView percentText;
    public TextView currentSizeText;
    public TextView totalSizeText;
    public TextView cancelButton;

    public DownloadDialog(@NonNull Context context) {
        // Theme 0 selects the default dialog theme.
        super(context, 0);
    }

    public DownloadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void adjustWindowSize() {
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();    //调整dialog背景大小
        attributes.copyFrom(getWindow().getAttributes());
        // 80% of the screen width, e.g. 1080 px gives 864.
        attributes.width = (int) ((NumberUtils.getScreenWidth(getContext())) * 0.8);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    public void setCurrentSize(long size) {
        // Float division turns bytes into megabytes without truncation: 5,242,880 bytes gives 5.0
        // before formatting.
        currentSizeText.setText(NumberUtils.format(size / 1024f / 1024f) + "MB");
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Only the label changes; the bar is moved separately through setProgress.
     */
    public void setPercent(int percent) {
        percentText.setText(percent + "%");
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTotalSize(long size) {
        totalSizeText.setText(NumberUtils.format(size / 1024f / 1024f) + "MB");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_downloading);

        titleText = findViewById(R.id.title_tv);
        progressBar = findViewById(R.id.progress);
        percentText = findViewById(R.id.progress_percent);
        currentSizeText = findViewById(R.id.curr_tv);
        totalSizeText = findViewById(R.id.total_tv);
        cancelButton = findViewById(R.id.cancel_btn);

        // With the dialog not cancelable, a listener on cancelButton is the only way the user can
        // close it.
        setCancelable(false);

        // Runs after setContentView so that the window exists and its attributes reflect the
        // layout.
        adjustWindowSize();
    }
}
