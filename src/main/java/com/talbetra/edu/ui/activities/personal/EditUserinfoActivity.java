/*
 * Shows a profile form and sends the user's edits to the server. The form is filled from a
 * UserInfo.DataBean passed in the starting intent, each edited value is kept in a field, and on
 * save the non-empty ones go out in one request. Province and city choices come from a bundled
 * address.json, which onCreate parses into parallel lists for two cascading pickers: one for the
 * address and one for the recruit area. Nickname, gender, phone and login changes arrive as
 * EventBus events, so the activity registers on the default bus in onCreate and unregisters in
 * onDestroy. The avatar goes through a permission request, an image result, a uCrop step, a
 * multipart upload and a request that stores the uploaded path.
 */
package com.talbetra.edu.ui.activities.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.ErrorCode;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.upload.MultiPartBody;
import com.rennemex.rconcise.upload.RUpload;
import com.rennemex.rconcise.upload.listener.IUploadObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ChangeNicknameEvent;
import com.talbetra.edu.event.ChangePhoneNumberEvent;
import com.talbetra.edu.event.ChooseGenderEvent;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.UpdateUserInfoEvent;
import com.talbetra.edu.model.CameraBean;
import com.talbetra.edu.model.GoResponse;
import com.talbetra.edu.model.ProvinceCity;
import com.talbetra.edu.model.SetAvator;
import com.talbetra.edu.model.TestType;
import com.talbetra.edu.model.UploadImgModel;
import com.talbetra.edu.model.UserInfo;
import app.net.ReqResultListener;
import com.talbetra.edu.ui.activities.BaseActivity;
import app.camera.CameraUtils;
import com.talbetra.edu.ui.dialog.ChangeNicknameDialog;
import app.dialog.ChooseGenderDialog;
import app.image.DateUtil;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.LogUtils2;
import app.image.PrefUtils;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EditUserinfoActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the UserInfo.DataBean parcelable that
     * initViews reads to prefill the form.
     */
    public static final String USERINFO = "userinfo_key";
    @BindView(R.id.edit_mine_back)
    public ImageView editMineBack;
    @BindView(R.id.save)
    public TextView save;
    @BindView(R.id.avatar)
    public CircleImageView avatar;
    @BindView(R.id.choose_avatar)
    public LinearLayout chooseAvatar;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.phone_number)
    public TextView phoneNumber;
    @BindView(R.id.edit_name)
    public EditText editName;
    @BindView(R.id.choose_gender)
    public TextView chooseGender;
    @BindView(R.id.choose_birthday)
    public TextView chooseBirthday;
    @BindView(R.id.edit_address)
    public TextView editAddress;
    @BindView(R.id.choose_test_type)
    public TextView chooseTestType;
    @BindView(R.id.area_address)
    public TextView areaAddress;
    /**
     * Options handed to every UCrop.of call in onActivityResult, so both image sources crop the
     * same way.
     */
    public UCrop.Options cropOptions = new UCrop.Options();

    /**
     * Number from the intent, forwarded to ChangePhoneActivity; a later ChangePhoneNumberEvent
     * only updates the displayed text.
     */
    private String mobile;

    /**
     * Parsed address.json; both pickers and both selection handlers index into its provinces, so
     * it must be loaded before any picker opens.
     */
    private ProvinceCity provinceCity;
    /**
     * One entry per province, in province order, so picker index options1 selects the same
     * province here as in provinceCity.provinces; a province without cities gets a one-item
     * placeholder list.
     */
    private List<List<ProvinceCity.Province.City>> cityList = new ArrayList<>();
    /**
     * Built in step with cityList: one entry per province, holding one area list per city.
     */
    private List<List<List<ProvinceCity.Province.City.Area>>> areaList = new ArrayList<>();

    private String userName;
    /**
     * 0 means not chosen and is left out of the save request; 1 and 2 are the two values with
     * labels.
     */
    private int gender;
    private String birthDay;
    private String address;
    private String avatarUrl;
    private String recruitType;
    private List<String> recruitTypes = new ArrayList<>();
    private String recruitArea;
    /**
     * City code taken from the recruit-area picker; 0 means no pick was made on this screen, and
     * saveUserInfo then omits both recruitArea and recruitId.
     */
    private int recruitId;

    private Context activityContext;
    /**
     * Built on first use and reused, so the picker keeps its last position between openings.
     */
    private OptionsPickerView mAddressPicker;
    private OptionsPickerView mAreaPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.edit_userinfo_activity);
        super.onCreate(savedInstanceState);
        // Registration is needed before any @Subscribe handler below can receive events; it is
        // paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        activityContext = this;
        initViews();
        // Runs once per creation, synchronously on the calling thread, so the province lists exist
        // before either picker can be opened.
        loadAddressData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the default bus would keep a reference to the destroyed activity and keep
        // calling its handlers.
        EventBus.getDefault().unregister(this);
        if (cityList != null) cityList = null;
        if (areaList != null) areaList = null;
    }


    private void initViews() {
        Intent intent = getIntent();
        // When the extra is missing the form stays empty and every field keeps its default, so a
        // save would send only what the user enters.
        UserInfo.DataBean serializableExtra = intent.getParcelableExtra(USERINFO);
        if (serializableExtra != null) {
            String image = serializableExtra.image;
            if (image != null) {
                ImageUtil.loadImageWithPlaceholder(activityContext, avatar, image, R.drawable.ic_zhanwei);
            }
            if (!TextUtils.isEmpty(serializableExtra.nickname)) {
                nickname.setText(serializableExtra.nickname);
            } else {
                nickname.setText("设置昵称");
            }
            // Fields are copied only when non-empty, so saveUserInfo sends just the values the
            // user already had or has entered.
            if (!TextUtils.isEmpty(serializableExtra.username)) {
                editName.setText(serializableExtra.username);
                this.userName = serializableExtra.username;
            }
            mobile = serializableExtra.mobile;
            if (!StringUtils.isEmpty(mobile)) {
                phoneNumber.setText(serializableExtra.mobile);
            }
            int gender = serializableExtra.gender;
            this.gender = gender;
            // Any value other than 0, 1 or 2 leaves the label unchanged, but this.gender still
            // holds it and is sent on save if it is positive.
            switch (gender) {
                case 0:
                    chooseGender.setText(R.string.choose_sex);
                    break;
                case 1:
                    chooseGender.setText("男");
                    break;
                case 2:
                    chooseGender.setText("女");
                    break;
                default:
                    break;
            }
            if (!StringUtils.isEmpty(serializableExtra.birthDay)) {
                chooseBirthday.setText(serializableExtra.birthDay);
                this.birthDay = serializableExtra.birthDay;
            }
            if (!StringUtils.isEmpty(serializableExtra.address)) {
                editAddress.setText(serializableExtra.address);
                this.address = serializableExtra.address;
            }

            if (!StringUtils.isEmpty(serializableExtra.recruitType)) {
                chooseTestType.setText(serializableExtra.recruitType);
                this.recruitType = serializableExtra.recruitType;
            }

            if (!StringUtils.isEmpty(serializableExtra.recruitArea)) {
                areaAddress.setText(serializableExtra.recruitArea);
                this.recruitArea = serializableExtra.recruitArea;
            }
        }

        // Returning true from onNameEditorAction consumes every IME action, so the only effect of
        // the action key is closing the keyboard.
        editName.setOnEditorActionListener((v, actionId, event) -> onNameEditorAction(v, actionId, event));
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps userName equal to the field text on every keystroke; clearing the field
                // leaves an empty string, which saveUserInfo then skips.
                userName = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The address field opens a picker instead of taking typed input.
        editAddress.setOnClickListener(v -> onAddressClick(v));
    }


    private boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        KeyboardUtils.hideSoftInput(EditUserinfoActivity.this);
        return true;
    }

    private void onAddressClick(View v) {
        KeyboardUtils.hideSoftInput(editAddress);
        if (mAddressPicker == null) {
            mAddressPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onAddressSelected(options1, options2, options3, v1))
                    .setTitleText("城市选择")
                    .build();
            // Only two levels are given: the third list is null, so options3 in the callback
            // carries no selection and areas are never picked.
            mAddressPicker.setPicker(provinceCity.provinces, cityList, null);
        }

        mAddressPicker.show();
    }

    private void onAddressSelected(int options1, int options2, int options3, View v) {
        StringBuilder builder = new StringBuilder();
        // Builds "province-city". For example, province index 0 named "A" with city index 1 named
        // "x" gives "A-x". A placeholder city has an empty name, so the result is "B-".
        String name = provinceCity.provinces.get(options1).name;
        String city = provinceCity.provinces.get(options1).cities.get(options2).name;
        builder.append(name).append("-").append(city);
        address = builder.toString();
        editAddress.setText(builder.toString());
    }

    /**
     * PermissionsDispatcher annotation: the method needs both camera and external-storage
     * permission before it opens the camera.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startCamera() {
        CameraUtils.openCamera(EditUserinfoActivity.this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to EditUserinfoPermissions, the same helper that
        // startCameraWithCheck uses to ask for the permissions.
        app.ui.permission.personal.EditUserinfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.edit_mine_back, R.id.save, R.id.choose_avatar,
            R.id.nickname, R.id.phone_number, R.id.choose_gender,
            R.id.choose_birthday, R.id.choose_test_type,
            R.id.area_address, R.id.log_off})
    public void onViewClicked(View view) {
        // Hides the keyboard before every click, so a half-typed name field never stays open over
        // a picker or dialog.
        KeyboardUtils.hideSoftInput(view);
        switch (view.getId()) {
            case R.id.edit_mine_back:
                finish();
                break;
            case R.id.save:
                saveUserInfo();
                break;
            case R.id.log_off:
                // Log-off needs a phone number and reads the displayed text, so it reflects any
                // number set through ChangePhoneNumberEvent.
                if (!TextUtils.isEmpty(phoneNumber.getText())) {
                    Intent intent = new Intent(this, LogOffActivity.class);
                    intent.putExtra("phone", phoneNumber.getText());
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(R.string.hint_logoff);
                }
                break;
            case R.id.choose_avatar:
                startCameraWithCheck();
                break;
            case R.id.nickname:
                showNicknameDialog();
                break;
            case R.id.phone_number:
                Intent mIntent = new Intent(activityContext, ChangePhoneActivity.class);
                mIntent.putExtra("phone_number", mobile);
                activityContext.startActivity(mIntent);
                break;
            case R.id.choose_gender:
                showGenderDialog();
                break;
            case R.id.choose_birthday:
                showBirthdayPicker();
                break;
            case R.id.choose_test_type:
                showRecruitTypePicker();
                break;
            case R.id.area_address:
                showAreaPicker();
                break;
        }
    }

    private void showAreaPicker() {
        // Built lazily like mAddressPicker, from the same province and city lists, but its
        // callback writes the recruit-area fields instead of the address.
        if (mAreaPicker == null) {
            mAreaPicker = new OptionsPickerBuilder(activityContext, (options1, options2, options3, v1) -> onAreaSelected(options1, options2, options3, v1))
                    .build();
            mAreaPicker.setPicker(provinceCity.provinces, cityList, null);
        }
        mAreaPicker.show();
    }

    private void onAreaSelected(int options1, int options2, int options3, View v) {
        StringBuilder builder = new StringBuilder();
        String name = provinceCity.provinces.get(options1).name;
        // Reads the city name through cityList but the code through provinceCity. Both lead to the
        // same City object, because loadAddressData adds province.cities itself or also writes the
        // placeholder back into province.cities.
        String city = cityList.get(options1).get(options2).name;
        builder.append(name).append("-").append(city);
        areaAddress.setText(builder.toString());
        recruitArea = builder.toString();
        // The code is what lets saveUserInfo send the area; a placeholder city never had a code
        // set, so it keeps the int default of 0 and the area is not sent.
        recruitId = provinceCity.provinces.get(options1).cities.get(options2).code;
    }

    private void showRecruitTypePicker() {
        // The recruit types are fetched again on every tap, and a new picker is built from each
        // response, so the list always matches the server's latest answer.
        Request.Builder.create("userinfo/v1/getrecruit")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(EditUserinfoActivity.this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            TestType testType = new Gson().fromJson(responseString, TestType.class);
                            // Only code 0 opens the picker; any other code leaves the screen
                            // unchanged with no message.
                            if (testType.code == 0) {
                                // Replacing recruitTypes before the picker is shown keeps
                                // onRecruitTypeSelected's index in line with the list the user
                                // sees.
                                recruitTypes = testType.data;
                                OptionsPickerView mRecruitPicker = new OptionsPickerBuilder(activityContext, (options1, options2, options3, v) -> onRecruitTypeSelected(options1, options2, options3, v))
                                        .build();
                                mRecruitPicker.setPicker(recruitTypes, null, null);
                                mRecruitPicker.show();
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    private void onRecruitTypeSelected(int options1, int options2, int options3, View v) {
        // options1 indexes the recruitTypes list that was current when the picker was built.
        String str = recruitTypes.get(options1);
        chooseTestType.setText(str);
        recruitType = str;
    }

    private void showGenderDialog() {
        // The choice comes back as a ChooseGenderEvent handled by handleChooseGender.
        ChooseGenderDialog dialog = new ChooseGenderDialog();
        dialog.show(getSupportFragmentManager(), "CHOOSE_GENDER");
    }


    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 6 here is the seventh month and the 0 below is the
        // first; this is only the initial wheel position.
        selectedDate.set(1997, 6, 6);

        startDate.set(1960, 0, 1);
        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> onBirthdaySelected(date, v))
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate);
        builder.build().show();
    }

    private void onBirthdaySelected(Date date, View v) {
        String dateStr = DateUtil.formatDate(date);
        chooseBirthday.setText(dateStr);
        birthDay = dateStr;
    }

    private void showNicknameDialog() {
        // The new nickname comes back as a ChangeNicknameEvent on the default bus, which
        // handleChangeNicknameEventBus sends to the server.
        ChangeNicknameDialog changeNicknameDialog = new ChangeNicknameDialog(EditUserinfoActivity.this);
        changeNicknameDialog.show();
    }


    /**
     * Parses the bundled province, city and area data and builds cityList and areaList in province
     * order. For example, provinces [A with cities x and y, B with no cities] give cityList [[x,
     * y], [""]] and areaList [[x.areas, y.areas], [[""]]]. An IOException is only printed, which
     * leaves both lists empty and provinceCity unset.
     */
    private void loadAddressData() {
        try {
            InputStream open = getAssets().open("address.json");
            // The buffer is sized from available() and filled by one read call, and the whole byte
            // array is then decoded as UTF-8.
            int length = open.available();
            byte[] bytes = new byte[length];
            open.read(bytes);
            String json = new String(bytes, StandardCharsets.UTF_8);
            Gson gson = new Gson();
            provinceCity = gson.fromJson(json, ProvinceCity.class);
            // A null parse result leaves both lists empty, so nothing is added for any province.
            if (provinceCity != null) {
                for (ProvinceCity.Province province : provinceCity.provinces) {
                    if (province.cities != null) {
                        cityList.add(province.cities);
                        List<List<ProvinceCity.Province.City.Area>> cityAreaList = new ArrayList<>();
                        for (ProvinceCity.Province.City city : province.cities) {
                            cityAreaList.add(city.areas);
                        }
                        areaList.add(cityAreaList);
                    } else {
                        // A province without cities gets one empty city and area so the picker levels stay aligned
                        List<ProvinceCity.Province.City> tempCity = new ArrayList<>();
                        ProvinceCity.Province.City city = new ProvinceCity.Province.City();
                        city.name = "";
                        List<ProvinceCity.Province.City.Area> cityAreaList = new ArrayList<>();
                        ProvinceCity.Province.City.Area area = new ProvinceCity.Province.City.Area();
                        area.name = "";
                        cityAreaList.add(area);
                        city.areas = cityAreaList;
                        tempCity.add(city);

                        List<List<ProvinceCity.Province.City.Area>> areas = new ArrayList<>();

                        cityList.add(tempCity);
                        areas.add(cityAreaList);

                        // The placeholder is written back into the province as well, so
                        // provinceCity.provinces.get(i).cities.get(0) works for selection handlers
                        // that read through provinceCity.
                        province.cities = tempCity;
                        areaList.add(areas);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void handleChangeNicknameEventBus(ChangeNicknameEvent event) {
        String string = event.getNickname();
        Request.Builder.create("userinfo/v1/setnickname")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("nickName", string)
                .setActivity(EditUserinfoActivity.this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            GoResponse goResponse = new Gson().fromJson(responseString, GoResponse.class);
                            if (goResponse.code == 0) {
                                ToastUtils.showShort("昵称修改成功");
                                nickname.setText(string);
                                // The nickname is stored under pref_nickname, and
                                // UpdateUserInfoEvent tells other subscribers that the profile
                                // changed.
                                PrefUtils.put(EditUserinfoActivity.this, "pref_nickname", string);
                                EventBus.getDefault().post(new UpdateUserInfoEvent());
                            } else {
                                ToastUtils.showShort("昵称修改失败");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }

                    }
                })
                .post();
    }

    @Subscribe
    public void handleChangePhoneNumber(ChangePhoneNumberEvent event) {
        String phone = event.getPhone();
        phoneNumber.setText(phone);
    }

    @Subscribe
    public void handleChooseGender(ChooseGenderEvent event) {
        int genderl = event.getGenderl();
        // The field takes every value, but only 1 and 2 change the label, so another value is
        // stored while the old text stays visible.
        gender = event.getGenderl();
        if (genderl == 1) {
            chooseGender.setText("男");
        } else if (genderl == 2) {
            chooseGender.setText("女");
        }
    }

    @Subscribe
    public void loginEvent(LoginEvent loginEvent) {
        // Finishes the screen only for login value 2; other LoginEvent values are ignored.
        if (loginEvent.login == 2) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below runs only for RESULT_OK results; cancelled results do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // Request code 4 reads its image location from the CameraBean singleton rather
                    // than from the returned intent. The image is then cropped in place, since
                    // source and destination are the same Uri.
                    Uri cameraUri = CameraBean.getInstance().getPath();
                    Bitmap cameraBitmap = ImageUtil.decodeSampledBitmap(cameraUri.getPath(), 1440, 2560);
                    cameraBitmap.getHeight();
                    cameraBitmap.getWidth();
                    UCrop.of(cameraUri, cameraUri).withOptions(cropOptions).start(EditUserinfoActivity.this);
                    break;
                case 5:
                    if (data != null) {
                        Uri dataUri = data.getData();
                        // Request code 5 crops the Uri returned in the intent and writes the
                        // output to the file at CameraUtils.getCameraFile(). The bounds-only
                        // decode returns a null bitmap, which is why the null log line is reached.
                        String albumPath = CameraUtils.getCameraFile().getPath();
                        BitmapFactory.Options optionsAlbum = new BitmapFactory.Options();
                        optionsAlbum.inJustDecodeBounds = true;
                        Bitmap albumBitmap = BitmapFactory.decodeFile(albumPath, optionsAlbum);
                        if (albumBitmap == null) {
                            LogUtils2.log("通过options获取到的bitmap为空====");
                        }
                        UCrop.of(dataUri, Uri.fromFile(new File(albumPath))).withOptions(cropOptions).start(EditUserinfoActivity.this);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop output Uri string is passed on as is; uploadAvatarFile turns it
                    // back into a File through java.net.URI.
                    Uri uri1 = UCrop.getOutput(data);
                    uploadAvatarFile(uri1.toString());
                    break;
                case UCrop.RESULT_ERROR:
                    ToastUtils.showShort(R.string.camera_crop_error);
                    break;
                default:
                    break;
            }
        }
    }

    private void saveUserInfo() {
        // Only fields with a value are sent, so the server receives just the changed or prefilled
        // ones. For example, name "Li" and gender 2 with nothing else set give
        // {"userName":"Li","gender":"2"}. Gender is sent as a string and recruitId as an int.
        HashMap<String, Object> params = new HashMap<>();
        if (!StringUtils.isEmpty(userName)) params.put("userName", userName);
        if (gender > 0) params.put("gender", String.valueOf(gender));
        if (!StringUtils.isEmpty(birthDay)) params.put("birthDay", birthDay);
        if (!StringUtils.isEmpty(address)) params.put("address", address);
        if (!StringUtils.isEmpty(recruitType)) params.put("recruitType", recruitType);

        // Area name and id travel together: a name loaded from the intent without a new pick has
        // recruitId 0 and is left out.
        if (!StringUtils.isEmpty(recruitArea) && recruitId != 0) {
            params.put("recruitArea", recruitArea);
            params.put("recruitId", recruitId);
        }
        Request.Builder.create("userinfo/v1/setbasicinfo")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(params)
                .setActivity(EditUserinfoActivity.this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            GoResponse goResponse = new Gson().fromJson(responseString, GoResponse.class);
                            // On success the screen closes only after UpdateUserInfoEvent is
                            // posted; on any other code it stays open with the edits kept.
                            if (goResponse.code == 0) {
                                ToastUtils.showShort("信息更新成功");
                                EventBus.getDefault().post(new UpdateUserInfoEvent());
                                finish();
                            } else {
                                ToastUtils.showShort("信息更新失败");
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
     * outputPath must be a URI string such as a file: Uri. A URISyntaxException is only printed
     * and nothing is uploaded. File(URI) also rejects URIs that are not file: URIs.
     */
    private void uploadAvatarFile(String outputPath) {
        MultiPartBody body = new MultiPartBody();
        body.addPart(MultiPartBody.createPart("headimg", "bucketName"));
        try {
            URI uri = new URI(outputPath);
            File file = new File(uri);
            // The file part uses the local file's own name as the disposition filename.
            body.addPart(MultiPartBody.createPart(file, "file").dispositionFilename(file.getName()));
            RUpload.Builder.create("upload/website/file")
                    .rClientKey("talbetra")
                    .multiPartBody(body)
                    .uploadObserver(new IUploadObserver() {

                        @Override
                        public void onStart(int requestId, long contentLength) {

                        }

                        @Override
                        public void onPause(int requestId) {

                        }

                        @Override
                        public void onProgress(int requestId, int index, String fileName, long progress) {

                        }

                        @Override
                        public void onSuccess(int requestId, String result) {
                            UploadImgModel uploadImgModel = JsonUtils.fromJson(result, UploadImgModel.class);
                            // Only status 200 with a parsed model goes on to setAvatarOnServer;
                            // other results, errors and failures never change the avatar.
                            if (uploadImgModel != null && uploadImgModel.status == 200) {
                                String objectName = uploadImgModel.objectName;
                                String bucketName = uploadImgModel.bucketName;
                                // The stored path joins bucket and object names. For example,
                                // bucket "b" and object "o.jpg" give "b/o.jpg" on Android, where
                                // File.separator is "/".
                                String avatar = bucketName + File.separator + objectName;
                                setAvatarOnServer(avatar, outputPath);
                            }
                        }

                        @Override
                        public void onCancel(ErrorCode errorCode) {

                        }

                        @Override
                        public void onError(int code, ErrorCode errorCode, String msg) {
                            LogUtils2.error(msg);
                        }

                        @Override
                        public void onFailure(int requestId, ErrorCode errorCode, int code, String msg) {
                            LogUtils2.error(msg);
                        }
                    })
                    .upload();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * avatar is the uploaded bucket/object path sent to the server; path is the local crop output,
     * which is displayed only once the server answers code 0.
     */
    private void setAvatarOnServer(String avatar, String path) {
        Request.Builder.create("userinfo/v1/setavator")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("avator", avatar)
                .setActivity(EditUserinfoActivity.this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseString) {
                        SetAvator setAvator = new Gson().fromJson(responseString, SetAvator.class);
                        if (setAvator != null && setAvator.code == 0) {
                            avatarUrl = path;
                            // Loads the local crop output rather than a remote URL.
                            // EditUserinfoActivity.this.avatar names the image view, because the
                            // parameter shadows the field.
                            ImageUtil.loadImageWithPlaceholder(activityContext, EditUserinfoActivity.this.avatar, avatarUrl, R.drawable.ic_zhanwei);
                            EventBus.getDefault().post(new UpdateUserInfoEvent());
                        } else {
                            ToastUtils.showShort("头像设置错误， 请重试");
                        }
                    }
                })
                .post();
    }

    public void startCameraWithCheck() {
        // Asks for the permissions through EditUserinfoPermissions; startCamera, which needs both,
        // is annotated with @NeedsPermission.
        app.ui.permission.personal.EditUserinfoPermissions.requestPermissions(this);
    }

}
