/*
 * Lets the user pick a self-pickup point on a Baidu map that centres on the device's location. The
 * user chooses a province and city from a picker fed by the bundled address.json asset, and that
 * place is posted to a GraphQL endpoint that returns pickup locations. The results fill
 * SchoolAdapter, which keeps a single checked location. Confirming with a name and an 11-character
 * phone posts a TakeAddrBackEvent on EventBus and closes the screen. An Address passed under PARAM
 * pre-fills the form and starts the first search, and the location client started in onCreate is
 * stopped in onDestroy alongside MapView's own lifecycle calls.
 */
package com.talbetra.edu.ui.activities.shop;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.TakeAddrBackEvent;
import com.talbetra.edu.model.Address;
import com.talbetra.edu.model.ProvinceCity;
import com.talbetra.edu.model.SelfTakeModel;
import com.talbetra.edu.model.SelfTakeModel.Data;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.widget.SpaceItemDecoration;
import app.image.JsonUtils;
import app.image.NumberUtils;
import app.net.ReqResultListener;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SelfTakeActivity extends BaseActivity {
    /**
     * Intent extra key whose value is read back as a Serializable Address, so callers put an
     * Address, or nothing, under it.
     */
    public static final String PARAM = "param";

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.map_view)
    public MapView mapView;
    @BindView(R.id.address_tv)
    public TextView addressTv;
    @BindView(R.id.receiver_name)
    public EditText receiverName;
    @BindView(R.id.receiver_phone)
    public EditText receiverPhone;
    @BindView(R.id.school_rv)
    public RecyclerView schoolRv;
    @BindView(R.id.no_school_hint)
    public TextView noSchoolHint;

    private LocationClient locationClient;
    private MyLocationListener locationListener;
    private BaiduMap baiduMap;
    private OptionsPickerView cityPicker;

    /**
     * Holds one city list per province, in the same order as provinceCity.provinces, so index i of
     * the picker's first column selects list i for the second column.
     */
    private List<List<ProvinceCity.Province.City>> cityLists = new ArrayList<>();
    private ProvinceCity provinceCity;
    private Address selectedAddress;

    private SchoolAdapter schoolAdapter;
    /**
     * Suffix appended to the province and city text, with spaces stripped, to form the one name
     * that every pickup row shows.
     */
    private String takeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the bound fields are used right after it
        // returns, so they must be bound by then.
        setContentView(R.layout.activity_self_take);
        super.onCreate(savedInstanceState);
        filterIv.setVisibility(View.GONE);
        searchIv.setVisibility(View.GONE);
        titleTv.setText(R.string.self_take_title);
        takeName = getString(R.string.take_name);
        selectedAddress = (Address) getIntent().getSerializableExtra(PARAM);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // 隐藏缩放控件
        mapView.showZoomControls(false);
        // 隐藏比例尺控件
        mapView.showScaleControl(false);
        // 隐藏地图上第二个子控件(图片或缩放控件)
        View child = mapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }

        locationClient = new LocationClient(this);
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(60000);  //每60s刷新一次定位
        locationClient.setLocOption(option);
        // From here on, fixes arrive in MyLocationListener about every 60 s until onDestroy stops
        // the client.
        locationClient.start();

        // With an Address passed in, the form is pre-filled and a search starts at once with
        // province and city run together, e.g. "P" and "C" give "PC".
        if (selectedAddress != null) {
            addressTv.setText(selectedAddress.province + " " + selectedAddress.city);
            receiverName.setText(selectedAddress.name);
            receiverPhone.setText(selectedAddress.phone);
            searchSchools(selectedAddress.province + selectedAddress.city);
        }

        schoolAdapter = new SchoolAdapter();
        schoolRv.setAdapter(schoolAdapter);
        schoolRv.setLayoutManager(new LinearLayoutManager(this));
        schoolRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(this, 12)));
        // Without a passed Address the label still holds its layout text, and that text with its
        // spaces removed, plus takeName, becomes the row name.
        SchoolAdapter.updateSchoolName(schoolAdapter, addressTv.getText().toString().replaceAll(" ", "") + takeName);
        // Stays hidden until a search response carries at least one location.
        schoolRv.setVisibility(View.GONE);

        // Until this succeeds provinceCity stays null and the city picker refuses to open.
        loadCityData();
    }

    @Override
    public void onDestroy() {
        // Location updates are unregistered and stopped before the map overlay is cleared and the
        // map reference dropped.
        mapView.onDestroy();
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs the activity's pause and resume forwarded to it.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and parses
     * it with Gson. An IOException only prints a stack trace and leaves provinceCity null.
     */
    private void loadCityData() {
        AssetManager assetManager = getAssets();
        try {
            InputStream stream = assetManager.open("address.json");
            int length = stream.available();
            byte[] buffer = new byte[length];
            stream.read(buffer);
            String content = new String(buffer, StandardCharsets.UTF_8);
            provinceCity = new Gson().fromJson(content, ProvinceCity.class);
            if (provinceCity != null) {
                for (ProvinceCity.Province province : provinceCity.provinces) {
                    List<ProvinceCity.Province.City> cities = province.cities;
                    if (cities != null) {
                        cityLists.add(cities);
                    } else {
                        cities = new ArrayList<>();
                        ProvinceCity.Province.City city = new ProvinceCity.Province.City();
                        city.name = "";
                        cities.add(city);
                        cityLists.add(cities);
                        province.cities = cities;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_iv, R.id.switch_btn, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.switch_btn:
                KeyboardUtils.hideSoftInput(this);
                // Stops the picker from opening before loadCityData has produced data.
                if (provinceCity == null) {
                    ToastUtils.showShort("数据加载中...");
                    return;
                }
                // The picker is built once and reused, so it keeps its last position across
                // openings; the third column is passed as null, which leaves only two columns.
                if (cityPicker == null) {
                    cityPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) ->
                            onCitySelected(options1, option2, options3, v)
                    ).build();
                    cityPicker.setPicker(provinceCity.provinces, cityLists, null);
                }
                cityPicker.show();
                break;
            case R.id.sure_btn:
                String name = receiverName.getText().toString();
                String phone = receiverPhone.getText().toString();
                // The name must be non-empty and the phone exactly 11 characters long; only the
                // length is checked, so "1380000" (7) fails while any 11 characters pass.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShort(R.string.self_take_info_hint);
                    return;
                }

                // With no search results there is nothing to choose, so the tap is ignored without
                // a message.
                if (schoolAdapter.getData().size() == 0) {
                    return;
                }

                if (schoolAdapter.getSelectedSchool() == null) {
                    ToastUtils.showShort(R.string.self_take_school_hint);
                    return;
                }

                EventBus.getDefault().post(new TakeAddrBackEvent(schoolAdapter.getSelectedSchool(), name, phone));
                finish();
                break;
        }
    }

    /**
     * options1 indexes provinces and option2 indexes that province's list in cityLists; options3
     * is unused because no third column was set. Picking province 2, city 0 shows "P C", sets the
     * row name to "PC" plus takeName and searches for "PC".
     */
    private void onCitySelected(int options1, int option2, int options3, View v) {
        String province = provinceCity.provinces.get(options1).name;
        String city = cityLists.get(options1).get(option2).name;
        addressTv.setText(province + " " + city);
        String name = addressTv.getText().toString();
        SchoolAdapter.updateSchoolName(schoolAdapter, name.replaceAll(" ", "") + takeName);
        searchSchools(addressTv.getText().toString());
    }

    /**
     * Sends the place text, with its spaces removed, as the address variable of a getLngLat
     * GraphQL query, posted as JSON through the "talbetra" client.
     */
    private void searchSchools(String city) {
        JsonObject variables = new JsonObject();
        String address = city.replaceAll(" ", "");
        variables.addProperty("address", address);
        JsonObject params = new JsonObject();
        params.add("variables", variables);
        params.addProperty("query", "query getLngLat($address:String){\n" +
                "  getLngLat(input:{address:$address}){\n" +
                "    location{\n" +
                "      address\n" +
                "      id\n" +
                "      lat\n" +
                "      lng\n" +
                "      mobile\n" +
                "      areaId\n" +
                "    }\n" +
                "  }\n" +
                "}");
        Request.Builder.create("express_rejoiner/graphql")
                .client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(params)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        SelfTakeModel model = JsonUtils.fromJson(result, SelfTakeModel.class);
                        // Any earlier selection is dropped before the list is replaced, so
                        // confirming needs a fresh pick.
                        schoolAdapter.selectedSchool = null;
                        // No model, no data, no result, a null location list or an empty one all
                        // show the "no school" hint.
                        if (model == null || model.data == null || model.data.getLngLat == null || model.data.getLngLat.location == null || model.data.getLngLat.location.size() == 0) {
                            noSchoolHint.setVisibility(View.VISIBLE);
                            schoolRv.setVisibility(View.GONE);
                            schoolAdapter.setList(new ArrayList<>());
                        } else {
                            noSchoolHint.setVisibility(View.GONE);
                            schoolRv.setVisibility(View.VISIBLE);
                            // 设置自提点对应的省市
                            schoolAdapter.setList(model.data.getLngLat.location);
                            // Each location is stamped with the searched place after setList.
                            // These are the same objects the adapter holds, so the selected one
                            // carries the place into the event.
                            for (Data.GetLngLat.Location location : model.data.getLngLat.location) {
                                location.provinceCity = address;
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String requestUrl) {
                        // Errors and HTTP failures go to the base listener only, and the list and
                        // hint stay as they were.
                        super.onError(e, requestUrl);
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        super.onFailure(code, response);
                    }
                })
                .post();
    }

    /**
     * Every fix from locationClient moves the my-location marker along with its accuracy radius.
     * Only the first fix also animates the camera to that point at zoom 18, so later fixes do not
     * move the camera.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        private boolean firstLocation = true;

        public MyLocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(data);
            if (firstLocation) {
                firstLocation = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Shows each returned location with the same shared schoolName and its own address, with a
     * radio icon chosen from the location's isChecked flag.
     */
    public static class SchoolAdapter extends BaseQuickAdapter<Data.GetLngLat.Location, BaseViewHolder> {
        private String schoolName;
        private Data.GetLngLat.Location selectedSchool;

        /**
         * Passing null data starts the adapter with an empty list.
         */
        private SchoolAdapter() {
            super(R.layout.item_self_take_school_rv, null);
        }

        /**
         * Changes the shared row name, but rows already drawn keep the old text until they are
         * bound again.
         */
        public static void updateSchoolName(SchoolAdapter adapter, String schoolName) {
            adapter.setSchoolName(schoolName);
        }

        private void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Data.GetLngLat.Location location) {
            helper.setImageResource(R.id.check_iv, location.isChecked ? R.drawable.ic_radio_s : R.drawable.ic_radio_d)
                    .setText(R.id.school_name_tv, schoolName)
                    .setText(R.id.school_addr_tv, location.address)
                    .setText(R.id.time_tv, R.string.self_take_time);
            helper.itemView.setOnClickListener(v -> onItemChecked(location, v));
        }

        /*
         * @Param location 被选中的自提点
         * @Param view 选中项
         * */
        private void onItemChecked(Data.GetLngLat.Location location, View view) {
            // Single choice: tapping a row that is already checked does nothing. Otherwise the
            // tapped location becomes selectedSchool, every other flag is cleared by identity, and
            // all rows redraw.
            boolean isChecked = location.isChecked;
            if (!isChecked) {
                selectedSchool = location;
                for (Data.GetLngLat.Location l : getData()) {
                    l.isChecked = (l == location);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Null until a row is tapped, and set back to null by each new search response.
         */
        public Data.GetLngLat.Location getSelectedSchool() {
            return selectedSchool;
        }
    }
}
