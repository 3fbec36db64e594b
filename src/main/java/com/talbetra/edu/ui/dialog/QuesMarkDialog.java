package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbetra.edu.R;

/**
 * The pause card of a timed exam: shown while the exam clock is stopped, closed by tapping
 * "继续答题" (mark_fl) or back. The screen that shows it restarts the clock when it is dismissed.
 */
public class QuesMarkDialog extends Dialog {
    @BindView(R.id.mark_fl)
    public FrameLayout markFl;

    public QuesMarkDialog(@NonNull Context context) {
        // Built with the DialogStyle theme.
        super(context, R.style.DialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ques_mark);
        ButterKnife.bind(this);
        // Only the button or back closes it, so a stray tap does not restart the clock.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only size and gravity change.
        params.copyFrom(getWindow().getAttributes());
        // The card keeps its own size and sits centred, not full width.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // Dismissing here is what lets the showing screen restart the clock.
        markFl.setOnClickListener(v -> dismiss());
    }
}
