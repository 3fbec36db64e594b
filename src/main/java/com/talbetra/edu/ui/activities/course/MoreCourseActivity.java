/*
 * Shows a course list with one swipeable page per course category and a right-side drawer of
 * filter chips. Categories come from the app-wide cache in EduApp.sInst or, when that is empty,
 * from the course/category/list request. Each category becomes a tab title and a
 * CourseSearchPresenter page, and the tab named by the "type" extra starts selected. Filter
 * options come from product/course/hot/category and are flattened into header and chip rows.
 * Closing the drawer turns the selected chips and the current category id into a FilterReqEvent
 * and posts it on the default EventBus, but only when it differs from the last one posted.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.net.ReqResultListener;
import app.state.BaseStateView;
import app.ui.category.CourseSearchPresenter;
import app.widget.SpaceItemDecoration;
import app.image.NumberUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.FilterReqEvent;
import com.talbetra.edu.model.Category;
import com.talbetra.edu.model.FilterModel;
import com.talbetra.edu.model.FilterSection;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.view.CommonErrorView;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreCourseActivity extends BaseActivity {

     @BindView(R.id.container_vp) public ViewPager containerVp;
     @BindView(R.id.drawer_layout) public DrawerLayout drawerLayout;
     @BindView(R.id.filter_rv) public RecyclerView filterRv;
     @BindView(R.id.error_view) public CommonErrorView mErrorView;
     @BindView(R.id.num_tv) public TextView numTv;

     @BindView(R.id.filter_iv)     public ImageView filterIv;
    @BindView(R.id.search_iv)     public ImageView searchIv;
    @BindView(R.id.title_tv)     public TextView titleTv;
    @BindView(R.id.tab_layout)   public SlidingTabLayout tabLayout;

    public static final String TYPE = "type";

    private CoursePagerAdapter pagerAdapter;
    /**
     * Maps each category id to its tab index; setupCategories fills it and then uses it to pick
     * the starting tab.
     */
    private HashMap<String, Integer> categoryPositions;
    private FilterAdapter filterAdapter;
    /**
     * Id of the category now shown: overwritten by the intent extra in onCreate and on each tab
     * selection, and copied into each posted filter event as tabId.
     */
    private String categoryId = "0";
    /**
     * Last event posted from onDrawerClosed. It is null until the first post and is compared
     * against each new event so that unchanged filters are not posted again.
     */
    private FilterReqEvent filterEvent;

    @OnClick({R.id.back_iv, R.id.search_iv, R.id.reset_btn, R.id.filter_iv, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.filter_iv:
                // The drawer only opens while the activity's errorView is hidden; loadCategories
                // also locks the drawer closed when loading fails.
                if (errorView.getVisibility() != View.VISIBLE) {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.reset_btn:
                // Reset only clears the flags and redraws; the new state is posted when the drawer
                // closes, not here.
                for (FilterSection s : filterAdapter.getData()) {
                    s.isSelected = false;
                }
                filterAdapter.notifyDataSetChanged();
                break;
            case R.id.sure_btn:
                // Closing the drawer runs onDrawerClosed, which builds and may post the filter
                // event.
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.search_iv:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_course);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});

        // A missing extra leaves categoryId null, which HashMap lookup in setupCategories misses,
        // so the first tab is shown.
        categoryId = getIntent().getStringExtra(TYPE);

        initViews();
    }

    private void initViews() {
        mErrorView.setOnTryListener(this);

        categoryPositions = new HashMap<>();

        // With a cached category list, loadCategories builds the pages at once, so
        // categoryPositions has to exist before this call.
        loadCategories();
        loadHotFilters();
        titleTv.setText(R.string.more_course);
        filterIv.setVisibility(View.VISIBLE);
        searchIv.setVisibility(View.VISIBLE);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Only the selected tab title gets the larger f_18 size; every other title is
                // reset to f_16.
                for (int i = 0; i < getPagerAdapter(MoreCourseActivity.this).getCount(); i++) {
                    tabLayout.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(position == i ? R.dimen.f_18 : R.dimen.f_16));
                }
                // Tab positions index EduApp.sInst.categories directly. This holds because
                // setupCategories is only fed that same list, either the cached one or the one
                // stored just before it is shown.
                setCategoryId(MoreCourseActivity.this, EduApp.sInst.categories.get(position).id);
            }
        });

        // Chips are laid out three per row.
        filterRv.setLayoutManager(new GridLayoutManager(this, 3));
        filterAdapter = new FilterAdapter(R.layout.item_filter_condi_list, R.layout.item_filter_header);
        filterRv.setAdapter(filterAdapter);
        filterRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(this, 10)));

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Counts the selected chips for the badge; a count of zero hides it.
                int selectedNum = 0;
                for (FilterSection section : getFilterAdapter(MoreCourseActivity.this).getData()) {
                    if (section.isSelected) {
                        selectedNum++;
                    }
                }

                if (selectedNum > 0) {
                    numTv.setText(String.valueOf(selectedNum));
                    numTv.setVisibility(View.VISIBLE);
                } else {
                    numTv.setVisibility(View.GONE);
                }

                // Each selected chip fills one field, chosen by the first non-empty of courseType,
                // buyPrice and id, and a later chip overwrites an earlier one. For example, a
                // selected course-type chip plus a stage chip with id 3 set courseType and stages
                // "3", while priceStatus keeps FilterReqEvent's default.
                FilterReqEvent e = new FilterReqEvent();
                e.tabId = getCategoryId(MoreCourseActivity.this);
                for (FilterSection section : getFilterAdapter(MoreCourseActivity.this).getData()) {
                    if (section.isSelected) {
                        if (!TextUtils.isEmpty(section.t.courseType)) {
                            e.courseType = section.t.courseType;
                        } else if (!TextUtils.isEmpty(section.t.buyPrice)) {
                            e.priceStatus = section.t.buyPrice;
                        } else if (!TextUtils.isEmpty(section.t.id)) {
                            e.stages = section.t.id;
                        }
                    }
                }

                // Posts when nothing was posted yet or when any of the three filter fields
                // changed; tabId is not compared. The posted event also becomes the new baseline
                // through setFilterEvent.
                if (getFilterEvent(MoreCourseActivity.this) == null
                        || !e.courseType.equals(getFilterEvent(MoreCourseActivity.this).courseType)
                        || !e.priceStatus.equals(getFilterEvent(MoreCourseActivity.this).priceStatus)
                        || !e.stages.equals(getFilterEvent(MoreCourseActivity.this).stages))
                    EventBus.getDefault().post(setFilterEvent(MoreCourseActivity.this, e));
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }
        });
    }

    private void setupCategories(List<Category> categories) {
        // A null or empty list only shows a toast; no pages or tabs are created.
        if (categories != null && categories.size() > 0) {
            String[] titles = new String[categories.size()];
            BaseStateView[] items = new BaseStateView[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                Category c = categories.get(i);
                titles[i] = c.name;
                // Page i, tab title i and the categoryPositions entry for that category's id all
                // share index i.
                items[i] = new CourseSearchPresenter(this, c);
                categoryPositions.put(categories.get(i).id, i);
            }

            pagerAdapter = new CoursePagerAdapter(items);
            containerVp.setAdapter(pagerAdapter);
            tabLayout.setViewPager(containerVp, titles);

            // An id not in the map, including a null categoryId, falls back to tab 0. For example,
            // ids ["5","9"] with categoryId "9" start on tab 1 and enlarge that tab's title to
            // f_18.
            Integer index = categoryPositions.get(categoryId);
            tabLayout.getTitleView(index != null ? index : 0)
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.f_18));

            containerVp.setCurrentItem(index != null ? index : 0);
            // Keeps up to five pages on each side of the current one attached, so their views
            // survive while swiping.
            containerVp.setOffscreenPageLimit(5);
        } else {
            ToastUtils.showShort(R.string.prompt_error_data);
        }
    }

    private void loadCategories() {
        // A one-element array lets the anonymous listener assign the parsed list through a
        // captured final variable.
        final ArrayList<Category>[] categories = new ArrayList[1];
        categories[0] = EduApp.sInst.categories;

        // A non-empty app-wide cache skips the network; only the request path changes errorView or
        // the drawer lock mode.
        if (categories[0] != null && categories[0].size() != 0) {
            setupCategories(EduApp.sInst.categories);
        } else {
            Request.Builder.create("course/category/list")
                    .client(RConcise.inst().rClient("talbetra"))
                    .setActivity(this)
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String resp) {
                            // Success hides errorView and unlocks the drawer before parsing, so a
                            // parse failure below must show the view and lock the drawer again.
                            getCategoryLoadingView(MoreCourseActivity.this).setVisibility(View.GONE);
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            try {
                                categories[0] = new Gson().fromJson(resp,
                                        new TypeToken<ArrayList<Category>>() {
                                        }.getType());
                                // The parsed list is cached app-wide before the pages are built,
                                // which keeps tab positions aligned with EduApp.sInst.categories
                                // in onTabSelect.
                                EduApp.sInst.categories = categories[0];
                                showCategories(MoreCourseActivity.this, categories[0]);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                getCategoryParseErrorView(MoreCourseActivity.this).setVisibility(View.VISIBLE);
                                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                            }
                        }

                        @Override
                        public void onError(Exception ie, String msg) {
                            super.onError(ie, msg);
                            // A network error and a failure status both show errorView and lock
                            // the drawer closed, after the base listener's own handling.
                            getCategoryNetErrorView(MoreCourseActivity.this).setVisibility(View.VISIBLE);
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        }

                        @Override
                        public void onFailure(int statusCode, String errMsg) {
                            super.onFailure(statusCode, errMsg);
                            getCategoryFailureView(MoreCourseActivity.this).setVisibility(View.VISIBLE);
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        }
                    })
                    .get();
        }
    }

    private void loadHotFilters() {
        Request.Builder.create("product/course/hot/category")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String resp) {
                        // The filter list reports its state through mErrorView, a field separate
                        // from the errorView used for categories.
                        mErrorView.setVisibility(View.GONE);
                        try {
                            ArrayList<FilterModel> models = new Gson()
                                    .fromJson(resp, new TypeToken<ArrayList<FilterModel>>() {
                                    }.getType());

                            if (models != null && models.size() > 0) {
                                // Flattens the grouped response into a header row per model
                                // followed by that model's conditions, each tagged with the
                                // model's index as its group. For example, two models with 3 and 2
                                // conditions give 7 rows, with groups 0, 0, 0 and then 1, 1.
                                ArrayList<FilterSection> data = new ArrayList<>();
                                for (int i = 0; i < models.size(); i++) {
                                    FilterModel model = models.get(i);
                                    data.add(new FilterSection(true, model.title));
                                    for (FilterModel.Condition condition : model.list) {
                                        FilterSection fs = new FilterSection(condition);
                                        fs.group = i;
                                        data.add(fs);
                                    }
                                }

                                getFilterAdapter(MoreCourseActivity.this).setList(data);
                            } else {
                                // A null or empty parse result shows the empty state instead of
                                // the list.
                                mErrorView.showEmpty();
                                mErrorView.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            mErrorView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception ie, String msg) {
                        super.onError(ie, msg);
                        mErrorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        super.onFailure(statusCode, errMsg);
                        mErrorView.setVisibility(View.VISIBLE);
                    }
                })
                .get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // Destroys each page presenter and drops its cached view; nulling the adapter
            // afterwards means this cleanup runs only once.
            for (int i = 0; i < pagerAdapter.pageItems.length; i++) {
                pagerAdapter.pageItems[i].destroy();
                pagerAdapter.pageViews[i] = null;
            }
            pagerAdapter.pageItems = null;
            pagerAdapter.pageViews = null;

            pagerAdapter = null;
        }
    }

    @Override
    public void onTry() {
        // Retry reruns both loads; if categories are already cached, the pager is rebuilt from the
        // cache instead of fetched again.
        loadCategories();
        loadHotFilters();
    }

    /**
     * Section adapter for the filter drawer. Header rows show a group title, and the other rows
     * are tappable chips whose selected flag is stored on the FilterSection itself.
     */
    public static class FilterAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {
        public FilterAdapter(int layoutResId, int headResId) {
            // The library constructor takes the header layout first, so the two ids are passed on
            // in swapped order, with no initial data.
            super(headResId, layoutResId, null);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, FilterSection item) {
            TextView tv = helper.getView(R.id.condition_tv);
            helper.setText(R.id.condition_tv, item.t.name);
            tv.setText(item.t.name);
            // The listener is set again on each bind so that it refers to the item now shown in
            // this recycled row.
            tv.setOnClickListener(v -> toggleSelection(item, v));
            // Text colour and the view's selected state both follow isSelected, so any change to
            // the data needs a redraw to show.
            tv.setTextColor(ContextCompat.getColor(getContext(),
                    item.isSelected ? R.color.index_tab_txt : R.color.live_meeting));
            tv.setSelected(item.isSelected);
        }

        @Override
        public void convertHeader(BaseViewHolder helper, FilterSection item) {
            helper.setText(R.id.head_tv, item.header);
        }

        private void toggleSelection(FilterSection item, View clickView) {
            // Works as a single choice per group. Selecting a chip clears every other non-header
            // chip with the same group and a different name, while tapping an already selected
            // chip only deselects it.
            item.isSelected = !item.isSelected;
            if (item.isSelected) {
                for (FilterSection section : getData()) {
                    if (!section.isHeader
                            && !item.t.name.equals(section.t.name)
                            && item.group == section.group) {
                        section.isSelected = false;
                    }
                }
            }
            // Redraws every row, because several chips may have changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Pager adapter over the category presenters; it creates each page view once and keeps it
     * cached by position.
     */
    public static class CoursePagerAdapter extends PagerAdapter {
        public BaseStateView[] pageItems;
        public View[] pageViews;

        public CoursePagerAdapter(BaseStateView[] items) {
            pageItems = items;
            // pageViews always has the same length as pageItems, or zero when the array is null.
            pageViews = new View[pageItems == null ? 0 : pageItems.length];
        }

        @Override
        public int getCount() {
            return pageItems == null ? 0 : pageItems.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so a view matches its page object by
            // identity.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the cached instance in pageViews is reused when the page is
            // shown again.
            container.removeView(pageViews[position]);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each presenter creates its view lazily, the first time the page is displayed.
            if (pageViews[position] == null)
                pageViews[position] = pageItems[position].createView(container);
            container.addView(pageViews[position]);
            return pageViews[position];
        }
    }

    /**
     * Static accessors that the anonymous listeners above use to read and write the activity's
     * fields.
     */
    private static CoursePagerAdapter getPagerAdapter(MoreCourseActivity instance) {
        return instance.pagerAdapter;
    }

    private static String setCategoryId(MoreCourseActivity instance, String categoryId) {
        return instance.categoryId = categoryId;
    }

    private static String getCategoryId(MoreCourseActivity instance) {
        return instance.categoryId;
    }

    private static FilterAdapter getFilterAdapter(MoreCourseActivity instance) {
        return instance.filterAdapter;
    }

    private static FilterReqEvent getFilterEvent(MoreCourseActivity instance) {
        return instance.filterEvent;
    }

    /**
     * Stores the event and returns it, so the caller can post it and record it in one expression.
     */
    private static FilterReqEvent setFilterEvent(MoreCourseActivity instance, FilterReqEvent e) {
        return instance.filterEvent = e;
    }

    /**
     * All four category-state accessors return the same errorView.
     */
    private static CommonErrorView getCategoryLoadingView(MoreCourseActivity instance) {
        return instance.errorView;
    }

    private static CommonErrorView getCategoryParseErrorView(MoreCourseActivity instance) {
        return instance.errorView;
    }

    private static CommonErrorView getCategoryNetErrorView(MoreCourseActivity instance) {
        return instance.errorView;
    }

    private static CommonErrorView getCategoryFailureView(MoreCourseActivity instance) {
        return instance.errorView;
    }

    private static void showCategories(MoreCourseActivity instance, List<Category> categories) {
        instance.setupCategories(categories);
    }
}
