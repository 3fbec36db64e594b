/*
 * Drives a daily check-in and points-shop screen from three server calls: the check-in status, the
 * user's point balance, and the shop's goods list. The check-in state sets the button text and the
 * `signed` flag, which blocks repeat submissions. Each balance response redraws the digit row and
 * then either builds the shop grid or passes the new balance to the existing adapter, so the
 * balance always arrives before the adapter is touched. A successful check-in, returning to the
 * screen and a points-payment event each reload the balance, and the event also rebuilds the shop
 * grid.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.PayIntegralFinishEvent;
import com.talbetra.edu.model.CourseSign;
import com.talbetra.edu.model.IntegralShop;
import com.talbetra.edu.model.MineIntegral;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.course.adapter.IntegralShopAdapter;
import app.dialog.SignSuccessDialog;
import app.image.EventTracker;
import app.model.TrackEvent;
import app.net.ReqResultListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.sign_back)
    public ImageView signBack;
    @BindView(R.id.sign_title_bar)
    public LinearLayout signTitleBar;
    @BindView(R.id.sign_title_h1)
    public TextView signTitleH1;
    @BindView(R.id.sign_in)
    public TextView signIn;
    @BindView(R.id.sign_panel)
    public ConstraintLayout signPanel;
    @BindView(R.id.integral_detail)
    public LinearLayout integralDetail;
    @BindView(R.id.integral_nums)
    public LinearLayout integralNums;
    @BindView(R.id.integral_shop_goods)
    public RecyclerView integralShopGoods;

    /**
     * Holds the activity itself so the network callbacks can inflate views and build adapters with
     * it.
     */
    private Context context;
    /**
     * Last parsed balance response; loadShopList and finiEvent read its integral value to build
     * the adapter or update its mode.
     */
    private MineIntegral mineIntegral;
    /**
     * Cached shop response; together with shopAdapter it tells loadShopList whether the list must
     * still be fetched.
     */
    private IntegralShop integralShop;
    /**
     * True only after a check-in status response with status "3", and false until then; submitSign
     * sends nothing while it is true.
     */
    private boolean signed;
    private IntegralShopAdapter shopAdapter;

    /**
     * The layout is set before ButterKnife binds because the binding looks up each view in the
     * window's decor view and fails when a required id is absent; EventBus registration is paired
     * with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_in);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initContext();

        // 加载签到状态
        loadSignState();
    }

    /**
     * Runs on the main thread for each PayIntegralFinishEvent: it reloads the balance and
     * refetches the goods list, building a new grid and adapter even when one already exists,
     * whereas loadShopList reuses it. The two responses can arrive in either order, so the new
     * adapter takes whatever balance mineIntegral holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finiEvent(PayIntegralFinishEvent event) {
        LogUtils.e("<<<---------------------");
        loadIntegral();

        // 重新加载积分商城列表
        Request.Builder.create("shopInfo/shopList")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("ifShopping", "2")
                .addParam("shopPriceType", "2")
                .addParam("createDate", "DESC")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(result);
                        try {
                            integralShop = new Gson().fromJson(result, IntegralShop.class);
                            // A code of 0 is the only success case; any other code shows a toast
                            // and keeps the current adapter.
                            if (integralShop.code == 0) {
                                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                                integralShopGoods.setLayoutManager(layoutManager);
                                shopAdapter = new IntegralShopAdapter(
                                        R.layout.item_integral_goods,
                                        integralShop.data.pageInfo.list,
                                        mineIntegral.integral
                                );
                                integralShopGoods.setAdapter(shopAdapter);
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    /**
     * Unregistering here stops events from reaching the activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on first display and on each return, for example after leaving the detail screen, so
     * the balance is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        //加载我的积分
        // 加载课程商城列表
        loadIntegral();
    }

    /**
     * Routes the three clickable views bound by the ViewBinding class; other ids are ignored.
     */
    @OnClick({R.id.sign_back, R.id.sign_in, R.id.integral_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_back:
                finish();
                break;
            case R.id.sign_in:
                // The tracking event is sent on every tap, even when submitSign then returns
                // because the user has already checked in.
                EventTracker.track(TrackEvent.DJQD_12, null);
                submitSign();
                break;
            case R.id.integral_detail:
                startActivity(new Intent(this, IntegralDetailActivity.class));
                break;
        }
    }

    /**
     * Fetches the balance and draws it one digit per inflated card: 125 becomes "125", giving
     * three cards reading 1, 2 and 5. Any value of zero or less shows a single "0" card. The shop
     * step runs only after a successful parse, so it can read mineIntegral.
     */
    private void loadIntegral() {
        Request.Builder.create("student/1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            mineIntegral = new Gson().fromJson(result, MineIntegral.class);
                            if (mineIntegral.integral > 0) {
                                // The old cards are cleared first, or each reload would add its
                                // digits after the previous ones.
                                integralNums.removeAllViews();
                                String nums = String.valueOf(mineIntegral.integral);
                                for (int i = 0; i < nums.length(); i++) {
                                    TextView textView = (TextView) LayoutInflater.from(context)
                                            .inflate(R.layout.card_integral_number, integralNums, false);
                                    textView.setText(String.valueOf(nums.charAt(i)));
                                    integralNums.addView(textView);
                                }
                            } else {
                                integralNums.removeAllViews();
                                TextView textView = (TextView) LayoutInflater.from(context).
                                        inflate(R.layout.card_integral_number, integralNums, false);
                                textView.setText("0");
                                integralNums.addView(textView);
                            }
                            // Called on every balance response, so the shop list either loads once
                            // or receives the new balance.
                            loadShopList();
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    /**
     * Posts usertype 1 to the sign endpoint and uses the response to set both the flag and the
     * button text.
     */
    private void loadSignState() {
        Map<String, Object> params = new HashMap<>();
        params.put("usertype", 1);
        Request.Builder.create("course/sign")
                .client(RConcise.inst().rClient("talbetra"))
                .addParams(params)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            CourseSign sign = new Gson().fromJson(result, CourseSign.class);
                            // Status "3" counts as already checked in, and the button shows the
                            // streak from continueDay; any other status makes the button clickable
                            // again.
                            if (sign.status.equals("3")) {
                                signed = true;
                                String days = "已连续签到" + sign.continueDay + "天";
                                signIn.setText(days);
                            } else {
                                signed = false;
                                signIn.setText("签到");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .post();
    }

    /**
     * On later calls, once the list and adapter exist, only the balance is passed to the adapter
     * through setMode, with no new request. The first call fetches the goods and shows them in a
     * two-column grid.
     */
    private void loadShopList() {
        if (integralShop != null && shopAdapter != null) {
            shopAdapter.setMode(mineIntegral.integral);
            return;
        }
        Request.Builder.create("shopInfo/shopList")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("ifShopping", "2")
                .addParam("shopPriceType", "2")
                .addParam("createDate", "DESC")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            integralShop = new Gson().fromJson(result, IntegralShop.class);
                            if (integralShop.code == 0) {
                                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                                integralShopGoods.setLayoutManager(layoutManager);
                                shopAdapter = new IntegralShopAdapter(
                                        R.layout.item_integral_goods,
                                        integralShop.data.pageInfo.list,
                                        mineIntegral.integral
                                );
                                integralShopGoods.setAdapter(shopAdapter);
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    private void initContext() {
        context = this;
    }

    /**
     * Posts a check-in with type 1, score 1 and a detail text. The signed check only works once
     * loadSignState has answered, so taps before that response still send a request.
     */
    private void submitSign() {
        if (signed) return;
        Request.Builder.create("course/sign")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("type", "1")
                .addParam("score", "1")
                .addParam("detail", "每日签到")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            CourseSign sign = new Gson().fromJson(result, CourseSign.class);
                            // The dialog shows the streak from the response and "+1", the same
                            // amount sent as score. The balance and the status are then reloaded,
                            // which sets signed to true when the server reports status "3".
                            if (sign != null) {
                                String days = String.valueOf(sign.continueDay);
                                SignSuccessDialog dialog = new SignSuccessDialog(context, R.style.DialogStyle, days, "+1");
                                dialog.show();
                                //刷新我的积分
                                loadIntegral();
                                // 刷新签到状态
                                loadSignState();
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .post();
    }
}
