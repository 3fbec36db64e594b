/*
 * Shows a sign-in success message with the streak length and points earned, closable by its close
 * button, back or a touch outside.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talbetra.edu.R;

public class SignSuccessDialog extends Dialog {

    private String days;
    private String integral;

    public SignSuccessDialog(Context context, int theme, String days, String integral) {
        super(context, theme);
        this.days = days;
        this.integral = integral;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.dialog_sign_in);

        TextView integralTV = findViewById(R.id.integral);
        TextView continueDayTV = findViewById(R.id.continue_day);
        // For days "3" this reads 已连续签到3天.
        continueDayTV.setText("已连续签到" + days + "天");
        integralTV.setText(integral);

        //关闭弹框页面
        findViewById(R.id.cancel_dialog).setOnClickListener(v -> hideDialog(v));
    }

    private void hideDialog(View view) {
        // hide() only makes the dialog invisible; it stays created and can be shown again.
        this.hide();
    }
}
