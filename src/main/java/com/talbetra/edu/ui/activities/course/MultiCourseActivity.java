/*
 * Shows a titled list of courses whose kind is chosen by the integer TYPE extra: 1 shows live
 * courses with inline video that plays while a row scrolls through the middle of the screen, 2
 * shows the products of one block taken from a block list, and any other value shows a plain
 * product list. onCreate reads the extras, then initView picks the adapter, puts a skeleton
 * placeholder over the list and calls loadCourses. loadCourses sends a GET request, parses the
 * JSON by type, and either fills the adapter or shows the shared errorView; onTry runs the same
 * load again. The pause, resume and destroy callbacks drive the shared GSY video player, and
 * destroy also posts an event on the default EventBus.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ReqResultListener;
import app.course.adapter.CourseListAdapter2;
import app.course.adapter.LiveCourseAdapter;
import app.course.list.video.ScrollVideoPlayHelper;
import app.widget.SpaceItemDecoration;
import app.image.NumberUtils;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.talbetra.edu.R;
import com.talbetra.edu.event.BackMainActivityEvent;
import com.talbetra.edu.event.FilterReqEvent;
import com.talbetra.edu.model.CourseIndex;
import com.talbetra.edu.model.FilterModel;
import com.talbetra.edu.model.FilterSection;
import com.talbetra.edu.model.LiveCourse;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多课程
 */
public class MultiCourseActivity extends BaseActivity {

    /**
     * Intent extra key read with getIntExtra; a missing value becomes 0, which loadCourses treats
     * as the plain product list.
     */
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;
    @BindView(R.id.filter_rv)
    public RecyclerView filterRv;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.nav_view)
    public FrameLayout navView;

    private String title;
    /**
     * Only created when type is 1; the scroll listener that uses it is also only added in that
     * case.
     */
    private ScrollVideoPlayHelper videoManager;
    private SkeletonScreen skeletonScreen;
    /**
     * Exactly one of courseAdapter and liveAdapter is created in initView: liveAdapter when type
     * is 1, courseAdapter otherwise. The other stays null.
     */
    private CourseListAdapter2 courseAdapter;
    private LiveCourseAdapter liveAdapter;
    private int type;
    private MoreCourseActivity.FilterAdapter filterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multi_course);
        // searchIv and navView are used right after this call returns, so the bound view fields
        // must already be set at this point; keep setContentView first.
        super.onCreate(savedInstanceState);

        // Creates the errorView that loadCourses shows and hides, so it must exist before initView
        // starts the first load.
        addErrorView(new int[]{44, 0});

        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE, 0);
        title = intent.getStringExtra(TITLE);

        searchIv.setVisibility(View.VISIBLE);
        // The filter drawer content is hidden, and initView also locks the drawer closed.
        navView.setVisibility(View.GONE);

        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // GSYVideoManager is static and shared, so the playing video is paused with the activity
        // and resumed in onResume.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the shared manager so no video keeps playing after the
        // screen is gone.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();

        EventBus.getDefault().post(new BackMainActivityEvent(true));
    }

    private void initView() {
        // Falls back to the more_course string when the TITLE extra is null or empty.
        titleTv.setText(!TextUtils.isEmpty(title) ? title : getString(R.string.more_course));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        courseRv.setLayoutManager(layoutManager);
        if (type == 1) {
            liveAdapter = new LiveCourseAdapter(null, this);
            courseRv.setAdapter(liveAdapter);
            courseRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(this, 15)));

            // The play band is centred on the screen and is 360dp tall. For example, on a
            // 2000px-high screen where dp2px gives 540 for 180dp, playTop is 1000 - 540 = 460 and
            // playBottom is 1000 + 540 = 1540.
            int playTop = CommonUtil.getScreenHeight(this) / 2 - NumberUtils.dp2px(this, 180);
            int playBottom = CommonUtil.getScreenHeight(this) / 2 + NumberUtils.dp2px(this, 180);
            videoManager = new ScrollVideoPlayHelper(R.id.video_item_player, playTop, playBottom);
            courseRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Overwritten on every scroll callback; they hold only the latest visible range.
                int firstVisiblePos, lastVisiblePos;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    videoManager.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    // Passes the current visible positions and child count to the helper on each
                    // scroll step, so it can decide which row's player lies inside the band.
                    videoManager.setPositions(recyclerView, firstVisiblePos, lastVisiblePos, layoutManager.getChildCount());
                }
            });
        } else {
            // The adapter receives the type, so each list type can draw its rows differently.
            courseAdapter = new CourseListAdapter2(type);
            courseRv.setAdapter(courseAdapter);
        }

        // Users cannot swipe the drawer open; the app can still open it in code, as the filter_iv
        // click does.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Shows placeholder rows through whichever adapter is non-null until a response arrives;
        // every callback in loadCourses hides it.
        skeletonScreen = Skeleton.bind(courseRv)
                .adapter(type == 1 ? liveAdapter : courseAdapter)
                .load(R.layout.item_course_list_skeleton)
                .shimmer(false)
                .show();
        loadCourses();
    }

    private void loadCourses() {
        // skeletonScreen is set in initView before the first load, so every load, including
        // retries through onTry, hides the error view, shows the placeholder again and clears the
        // product list. The live list is not cleared here.
        if (skeletonScreen != null) {
            errorView.setVisibility(View.GONE);
            skeletonScreen.show();
            if (courseAdapter != null) courseAdapter.setList(null);
        }
        // Endpoint by type: 1 gives live courses, 2 gives the block list, and anything else gives
        // the product list.
        String api = type == 1 ? "course/json/liveCourseListJson" :
                type == 2 ? "course/json/blockListJson" : "course/mine/line/list";
        Request.Builder.create(api)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Both overlays are hidden before parsing; each branch shows errorView
                        // again only for a null or empty result.
                        skeletonScreen.hide();
                        errorView.setVisibility(View.GONE);

                        try {
                            if (type == 1) {
                                ArrayList<LiveCourse> data = new Gson().fromJson(response, new TypeToken<ArrayList<LiveCourse>>() {
                                }.getType());
                                if (data != null && data.size() > 0) {
                                    liveAdapter.setCourses(data);
                                } else {
                                    errorView.showEmpty();
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            } else if (type == 2) {
                                ArrayList<CourseIndex.Block> data = new Gson().fromJson(response, new TypeToken<ArrayList<CourseIndex.Block>>() {
                                }.getType());
                                if (data != null && data.size() > 0) {
                                    // Uses the first block whose id is "13". If no block matches,
                                    // the list stays as cleared at the start of the load and
                                    // errorView stays hidden.
                                    for (CourseIndex.Block block : data) {
                                        if (type == 2 && "13".equals(block.id)) {
                                            courseAdapter.setList(block.product);
                                            break;
                                        }
                                    }
                                } else {
                                    errorView.showEmpty();
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            }else {
                                ArrayList<Product> data = new Gson().fromJson(response, new TypeToken<ArrayList<Product>>() {
                                }.getType());
                                if (data != null && data.size() > 0) {
                                    courseAdapter.setList(data);
                                } else {
                                    errorView.showEmpty();
                                    errorView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception e, String url) {
                        super.onError(e, url);
                        // Network errors and failed responses both end with the placeholder hidden
                        // and errorView visible.
                        skeletonScreen.hide();
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int code, String url) {
                        super.onFailure(code, url);
                        skeletonScreen.hide();
                        errorView.setVisibility(View.VISIBLE);
                    }
                }).get();
    }

    @OnClick({R.id.back_iv, R.id.search_iv, R.id.filter_iv, R.id.reset_btn, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_iv:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.filter_iv:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.reset_btn:
                // Clears every filter selection and redraws the whole drawer list.
                for (FilterSection section : filterAdapter.getData()) {
                    section.isSelected = false;
                }
                filterAdapter.notifyDataSetChanged();
                break;
            case R.id.sure_btn:
                // Each selected section sets one field of the event. It uses courseType if that is
                // non-empty, else buyPrice, else the id. If several selected sections set the same
                // field, the one later in the list wins; for example, two selected sections with
                // only ids give stages the second id.
                drawerLayout.closeDrawer(GravityCompat.END);
                FilterReqEvent event = new FilterReqEvent();
                for (FilterSection section : filterAdapter.getData()) {
                    if (section.isSelected) {
                        if (!TextUtils.isEmpty(section.t.courseType)) {
                            event.courseType = section.t.courseType;
                        } else if (!TextUtils.isEmpty(section.t.buyPrice)) {
                            event.priceStatus = section.t.buyPrice;
                        } else {
                            event.stages = section.t.id;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Flattens the category response into one header section per FilterModel, followed by one
     * section per condition tagged with that model's index. For example, [A:{c1,c2}, B:{c3}]
     * becomes [header A, c1 g0, c2 g0, header B, c3 g1].
     */
    private void requestHotCategories() {
        Request.Builder.create("product/course/hot/category")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ArrayList<FilterModel> data = new Gson().fromJson(response, new TypeToken<ArrayList<FilterModel>>() {
                            }.getType());
                            // A null or empty response leaves the adapter's current list
                            // unchanged.
                            if (data != null && data.size() > 0) {
                                ArrayList<FilterSection> sections = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    FilterModel model = data.get(i);
                                    sections.add(new FilterSection(true, model.title));
                                    for (FilterModel.Condition condition : model.list) {
                                        FilterSection section = new FilterSection(condition);
                                        section.group = i;
                                        sections.add(section);
                                    }
                                }
                                filterAdapter.setList(sections);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    // Errors and failures only run the base listener behaviour; the drawer list is
                    // not changed.
                    @Override
                    public void onError(Exception e, String url) {
                        super.onError(e, url);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                    }
                }).get();
    }

    @Override
    public void onTry() {
        // Repeats the full load, including showing the placeholder and hiding errorView again.
        loadCourses();
    }
}
