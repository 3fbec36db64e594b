/*
 * Builds a scrollable province-and-city picker from a bundled JSON asset and sends the chosen
 * province and city back to the hosting screen. createView inflates and binds the layout, wraps it
 * in a progress view, and attaches the adapter. It then loads the data at once on the calling
 * thread: loadAddressData parses the asset, and buildAreaList groups provinces under letter
 * headers, expands every header and hides the progress bar. setSelectedArea fills the location
 * label, and tapping that label passes "province-city" to the host, which must be an
 * ExamTypeActivity.
 */
package com.talbetra.edu.ui.presenter.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.Gson;
import com.talbetra.edu.R;
import com.talbetra.edu.model.ProvinceCity;
import com.talbetra.edu.model.area.AreaCityItem;
import com.talbetra.edu.model.area.AreaParent;
import com.talbetra.edu.model.area.AreaSuper;
import com.talbetra.edu.ui.activities.login.ExamTypeActivity;

import app.course.adapter.AreaTypeAdapter;
import app.state.BaseStateView;
import app.widget.SpaceItemDecoration;
import app.image.NumberUtils;
import app.image.PinyinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ExamAreaPresenter extends BaseStateView {

    @BindView(R.id.area_rv)
    public RecyclerView areaRv;
    @BindView(R.id.location_tv)
    public TextView locationTv;

    private String provinceName;
    private String cityName;

    private AreaTypeAdapter areaAdapter;
    /**
     * Group headers in display order. A province is listed under a header only when the pinyin of
     * its first character equals that letter, ignoring case; a province that matches no letter is
     * not shown at all.
     */
    private String[] headerArr = {"A", "B", "C", "F", "G", "H", "J", "L", "N", "Q", "S", "T", "X", "Y", "Z"};
    /**
     * buildAreaList removes each placed province from this parsed list, so afterwards it holds
     * only the provinces that matched no header.
     */
    private ProvinceCity provinceCity;

    public ExamAreaPresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View progressLayout;
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_exam_area, parent, false);
        // Binding must come before the areaRv and locationTv calls below, which would otherwise
        // hit null fields.
        unbinder = ButterKnife.bind(this, view);
        // The progress wrapper, not the inflated view, is what gets added to parent and returned.
        progressLayout = addProgressView((ViewGroup) view, null);
        parent.addView(progressLayout);
        areaAdapter = new AreaTypeAdapter();
        areaRv.setAdapter(areaAdapter);
        areaRv.setLayoutManager(new LinearLayoutManager(context));
        areaRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(context, 15)));
        // Runs after the adapter is attached, because buildAreaList writes straight into
        // areaAdapter.
        loadAddressData();
        return progressLayout;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void loadAddressData() {

        try {
            InputStream inputStream = context.getAssets().open("address.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, StandardCharsets.UTF_8);
            // A null parse result skips building, so the list stays empty and the progress bar is
            // not hidden.
            provinceCity = new Gson().fromJson(json, ProvinceCity.class);

            if (provinceCity != null) buildAreaList();

        } catch (IOException e) {
            // A failed asset read is only logged, which leaves the same empty list and visible
            // progress bar.
            e.printStackTrace();
        }

    }

    private void buildAreaList() {

        List<BaseNode> parentArr = new ArrayList<>();
        List<BaseNode> multiItemEntities = new ArrayList<>();
        for (String header : headerArr) {
            List<BaseNode> subItems = new ArrayList<>();
            for (int i = 0; i < provinceCity.provinces.size(); i++) {
                ProvinceCity.Province province = provinceCity.provinces.get(i);
                // province.name must be non-empty, since indexing its first character throws
                // otherwise.
                String pinyin = PinyinUtils.toPinyin(String.valueOf(province.name.toCharArray()[0]));
                if (pinyin.equalsIgnoreCase(header)) {
                    List<BaseNode> subZimuItems = new ArrayList<>();
                    if (province.cities != null) {
                        // group the cities into rows of three
                        for (int j = 0; j < (province.cities.size() + 2) / 3; j++) {
                            ArrayList childs = new ArrayList<>();
                            for (int m = 0; m < 3; m++) {
                                // Row j covers indices 3j to 3j+2. For example, with 7 cities the
                                // loop makes (7+2)/3 = 3 rows, and the last row keeps only index
                                // 6.
                                int index = j * 3 + m;
                                if (index < province.cities.size())
                                    childs.add(province.cities.get(index));
                            }
                            subZimuItems.add(new AreaCityItem(childs, province.name));
                        }
                    }
                    // A province with null cities still gets a parent node, but with no rows.
                    subItems.add(new AreaParent(province.name, subZimuItems));
                    // Stepping i back after the removal checks the province that shifted into slot
                    // i. It also means a province placed under one header cannot appear under a
                    // later one.
                    provinceCity.provinces.remove(i);
                    i--;
                }
            }
            // A header with no matching provinces is still added, with an empty child list.
            multiItemEntities.add(new AreaSuper(header, subItems));
        }
        areaAdapter.setList(multiItemEntities);


        // The size is read again on each pass, since expanding can add child nodes to the data.
        for (int i = 0; i < areaAdapter.getData().size(); i++) {
            if (areaAdapter.getData().get(i) instanceof AreaSuper) {
                areaAdapter.expand(i);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError2() {
        super.onError2();
    }

    @Override
    public void onLoading() {
        super.onLoading();
    }

    /**
     * Until this is called, tapping the label does nothing, because onViewClicked needs both
     * names.
     */
    public void setSelectedArea(String provinceName, String cityName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        locationTv.setText(cityName);

    }

    @OnClick(R.id.location_tv)
    public void onViewClicked() {
        // Both names must be non-empty. For province "P" and city "C" the host receives "P-C"
        // along with 0.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
            ((ExamTypeActivity) context).setArea(provinceName + "-" + cityName, 0);
        }
    }
}
