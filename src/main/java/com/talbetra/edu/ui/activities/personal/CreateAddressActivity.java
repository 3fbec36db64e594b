/*
 * Lets the user enter a new address, or edit or delete a stored one, depending on whether the
 * launching intent carries a non-empty "id" extra. onCreate registers for events and fetches the
 * stored address into the form when an id is present. It also parses the bundled address.json into
 * index-aligned province, city and area lists that feed a three-column picker. Save checks the
 * form in onViewClicked and then in the chosen save method, and sends a POST to "address" for a
 * new entry or a PUT to "address/<id>" for an edit. Delete shows a confirmation dialog and sends
 * the DELETE when a HandleDialogEvent arrives; each successful server call finishes the activity.
 */
package com.talbetra.edu.ui.activities.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ReqMethod;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.DeleteAddrEvent;
import com.talbetra.edu.event.HandleDialogEvent;
import com.talbetra.edu.model.Address;
import com.talbetra.edu.model.ProvinceCity;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.dialog.CommonDialog;
import app.net.ReqResultListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateAddressActivity extends BaseActivity {
    @BindView(R.id.create_address_back)
    public ImageView createAddressBack;
    @BindView(R.id.select_province)
    public LinearLayout selectProvince;
    @BindView(R.id.is_default)
    public Switch isDefault;
    @BindView(R.id.save_address)
    public Button saveAddress;
    @BindView(R.id.create_address_title)
    public FrameLayout createAddressTitle;
    @BindView(R.id.address)
    public EditText address;
    @BindView(R.id.name)
    public EditText name;
    @BindView(R.id.tel_number)
    public EditText telNumber;
    @BindView(R.id.province)
    public TextView province;
    @BindView(R.id.city)
    public TextView city;
    @BindView(R.id.area)
    public TextView area;
    @BindView(R.id.delete_address)
    public TextView deleteAddress;
    @BindView(R.id.delete_address_box)
    public FrameLayout deleteAddressBox;

    /**
     * Built on the first showCityPicker call and reused afterwards, so its data is set only once.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView cityPicker;
    /**
     * Parsed from address.json; stays null if the asset can't be read or parses to null.
     */
    private ProvinceCity provinceData;
    /**
     * Entry i holds the cities of province i, parallel to provinceData.provinces; loadProvinceData
     * adds exactly one entry per province so picker indices line up.
     */
    private List<List<ProvinceCity.Province.City>> cityList = new ArrayList<>();
    /**
     * Entry [i][j] holds the areas of city j in province i, kept parallel to cityList.
     */
    private List<List<List<ProvinceCity.Province.City.Area>>> areaList = new ArrayList<>();
    /**
     * 1 when the default switch is on, 0 otherwise; sent as the default_address parameter.
     */
    private int defaultFlag;
    /**
     * Non-empty only in edit mode; empty or null means a new address is being created.
     */
    private String addressId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_address);
        // initData reads bound views such as deleteAddressBox and isDefault, so it runs after
        // super.onCreate, and the layout is set before that.
        super.onCreate(savedInstanceState);
        initData();
        loadProvinceData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; without it EventBus would keep this finished
        // activity registered and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        if(cityList != null) cityList = null;
        if(areaList != null) areaList = null;
    }

    private void loadProvinceData() {
        try {
            InputStream inputStream = getAssets().open("address.json");
            // Sizes the buffer from available(), fills it with one read call, then decodes it as
            // UTF-8.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            String json = new String(bytes, StandardCharsets.UTF_8);
            provinceData = new Gson().fromJson(json, ProvinceCity.class);
            if(provinceData != null){

                // Each pass appends exactly one entry to cityList and one to areaList, keeping
                // both index-aligned with provinces.
                for (int i = 0; i < provinceData.provinces.size(); i++) {
                    if(provinceData.provinces.get(i).cities != null) cityList.add(provinceData.provinces.get(i).cities);

                    if(provinceData.provinces.get(i).cities !=null ){
                        List<List<ProvinceCity.Province.City.Area>> areaLists = new ArrayList<>();
                        for (int j = 0; j < provinceData.provinces.get(i).cities.size(); j++) {
                            // For a province with 3 cities this collects 3 area lists, one per
                            // city, in the same order as the cities.
                            areaLists.add(provinceData.provinces.get(i).cities.get(j).areas);
                        }
                        areaList.add(areaLists);
                    }else {
                        // Provinces without cities get one empty city with one empty area so the picker columns stay aligned
                        List<ProvinceCity.Province.City> list = new ArrayList<>();
                        ProvinceCity.Province.City city = new ProvinceCity.Province.City();
                        city.name = "";
                        List<ProvinceCity.Province.City.Area> areaList1 = new ArrayList<>();
                        ProvinceCity.Province.City.Area area = new ProvinceCity.Province.City.Area();
                        area.name = "";
                        areaList1.add(area);
                        city.areas = areaList1;
                        list.add(city);

                        List<List<ProvinceCity.Province.City.Area>> areaLists = new ArrayList<>();

                        cityList.add(list);
                        areaLists.add(areaList1);

                        // Written back into the model as well, so onCitySelected can read
                        // cities.get(0).areas.get(0) for such a province and get the empty names.
                        provinceData.provinces.get(i).cities = list;

                        areaList.add(areaLists);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        EventBus.getDefault().register(this);
        // An "id" extra switches the screen into edit mode: the delete box becomes visible and the
        // stored address is fetched.
        addressId  = getIntent().getStringExtra("id");
        if(!TextUtils.isEmpty(addressId)) {
            deleteAddressBox.setVisibility(View.VISIBLE);
            loadAddress(addressId);
        }

        // Whether loadAddress's response sets the switch before or after this point, defaultFlag
        // ends up matching it: this line reads the current state and the listener picks up later
        // changes.
        defaultFlag = isDefault.isChecked()?1:0;
        isDefault.setOnCheckedChangeListener((view, b) -> {
            onDefaultChanged(view, b);
        });
    }

    private void onDefaultChanged(CompoundButton view, boolean checked) {
        defaultFlag = checked?1:0;
    }

    /**
     * Picker callback with the chosen column indices; e.g. (2, 0, 1) shows province 2, its first
     * city and that city's second area. City-less provinces work only because loadProvinceData
     * gave them one empty city and area.
     */
    private void onCitySelected(int options1, int options2, int options3, View view) {
            String provinceName = provinceData.provinces.get(options1).name;
            String cityName = provinceData.provinces.get(options1).cities.get(options2).name;
            String areaName = provinceData.provinces.get(options1).cities.get(options2).areas.get(options3).name;
            province.setText(provinceName);
            city.setText(cityName);
            area.setText(areaName);
    }

    private void loadAddress(String id) {
        // Sends a GET to "address/<id>" through the "talbetra" client and copies the parsed fields
        // into the form.
        Request.Builder.create("address/" + id).client(RConcise.inst().rClient("talbetra")).setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            Address addr = new Gson().fromJson(data, Address.class);
                            // The check is on the parsed addr, so an empty or JSON null body
                            // shows the error toast instead.
                            if(addr != null) {
                                province.setText(addr.province);
                                city.setText(addr.city);
                                area.setText(addr.area);
                                address.setText(addr.address);
                                name.setText(addr.name);
                                telNumber.setText(addr.phone);
                                // Any default_address other than 1 leaves the switch off; the
                                // change listener mirrors the switch state into defaultFlag.
                                if(addr.default_address ==1) isDefault.setChecked(true);
                                else isDefault.setChecked(false);
                            } else ToastUtils.showShort("网络错误");
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    private void showDeleteDialog(){
        // The user's confirmation is not returned here; it comes back as a HandleDialogEvent to
        // onHandleDeleteDialog.
        new CommonDialog(null, "确认删除此地址?").show(getSupportFragmentManager(), "COMMON");
    }

    /**
     * Runs for every HandleDialogEvent posted while this activity is registered, and sends DELETE
     * to "address/<addressId>".
     */
    @Subscribe
    public void onHandleDeleteDialog(HandleDialogEvent event) {
        Request.Builder.create("address").client(RConcise.inst().rClient("talbetra")).addPath(addressId).setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Posted before finish so subscribers can drop the deleted address from
                        // their own data.
                        EventBus.getDefault().post(new DeleteAddrEvent(addressId));
                        ToastUtils.showShort("删除成功");
                        CreateAddressActivity.this.finish();
                    }
                }).sendReq(ReqMethod.DELETE.getMethod());
    }


    /**
     * Checks the form in order and stops at the first failure with a toast, then POSTs all fields
     * to "address".
     */
    private void saveNewAddress() {
        // A picker field counts as unselected while its text still equals the literal compared
        // here; getText() is compared directly.
        if (province.getText().equals("省份")) {
            ToastUtils.showShort("请选择省份");
            return;
        }
        if (city.getText().equals("城市")) {
            ToastUtils.showShort("请选择城市");
            return;
        }
        if (area.getText().equals("区县")) {
            ToastUtils.showShort("请选择区县");
            return;
        }
        if (address.getText().toString().isEmpty()) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }
        if (name.getText().toString().isEmpty()) {
            ToastUtils.showShort("请填写收件人");
            return;
        }
        if (TextUtils.isEmpty(telNumber.getText())) {
            ToastUtils.showShort("请填写手机号码");
            return;
        }
        // Only the character count is checked: exactly 11 characters passes, while 10 or 12 is
        // rejected.
        if (telNumber.getText().length() != 11) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }

        // Disabled while the POST is in flight to block repeat submits; onError and onFailure
        // re-enable it, and success finishes the activity.
        saveAddress.setEnabled(false);
        Request.Builder.create("address").client(RConcise.inst().rClient("talbetra"))
                .addParam("default_address", String.valueOf(defaultFlag))
                .addParam("province", province.getText().toString())
                .addParam("city", city.getText().toString())
                .addParam("area", area.getText().toString())
                .addParam("address", address.getText().toString())
                .addParam("name", name.getText().toString())
                .addParam("phone", telNumber.getText().toString())
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("地址创建成功");
                        CreateAddressActivity.this.finish();
                    }

                    @Override
                    public void onError(Exception e, String errMsg) {
                        super.onError(e, errMsg);
                        saveAddress.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        saveAddress.setEnabled(true);
                    }
                }).post();
    }

    /**
     * Same checks as saveNewAddress, then PUTs the fields to "address/<addressId>"; the save
     * button stays enabled during this request.
     */
    private void saveEditedAddress() {
        if (province.getText().equals("省份")) {
            ToastUtils.showShort("请选择省份");
            return;
        }
        if (city.getText().equals("城市")) {
            ToastUtils.showShort("请选择城市");
            return;
        }
        if (area.getText().equals("区县")) {
            ToastUtils.showShort("请选择区县");
            return;
        }
        if (address.getText().toString().isEmpty()) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }
        if (name.getText().toString().isEmpty()) {
            ToastUtils.showShort("请填写收件人");
            return;
        }
        if (TextUtils.isEmpty(telNumber.getText())) {
            ToastUtils.showShort("请填写手机号码");
            return;
        }
        if (telNumber.getText().length() != 11) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }


        Request.Builder.create("address").client(RConcise.inst().rClient("talbetra")).addPath(addressId)
                .addParam("default_address", String.valueOf(defaultFlag))
                .addParam("province", province.getText().toString())
                .addParam("city", city.getText().toString())
                .addParam("area", area.getText().toString())
                .addParam("address", address.getText().toString())
                .addParam("name", name.getText().toString())
                .addParam("phone", telNumber.getText().toString())
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showShort("修改成功");
                        CreateAddressActivity.this.finish();
                    }
                }).sendReq(ReqMethod.PUT.getMethod());
    }


    /**
     * The three lists passed here must be index-aligned, as loadProvinceData builds them.
     */
    private void showCityPicker() {
        if (cityPicker == null) {
            cityPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (i1, i2, i3, v) -> onCitySelected(i1, i2, i3, v)).setTitleText("城市选择").build();
            cityPicker.setPicker(provinceData.provinces, cityList, areaList);
        }
        cityPicker.show();
    }

    @OnClick({R.id.create_address_back, R.id.select_province, R.id.save_address, R.id.delete_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_address_back:
                finish();
                break;
            case R.id.select_province:
                // Hides the soft keyboard first so it is not left open under the picker.
                KeyboardUtils.hideSoftInput(this);
                showCityPicker();
                break;
            case R.id.save_address:
                // Lengths are measured after trim, so "  ab  " counts as 2: as an address it fails
                // the 5–120 range, while as a name it passes 2–25. The save methods then run their
                // own untrimmed checks.
                int len = name.getText().toString().trim().length();
                int addrLeng = address.getText().toString().trim().length();
                if(addrLeng<5 || addrLeng>120) {
                    ToastUtils.showShort("详细地址长度需要在5～120个字符之间");
                    return;
                }
                if(len < 2 || len > 25) {
                    ToastUtils.showShort("收货人姓名长度需要在2～25个字符之间");
                    return;
                }
                // An empty addressId means create, otherwise update the stored address.
                if (TextUtils.isEmpty(addressId)) saveNewAddress();
                else saveEditedAddress();
                break;
            case R.id.delete_address:
                showDeleteDialog();
                break;
        }
    }
}
