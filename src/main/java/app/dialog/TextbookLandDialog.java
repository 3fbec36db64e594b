/*
 * Landscape variant of TextbookDialog that swaps in a landscape layout and docks the window to the
 * end edge at full height and content width.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.dialog.TextbookDialog;

public class TextbookLandDialog extends TextbookDialog {

    public TextbookLandDialog(@NonNull Context context, String textbookData) {
        super(context, textbookData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void applyBottomLayout() {
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();    //调整dialog背景大小
        attributes.copyFrom(getWindow().getAttributes());
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.END;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void inflateLayout() {
        // Uses the landscape layout in place of the one TextbookDialog would set.
        this.setContentView(R.layout.dialog_textbook_land);
    }
}
