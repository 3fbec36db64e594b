/*
 * Starts WeChat Pay requests and receives their results through the shared IWXAPI in EduApp.
 * reqWxPay fills a PayReq from seven strings, and when WeChat returns, the intent goes to
 * handleIntent, which calls onResp. A pay result is posted as a PayResultEvent carrying the error
 * code, and the activity closes.
 */
package com.talbetra.edu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.event.PayResultEvent;
import com.talbetra.edu.ui.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Expects seven entries in the order appId, partnerId, prepayId, packageValue, nonceStr,
     * timeStamp, sign; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static void reqWxPay(String[] data) {
        PayReq request = new PayReq();
        request.appId = data[0];
        request.partnerId = data[1];
        request.prepayId = data[2];
        request.packageValue = data[3];
        request.nonceStr = data[4];
        request.timeStamp = data[5];
        request.sign = data[6];

        EduApp.sInst.mWxApi.sendReq(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EduApp.sInst.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this activity instance
        // is reused.
        setIntent(intent);
        EduApp.sInst.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
            EventBus.getDefault().post(new PayResultEvent(baseResp.errCode));

        finish();
    }
}
