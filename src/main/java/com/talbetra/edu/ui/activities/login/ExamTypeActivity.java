/*
 * Lets the user pick an exam type and a region, then records the choice on the server. Two
 * presenters build stacked pages in one container. The "where" extra decides which page shows
 * first and which rules apply. In mode 0, type and area are both needed, back is blocked and
 * success opens MainActivity; in mode 1, only area and code are sent and back simply closes. A
 * location client, started once location permission is granted, fills in an area code and
 * preselects the detected province and city; setArea then triggers req, which on success posts
 * events and finishes.
 */
package com.talbetra.edu.ui.activities.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.IndexAreaEvent;
import com.talbetra.edu.event.UpdateUserInfoEvent;
import com.talbetra.edu.model.RecordTypeArea;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.presenter.login.ExamAreaPresenter;
import com.talbetra.edu.ui.presenter.login.ExamTypePresenter;

import app.image.JsonUtils;
import app.net.ReqResultListener;
import app.ui.permission.login.ExamTypePermissions;
import app.state.BaseStateView;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations tie startLocation, multiDenied and multiNeverAsk to the
 * ACCESS_FINE_LOCATION request made at the end of onCreate.
 */
@RuntimePermissions
public class ExamTypeActivity extends BaseActivity {

    /**
     * Intent extra key for the mode; a missing extra reads as 0.
     */
    public static final String WHERE = "where";

    @BindView(R.id.container)
    public FrameLayout container;


    /**
     * Checked only against 0 and 1; any other value shows neither page at start.
     */
    private int where;
    /**
     * Parallel to views: index 0 is the type page and index 1 the area page. The location receiver
     * casts index 1 to ExamAreaPresenter, so this order must hold.
     */
    private BaseStateView[] presenters;
    private View[] views;

    private String area;
    /**
     * Sent as recruitId. It is written by the location receiver and by setArea when nonzero, and
     * stays 0 while unknown.
     */
    private int areaCode;
    private String recruitType;

    private LocationClient locationClient = null;
    private LocationReceiver locationListener = new LocationReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because container is read as soon as super
        // returns.
        setContentView(R.layout.activity_exam_type);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        where = intent.getIntExtra(WHERE, 0);

        presenters = new BaseStateView[2];
        presenters[0] = new ExamTypePresenter(this);
        presenters[1] = new ExamAreaPresenter(this);

        views = new View[2];
        // Each presenter inflates its page into container, so views[i] belongs to presenters[i].
        for (int i = 0; i < presenters.length; i++) {
            views[i] = presenters[i].createView(container);
        }

        views[0].setVisibility(where == 0 ? View.VISIBLE : View.GONE);
        views[1].setVisibility(where == 1 ? View.VISIBLE : View.GONE);

        // The client is only configured here; startLocation starts it. Address details are
        // requested so each fix can carry province, city and adcode.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);

        // If permission is granted startLocation runs; otherwise one of the two toasts below is
        // shown.
        ExamTypePermissions.requestPermissions(ExamTypeActivity.this);

    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void startLocation() {
        locationClient.start();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void multiDenied() {
        ToastUtils.showLong(R.string.permission_loc_prompt);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    public void multiNeverAsk() {
        ToastUtils.showLong(R.string.permission_loc_prompt_never);
    }

    @Override
    public void onDestroy() {
        // The listener is removed and the client stopped before tear-down.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();

        super.onDestroy();
        if (presenters != null) {
            for (BaseStateView presenter : presenters) {
                if (presenter != null) {
                    presenter.destroy();
                }
            }
            // The location receiver checks presenters for null, so a fix that arrives after
            // destroy skips the area page.
            presenters = null;
            views = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can call the annotated methods.
        ExamTypePermissions.onRequestPermissionsResult(ExamTypeActivity.this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // In mode 0 the user cannot leave without choosing; only a hint toast is shown.
        if (where == 1) {
            finish();
        }
        else {
            ToastUtils.showShort(R.string.exam_choose_hint);
        }
    }

    /**
     * pos indexes views; any other value hides both pages.
     */
    public void switchView(int pos) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i == pos ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stores the type and never triggers a request, so in mode 0 the type must be set before
     * setArea for req to run.
     */
    public void setType(String type) {
        recruitType = type;
    }

    public void setArea(String area, int areaCode) {
        this.area = area;
        // A zero code keeps the earlier one, e.g. a code from location, so an area picked without
        // a code still sends the detected code.
        if (areaCode != 0) {
            this.areaCode = areaCode;
        }
        loadIfReady();
    }

    private void loadIfReady() {
        // Nothing is sent until an area is known. Mode 1 needs nothing more; mode 0 also needs a
        // type.
        if (!TextUtils.isEmpty(area)) {
            if (where == 1) {
                // 覆盖
                req();
            }
            else if (!TextUtils.isEmpty(recruitType)) {
                // 选择
                req();
            }
        }
    }

    private void req() {
        Request.Builder builder = Request.Builder.create("userinfo/v1/recordrecruit")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("recruitArea", area)
                .addParam("recruitId", areaCode);
        // recruitType is added only in mode 0; mode 1 sends area and code alone.
        if (where == 0) {
            builder.addParam("recruitType", recruitType);
        }
        builder.setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resp) {
                        super.onSuccess(resp);
                        RecordTypeArea result = JsonUtils.fromJson(resp, RecordTypeArea.class);
                        // Any code other than 0 shows the server's error text and keeps the
                        // activity open.
                        if (result.code == 0) {

                            // Clears the flag that the login screen checks to route here after
                            // sign-in.
                            EduApp.sIsChooseExam = 0;
                            EventBus.getDefault().post(new UpdateUserInfoEvent());

                            ToastUtils.showShort(where == 0 ?
                                    R.string.exam_choose_success : R.string.exam_choose_area_success);

                            // In mode 0 MainActivity is started first and the area event follows
                            // 100 ms later; in mode 1 the event is posted at once. finish runs in
                            // both cases.
                            if (where == 0) {
                                startActivity(new Intent(ExamTypeActivity.this, MainActivity.class));
                                new Handler().postDelayed(() -> postIndexAreaEvent(), 100);
                            } else {
                                postIndexAreaEvent();
                            }
                            finish();
                        } else {
                            ToastUtils.showShort(result.error);
                        }
                    }

                    private void postIndexAreaEvent() {
                        // Sends the text after the first hyphen, so "Province-City" gives "City".
                        // With no hyphen, indexOf returns -1, the substring starts at 0 and the
                        // whole string is sent.
                        EventBus.getDefault().post(new IndexAreaEvent(
                                area.substring(area.indexOf("-") + 1),
                                areaCode));
                    }

                    @Override
                    public void onError(Exception e, String msg) {
                        // Errors and failures go only to the base listener; the activity stays
                        // open.
                        super.onError(e, msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                }).post();
    }

    /**
     * Runs on each location fix. It updates areaCode even after destroy, but touches the area page
     * only while presenters still exist.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            String province = location.getProvince();
            String city = location.getCity();
            StringBuilder adCode = new StringBuilder(location.getAdCode() != null ? location.getAdCode() : "");
            // Keeps the first four characters and appends "00", so adcode "110105" becomes
            // "110100"; codes of four or fewer characters are left as they are.
            if (adCode.length() > 4) {
                adCode = adCode.replace(4, adCode.length(), "00");
            }
            // An empty code gives 0; a non-numeric one would make parseInt throw.
            areaCode = !TextUtils.isEmpty(adCode.toString()) ? Integer.parseInt(adCode.toString()) : 0;
            if (presenters == null) {
                return;
            }
            // The area page is preselected only when both province and city are present.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                ExamAreaPresenter presenter = (ExamAreaPresenter) presenters[1];
                presenter.setSelectedArea(province, city);
            }
        }
    }

}
