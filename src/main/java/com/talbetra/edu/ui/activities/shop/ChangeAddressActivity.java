/*
 * Lets the user change the receiver, phone and address of a shop order and send the change to the
 * server. onCreate fills three read-only fields from intent extras and registers with EventBus.
 * The switch button opens AddressActivity, and a picked address comes back as an AddAddrEvent that
 * overwrites the fields. The confirm button checks the fields and sends them with the order
 * number; a success reply posts UpdateOrderEvent, and the screen closes after any reply. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddAddrEvent;
import com.talbetra.edu.event.UpdateOrderEvent;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.personal.AddressActivity;
import com.talbetra.edu.ui.view.CustomEdtText;

import app.net.ReqResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAddressActivity extends BaseActivity {
    /**
     * Intent extra keys that onCreate reads for the starting address, receiver and phone values.
     */
    public static final String ADDR_DETAIL = "addr";
    public static final String RECEIVER = "name";
    public static final String TEL = "tel";
    /**
     * Order identifier taken from the order_no extra and sent as the orderId parameter; it stays
     * null if the extra is absent.
     */
    private String orderNo;
    @BindView(R.id.cancel_hint_fl)
    public FrameLayout cancelHintFl;
    @BindView(R.id.name)
    public CustomEdtText name;
    @BindView(R.id.tel_number)
    public CustomEdtText telNumber;
    @BindView(R.id.province)
    public CustomEdtText province;
    @BindView(R.id.title_tv)
    public TextView titleTv;

    @OnClick({R.id.back_iv, R.id.cancel_hint, R.id.switch_btn, R.id.sure_btn, R.id.province})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Tapping the address field does nothing here; the address is replaced only through
            // the switch button.
            case R.id.province:
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_hint:
                cancelHintFl.setVisibility(View.GONE);
                break;
            case R.id.switch_btn:
                // The chosen address comes back through onAddrEvent
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("FROM_FLAG", true);
                startActivity(intent);
                break;
            case R.id.sure_btn:
                submitChange();
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: empty receiver,
     * empty phone, phone not exactly 11 characters, then empty address. The request is built only
     * when all four checks pass.
     */
    private void submitChange() {
        if (name.getText().isEmpty()) {
            ToastUtils.showShort("请填写收件人");
            return;
        }
        if (TextUtils.isEmpty(telNumber.getText())) {
            ToastUtils.showShort("请填写手机号码");
            return;
        }
        // Only the length is checked, not the characters: a 10-character number is rejected, and
        // setMaxLen(11) already stops input longer than 11.
        if (telNumber.getText().length() != 11) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }

        if (province.getText().isEmpty()) {
            ToastUtils.showShort("请选择地区");
            return;
        }
        // Sends the order id and the current field texts to the updateAddress endpoint through the
        // talbetra client, with this activity attached to the request.
        Request.Builder.create("shopOrderRefund/updateAddress").client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .addParam("orderId", orderNo)
                .addParam("name", name.getText())
                .addParam("phone", telNumber.getText())
                .addParam("address", province.getText())
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resp) {
                        try {
                            JSONObject jsonObject = new JSONObject(resp);
                            // A code of 1 means success; any other code shows the server's msg
                            // text instead. UpdateOrderEvent lets other subscribers refresh the
                            // order.
                            if (jsonObject.optInt("code") == 1) {
                                ToastUtils.showShort("修改成功");
                                EventBus.getDefault().post(new UpdateOrderEvent());
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON shows the generic data error.
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                        // Runs after success, server rejection and parse failure alike, so any
                        // reply that reaches onSuccess closes the screen.
                        finish();
                    }
                }).get();
    }

    /**
     * Receives the address picked in AddressActivity; a null address leaves all three fields
     * unchanged.
     */
    @Subscribe
    public void onAddrEvent(AddAddrEvent event) {
        if (event.address != null) {
            name.setText(event.address.name);
            telNumber.setText(event.address.phone);
            // The parts are joined with no separators: province A, city B, area C and street D
            // become ABCD.
            province.setText(event.address.province
                    + event.address.city
                    + event.address.area
                    + event.address.address);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the bound view fields are used only after
        // super.onCreate returns.
        setContentView(R.layout.activity_change_address);
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.change_address_title);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("order_no");
        String name = intent.getStringExtra(RECEIVER);
        String telNumber = intent.getStringExtra(TEL);
        String addr = intent.getStringExtra(ADDR_DETAIL);
        // Receiver and phone get labels and length limits of 20 and 11 but are made non-editable
        // with no delete icon, so onAddrEvent is the only way they change.
        this.name.setLabel(true, R.string.change_name_hint);
        this.name.setMaxLen(20);
        this.name.setText(name);
        this.name.setEditEnable(false);
        this.name.setDeleteIconVisible(false);
        this.telNumber.setLabel(true, R.string.change_contact_hint);
        this.telNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        this.telNumber.setMaxLen(11);
        this.telNumber.setText(telNumber);
        this.telNumber.setEditEnable(false);
        this.telNumber.setDeleteIconVisible(false);
        province.setLabel(true, R.string.change_return_addr_area);
        province.setEditEnable(false);
        province.setHint(R.string.change_area_prompt);
        province.setText(addr);
        // Multi-line so that a long joined address wraps instead of staying on one line.
        province.getEditText().setSingleLine(false);
        province.setDeleteIconVisible(false);
        // Registered after the starting values are written, so a later AddAddrEvent overwrites
        // them rather than being overwritten by them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep holding, and
        // delivering events to, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
