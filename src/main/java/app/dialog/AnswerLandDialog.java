/*
 * Answer dialog shown as a full-height panel attached to the end edge of the screen. It overrides
 * AnswerDialog's two hooks to supply its own layout and window placement, and passes its own style
 * to the parent constructor.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.dialog.AnswerDialog;

public class AnswerLandDialog extends AnswerDialog {

    public AnswerLandDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    public void inflateContentView() {
        setContentView(R.layout.dialog_answer_land);
    }

    @Override
    public void setupWindowLayout() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Only width, height and gravity change, so the panel sizes to its content horizontally
        // and spans the whole height.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.END;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
