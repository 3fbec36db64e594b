/*
 * Lets the user choose between two payment ways and reports the choice through EventBus. Tapping a
 * row updates payType and swaps the two radio icons. Confirm posts a PayWayEvent carrying payType
 * and closes the dialog; cancel only closes it. payType starts at 1 and stays there if the user
 * never taps a row.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbetra.edu.R;
import com.talbetra.edu.event.PayWayEvent;

import app.image.NumberUtils;

import org.greenrobot.eventbus.EventBus;

public class PayChooseDialog extends Dialog implements View.OnClickListener {

    private LinearLayoutCompat wechatLayout;
    private LinearLayoutCompat aliLayout;
    private ImageView wechatIcon;
    private ImageView aliIcon;
    private TextView sureButton;
    private TextView cancelButton;

    // 微信
    private int payType = 1;

    public PayChooseDialog(@NonNull Context context) {
        super(context, 0);
    }

    public PayChooseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void adjustWindowSize() {
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();    //调整dialog背景大小
        attributes.copyFrom(getWindow().getAttributes());
        // 80% of the screen width, centred, with height from the content.
        attributes.width = (int) ((NumberUtils.getScreenWidth(getContext())) * 0.8);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_choose);

        wechatLayout = findViewById(R.id.wechat_pay_ll);
        aliLayout = findViewById(R.id.ali_pay_ll);
        wechatIcon = findViewById(R.id.wechat_pay_iv);
        aliIcon = findViewById(R.id.ali_pay_iv);
        sureButton = findViewById(R.id.sure_btn);
        cancelButton = findViewById(R.id.cancel_btn);

        wechatLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setCancelable(true);
        adjustWindowSize();
    }

    private void selectPayWay(int id) {
        // Any id other than the WeChat icon counts as Alipay, so the switch below must pass the
        // icon ids.
        boolean isWeChat = id == R.id.wechat_pay_iv;
        payType = isWeChat ? 1 : 2;
        wechatIcon.setImageResource(isWeChat ? R.drawable.ic_radio_s : R.drawable.ic_radio_d);
        aliIcon.setImageResource(isWeChat ? R.drawable.ic_radio_d : R.drawable.ic_radio_s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_pay_ll:
                selectPayWay(R.id.wechat_pay_iv);
                break;
            case R.id.ali_pay_ll:
                selectPayWay(R.id.ali_pay_iv);
                break;
            // With no break, confirm falls through to the cancel case, so posting the event is
            // always followed by dismiss.
            case R.id.sure_btn:
                EventBus.getDefault().post(new PayWayEvent(payType));
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }
}
