/*
 * Shows one row of up to three city cells in an area-picker tree and reports which city was
 * tapped. convert resolves the cells city_0 to city_2 by name at runtime, fills each one from the
 * item's city list and hides any cell past the end of that list. A tap calls onCityClicked, which
 * hands the "province-city" label and the city code to the hosting activity, then sends two
 * tracking events with the same payload.
 */
package app.ui.adapter.area;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.ProvinceCity;
import com.talbetra.edu.model.area.AreaCityItem;
import com.talbetra.edu.ui.activities.login.ExamTypeActivity;

import app.image.EventTracker;
import app.model.TrackEvent;

import java.util.HashMap;
import java.util.Map;

public class AreaCityProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {


    /**
     * The context is cast to ExamTypeActivity, so this provider must be hosted by that activity.
     * Both events share one map holding the label and the current time in milliseconds.
     */
    private void onCityClicked(AreaCityItem data, ProvinceCity.Province.City city, View item) {
        // 触发省份与市区事件
        ((ExamTypeActivity) getContext()).setArea(data.parent + "-" + city.name, city.code);
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("省市", data.parent + "-" + city.name);
        trackData.put("时间戳", System.currentTimeMillis());
        EventTracker.track(TrackEvent.YHZDXZDW, trackData);
        EventTracker.track(TrackEvent.YHDWZ, trackData);
    }


    @Override
    public int getItemViewType() {
        // View type 3 keeps this row apart from the letter (1) and province (2) providers.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_city;
    }


    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode adapterData) {
        AreaCityItem data = (AreaCityItem) adapterData;
        // The index builds the id names, for example i = 1 gives "city_1". A row holding two
        // cities fills city_0 and city_1 and hides city_2.
        for (int i = 0; i < 3; i++) {
            int resId = getContext().getResources().getIdentifier("city_" + i, "id", getContext().getPackageName());
            TextView cityView = helper.getView(resId);
            if (i < data.cities.size()) {
                ProvinceCity.Province.City city = data.cities.get(i);
                // Visibility is set in both branches because a recycled holder keeps whatever
                // state the last row gave it.
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(city.name); // 设置市区名称
                cityView.setOnClickListener(v -> onCityClicked(data, city, v));
            } else {
                // INVISIBLE, unlike GONE, keeps the empty cell's space in the row.
                cityView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
