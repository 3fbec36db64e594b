/*
 * Shows one after-sale refund record, keyed by the "service_no" intent extra, and lets the user
 * act on it. onCreate stores that id in serviceNo and calls loadRefundDetail, whose callback fills
 * the bound views and, for a return whose goods were rejected, calls fetchSchoolAddress to reveal
 * the address block and the submit button. The user can then send a waybill number with
 * submitPostNum, cancel with cancelRefund, or open RefundProgressActivity with the same id. The
 * detail, cancel and submit requests all send serviceNo as refundId, and every response here is
 * parsed with Gson into a model whose code of 0 is treated as success.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.BackoutEvent;
import com.talbetra.edu.model.RefundDetailModel;
import com.talbetra.edu.model.RefundSchoolAddr;
import com.talbetra.edu.model.RefundSubmitModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.personal.ServerActivity;

import app.image.DateUtil;
import app.image.ImageUtil;
import app.model.AfterSaleStatus;
import app.net.ReqResultListener;
import app.ui.base.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public class RefundDetailActivity extends BaseActivity {
    @BindView(R.id.status_skip_tv)
    public TextView statusSkipTv;
    @BindView(R.id.sub_title_tv)
    public TextView subTitleTv;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.waybill_edt)
    public EditText waybillEdt;
    @BindView(R.id.service_no)
    public TextView serviceNoTv;
    @BindView(R.id.service_type)
    public TextView serviceType;
    @BindView(R.id.reason_tv)
    public TextView reasonTv;
    @BindView(R.id.refund_num_tv)
    public TextView refundNumTv;
    @BindView(R.id.create_time_tv)
    public TextView createTimeTv;
    @BindView(R.id.order_no_tv)
    public TextView orderNoTv;
    @BindView(R.id.book_name_tv)
    public TextView bookNameTv;
    @BindView(R.id.price_tv)
    public TextView priceTv;
    @BindView(R.id.goods_num_tv)
    public TextView goodsNumTv;
    @BindView(R.id.book_iv)
    public ImageView bookIv;
    @BindView(R.id.status_tv)
    public TextView statusTv;
    @BindView(R.id.addr_cl)
    public ConstraintLayout addrCl;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.phone_tv)
    public TextView phoneTv;
    @BindView(R.id.addr_tv)
    public TextView addrTv;
    @BindView(R.id.submit_btn)
    public TextView submitBtn;
    @BindView(R.id.change_addr_tv)
    public TextView changeAddrTv;
    @BindView(R.id.post_num_tv)
    public TextView postNumTv;

    /**
     * Refund id taken from the "service_no" extra, or null when the extra is absent; it is sent as
     * refundId and handed on to RefundProgressActivity.
     */
    private String serviceNo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the bound view fields are first touched
        // only after super.onCreate returns.
        setContentView(R.layout.activity_refund_detail);
        super.onCreate(savedInstanceState);
        // serviceNo has to be read before loadRefundDetail, because that request adds it as
        // refundId when it is built.
        serviceNo = getIntent().getStringExtra("service_no");
        loadRefundDetail();
        titleTv.setText(R.string.retrun_status_title);
        subTitleTv.setText(R.string.change_return_backout);
        // The sub title acts as the cancel link handled in onViewClicked, so it is made visible
        // here.
        subTitleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches by view id: back closes the screen, the sub title cancels the refund, the status
     * line opens the progress screen with serviceNo, and submit sends the waybill number.
     */
    @OnClick({R.id.back_iv, R.id.sub_title_tv, R.id.status_skip_tv, R.id.submit_btn, R.id.contact_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sub_title_tv:
                cancelRefund();
                break;
            case R.id.status_skip_tv:
                ActivityStack.startActivityWithExtra(this, RefundProgressActivity.class, "service_no", serviceNo);
                break;
            case R.id.submit_btn:
                // A null or empty waybill stops here with a prompt, so no request is sent;
                // whitespace-only text still passes, because TextUtils.isEmpty checks only the
                // length.
                if (waybillEdt.getText() == null || TextUtils.isEmpty(waybillEdt.getText().toString())) {
                    ToastUtils.showShort(R.string.service_post_no);
                    return;
                }
                submitPostNum();
                break;
            case R.id.contact_service:
                // When the user is not logged in the tap is ignored with no message.
                if (EduApp.isLogin()) {
                    startActivity(new Intent(this, ServerActivity.class));
                }
                break;
        }
    }

    /**
     * 提交单号
     */
    private void submitPostNum() {
        // Sends the typed waybill number for this refund as a POST with a JSON content type
        // header, while the other three requests in this class are sent with get().
        Request.Builder.create("shopOrderRefund/writeRefundInfo")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("postNum", waybillEdt.getText().toString())
                .addParam("refundId", serviceNo)
                .addParam("rectel", "")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            RefundSubmitModel model = new Gson().fromJson(s, RefundSubmitModel.class);
                            if (model != null) {
                                // On code 0 the form is locked through setInputEnabledFor(false):
                                // the submit button is hidden and the waybill field stops taking
                                // focus, so the same number cannot be sent again from this screen.
                                if (model.code == 0) {
                                    ToastUtils.showShort(R.string.service_post_no_submit);
                                    setInputEnabledFor(RefundDetailActivity.this, false);
                                } else {
                                    // On a non-zero code the server text in data is shown; when
                                    // data is null no message appears at all.
                                    if (model.data != null)
                                        ToastUtils.showShort(model.data);
                                }
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            // A malformed body gives a generic data-error prompt instead of an
                            // uncaught exception in the callback.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    // Error and failure cases are left to ReqResultListener's own handling.
                    @Override
                    public void onError(Exception t, String errorMessage) {
                        super.onError(t, errorMessage);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                })
                .post();
    }

    /**
     * 撤销退款申请
     */
    private void cancelRefund() {
        // Cancels this refund with a GET that carries only refundId.
        Request.Builder.create("shopOrderRefund/cancelRefund")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("refundId", serviceNo)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            RefundSubmitModel model = new Gson().fromJson(s, RefundSubmitModel.class);
                            if (model != null) {
                                if (model.code == 0) {
                                    ToastUtils.showShort(R.string.service_backout);
                                    // On success a BackoutEvent goes to the default EventBus for
                                    // any subscribers, and then the screen closes.
                                    EventBus.getDefault().post(new BackoutEvent());
                                    finish();
                                } else {
                                    // The error text falls back from data to msg, whereas
                                    // submitPostNum shows nothing when data is null.
                                    if (model.data != null) {
                                        ToastUtils.showShort(model.data);
                                    } else {
                                        ToastUtils.showShort(model.msg);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception t, String errorMessage) {
                        super.onError(t, errorMessage);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                })
                .get();
    }


    /**
     * 加载学校地址
     */
    private void fetchSchoolAddress() {
        // Requests the address list with ifDel set to 2 and uses only the first entry it returns.
        Request.Builder.create("shopOrderRefund/findAddress")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("ifDel", 2)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            RefundSchoolAddr refundSchoolAddr = new Gson().fromJson(s, RefundSchoolAddr.class);
                            if (refundSchoolAddr != null) {
                                // The address block and submit button become visible only when
                                // code is 0 and the list holds at least one entry; an empty list
                                // goes to the else branch and toasts msg.
                                if (refundSchoolAddr.code == 0 && refundSchoolAddr.data != null && refundSchoolAddr.data.size() > 0) {
                                    RefundSchoolAddr.Data data = refundSchoolAddr.data.get(0);
                                    addrCl.setVisibility(View.VISIBLE);
                                    nameTv.setText(data.recName);
                                    phoneTv.setText(data.recTel);
                                    addrTv.setText(data.postAddress);
                                    submitBtn.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showShort(refundSchoolAddr.msg);
                                }
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            // A malformed body is only logged here, with no prompt, unlike the
                            // other requests in this class.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception t, String errorMessage) {

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                })
                .get();
    }

    /**
     * 加载退款详情
     */
    private void loadRefundDetail() {
        // Fetches the refund record and fills the screen from its data object.
        Request.Builder.create("shopOrderRefund/getRefund")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("refundId", serviceNo)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        RefundDetailModel refundDetailModel;
                        try {
                            refundDetailModel = new Gson().fromJson(s, RefundDetailModel.class);
                            if (refundDetailModel != null) {

                                if (refundDetailModel.code == 0) {
                                    // 设置服务状态
                                    AfterSaleStatus status = AfterSaleStatus.fromValue(refundDetailModel.data.refundStatus);
                                    // A null result from fromValue skips the whole status block,
                                    // so statusTv and statusSkipTv keep their layout text.
                                    if (status != null) {
                                        statusTv.setText(status.getLabel());
                                        // The hint takes one of three texts, each prefixed by
                                        // service_pb: for SUCCESS the description is a format
                                        // string that refundMoney fills; for MANUAL with a
                                        // non-empty approvalReason that reason replaces the
                                        // description; otherwise the plain description is used.
                                        // For example, MANUAL with an empty approvalReason falls
                                        // through to the last branch.
                                        if (refundDetailModel.data.refundStatus == AfterSaleStatus.SUCCESS.getValue()) {
                                            statusSkipTv.setText(getString(R.string.service_pb) + String.format(status.getDescription(), refundDetailModel.data.refundMoney));
                                        } else if (!TextUtils.isEmpty(refundDetailModel.data.approvalReason) && status == AfterSaleStatus.MANUAL) {
                                            statusSkipTv.setText(getString(R.string.service_pb) + refundDetailModel.data.approvalReason);
                                        } else {
                                            statusSkipTv.setText(getString(R.string.service_pb) + status.getDescription());
                                        }
                                    }
                                    // refundType goes through fromTypeValue, a separate lookup
                                    // from fromValue, and its label becomes the service type text.
                                    AfterSaleStatus typeEnum = AfterSaleStatus.fromTypeValue(refundDetailModel.data.refundType);
                                    serviceType.setText(typeEnum.getLabel());
                                    // The exchange address and its tracking line show only for
                                    // TYPE_CHANGE with a non-empty postAddress; in every other
                                    // case both views are set to GONE.
                                    if (typeEnum == AfterSaleStatus.TYPE_CHANGE && !TextUtils.isEmpty(refundDetailModel.data.postAddress)) {
                                        changeAddrTv.setVisibility(View.VISIBLE);
                                        changeAddrTv.setText(String.format(getString(R.string.service_addr), refundDetailModel.data.postAddress));
                                        postNumTv.setVisibility(View.VISIBLE);
                                        // An empty mailNum is replaced by a fixed
                                        // shipping-in-progress text.
                                        postNumTv.setText(String.format(getString(R.string.service_post_num), TextUtils.isEmpty(refundDetailModel.data.mailNum) ? "发货中" : refundDetailModel.data.mailNum));
                                    } else {
                                        changeAddrTv.setVisibility(View.GONE);
                                        postNumTv.setVisibility(View.GONE);
                                    }
                                    // Only a return whose goods were rejected needs the address
                                    // and the waybill form, so the address request starts here; a
                                    // waybill already on record is put into the field with the
                                    // cursor at its end.
                                    if (typeEnum == AfterSaleStatus.TYPE_RETURN && status == AfterSaleStatus.GOODS_REJECTED) {
                                        loadSchoolAddress(RefundDetailActivity.this);
                                        if (!TextUtils.isEmpty(refundDetailModel.data.postNum)) {
                                            waybillEdt.setText(refundDetailModel.data.postNum);
                                            waybillEdt.setSelection(waybillEdt.length());
                                        }
                                    }
                                    // The number shown is serviceNo from the intent, read through
                                    // the static helper, not a value taken from the response.
                                    serviceNoTv.setText(String.format(getString(R.string.service_no), getServiceNo(RefundDetailActivity.this)));
                                    ImageUtil.loadImageWithPlaceholder(RefundDetailActivity.this, bookIv, refundDetailModel.data.shopUrl, 0);
                                    bookNameTv.setText(refundDetailModel.data.shopName);
                                    goodsNumTv.setText(String.valueOf(refundDetailModel.data.refundNum));
                                    // priceCash is appended to a yuan sign as it stands, with no
                                    // number formatting.
                                    priceTv.setText("¥" + refundDetailModel.data.priceCash);
                                    reasonTv.setText(String.format(getString(R.string.service_reason), refundDetailModel.data.reasonDes));
                                    refundNumTv.setText(String.format(getString(R.string.service_num), refundDetailModel.data.refundNum));
                                    createTimeTv.setText(String.format(getString(R.string.service_time), DateUtil.formatOrEmpty(refundDetailModel.data.createdAt, "yyyy-MM-dd HH:mm")));
                                    orderNoTv.setText(String.format(getString(R.string.service_order_no), refundDetailModel.data.orderId));
                                } else {
                                    // A non-zero code shows the server msg and leaves the views as
                                    // the layout defines them.
                                    ToastUtils.showShort(refundDetailModel.msg);
                                }
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Exception t, String errorMessage) {
                        super.onError(t, errorMessage);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                })
                .get();
    }

    /**
     * This static helper and the two below are called from the anonymous listeners with
     * RefundDetailActivity.this, and each forwards to the instance member.
     */
    public static void loadSchoolAddress(RefundDetailActivity activity) {
        activity.fetchSchoolAddress();
    }

    public static String getServiceNo(RefundDetailActivity activity) {
        return activity.serviceNo;
    }

    public static void setInputEnabledFor(RefundDetailActivity activity, boolean enabled) {
        activity.setInputEnabled(enabled);
    }

    /**
     * true shows the submit button and lets the waybill field take focus again; false hides the
     * button and blocks focus by both keys and touch, so the field can no longer be edited.
     */
    private void setInputEnabled(boolean enabled) {
        submitBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);
        waybillEdt.setFocusable(enabled);
        waybillEdt.setFocusableInTouchMode(enabled);
    }
}
