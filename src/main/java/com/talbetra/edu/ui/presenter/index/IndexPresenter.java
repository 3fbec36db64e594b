/*
 * Runs the home screen: it inflates and binds the page layout, then fires four independent server
 * requests that fill the category tabs, the area label, search hot word and function-button pages,
 * the banner carousel and the live-entry button. createView must run first, because it binds the
 * views and calls initListeners, which registers for EventBus, wires the pagers, tab bar, app bar
 * and pull-to-refresh, and starts the first load. Pull-to-refresh and the error view's retry both
 * rerun the full load, while login and area events reload only parts of it. The static banners
 * list and areaCode are shared state, and destroy tears down the child page presenters and
 * unregisters from EventBus.
 */
package com.talbetra.edu.ui.presenter.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.IndexAreaEvent;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.UpdateLiveState;
import com.talbetra.edu.model.BannerModel;
import com.talbetra.edu.model.BtnLivingState;
import com.talbetra.edu.model.Category;
import com.talbetra.edu.model.CategoryList;
import com.talbetra.edu.model.IndexBtnHotKey;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.H5DetailActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.LivingListActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.SearchActivity;
import com.talbetra.edu.ui.activities.login.ExamTypeActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.login.ProtocolActivity;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;
import com.talbetra.edu.ui.dialog.EditCategoryDialog;
import com.talbetra.edu.ui.view.ScrollIndicator;
import com.talbetra.edu.ui.view.VerticalRefreshLayout;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import app.model.TrackEvent;
import app.net.ReqResultListener;
import app.ui.base.ActivityStack;
import app.state.BaseStateView;
import app.ui.category.MoreCategoryPresenter;
import app.ui.home.IndexFuncButtonPresenter;
import app.image.EventTracker;
import app.image.NumberUtils;
import app.image.PrefUtils;
import app.image.RoundedCornersTransformation;
import app.image.ImageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home page view, which also serves as the banner carousel's click listener; onItemClick turns
 * a banner position into a screen to open.
 */
public class IndexPresenter extends BaseStateView implements OnItemClickListener {

    /**
     * Replaced whole on each successful banner response; showBanners renders it and onItemClick
     * indexes it by the clicked position.
     */
    public static List<BannerModel.Banner> banners;
    /**
     * Pager adapter for the category pages built in setupCategories; destroy walks its presenters
     * to release them.
     */
    private PresenterPagerAdapter bannerPresenters;
    /**
     * Pager adapter for the function-button pages built in loadHotKeys; the page listener reads
     * its page count to position the scroll indicator.
     */
    private PresenterPagerAdapter funcAdapter;
    private EditCategoryDialog editCategoryDialog;
    /**
     * Last hot word received from the server, handed to the search screen so it opens pre-filled.
     */
    private String searchKey;
    /**
     * Index of the last selected category tab, updated by both tab taps and pager swipes, so a
     * reload of the tabs can land on the same tab again.
     */
    private int tabIndex;
    /**
     * True only from the start of the first load until the 1600 ms timer in initListeners fires;
     * while true, response callbacks leave the spinner running and the timer stops it instead.
     */
    private boolean isRefreshing;

    @BindView(R.id.banner)
    public ConvenientBanner banner;
    @BindView(R.id.area_tv)
    public TextView areaTv;
    @BindView(R.id.search_tv)
    public TextView searchTv;
    @BindView(R.id.func_btn_vp)
    public ViewPager funcBtnVp;
    @BindView(R.id.scroll_indicator)
    public ScrollIndicator scrollIndicator;
    @BindView(R.id.appbar)
    public AppBarLayout barLayout;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.container_vp)
    public ViewPager containerVp;
    @BindView(R.id.root_view)
    public CoordinatorLayout rootView;
    @BindView(R.id.plus_iv)
    public ImageView plusIv;
    @BindView(R.id.refresh_layout)
    public VerticalRefreshLayout refreshLayout;
    @BindView(R.id.living_btn)
    public LinearLayout livingBtn;
    @BindView(R.id.living_iv)
    public ImageView circleImageView;

    public IndexPresenter(Context context) {
        super(context);
    }

    /**
     * Registers for EventBus before any loading so login and area events are not missed, then
     * wires every listener and starts the initial load; it relies on the views already being
     * bound.
     */
    private void initListeners() {
        EventBus.getDefault().register(this);
        // 未同意协议时弹出协议弹窗
        final int become = (int) PrefUtils.get(context, "pref_protocol", 0);
        if (become == 0) {
            // Posting to a Handler on the current thread defers the dialog until the current work,
            // including createView, has finished.
            new Handler().post(this::showProtocolDialog);
        }

        funcBtnVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Requiring more than one page avoids a division by zero in the step calculation
                // below and leaves the indicator untouched for a single page.
                if (funcAdapter != null && funcAdapter.getCount() > 1) {
                    // The step is 1 / (pages − 1), rounded to two decimals: with 4 pages the step
                    // is 0.33, so pages 1 and 2 get 0.33 and 0.66, and the last page is forced to
                    // exactly 1 rather than a rounded 0.99.
                    float a = 1.0f / (funcAdapter.getCount() - 1);
                    float round = Math.round(a * 100) / 100f;
                    if (i == 0) {
                        scrollIndicator.setProgress(0);
                    } else if (i == (funcAdapter.getCount() - 1)) {
                        scrollIndicator.setProgress(1);
                    } else {
                        scrollIndicator.setProgress(i * round);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stores the tab index and sends a tracking event whose value is the tapped tab's
                // title text.
                tabIndex = position;
                // 事件统计
                HashMap<String, Object> event = new HashMap<>();
                event.put("考试类型", tabLayout.getTitleView(position).getText());
                EventTracker.track(TrackEvent.KMLM, event);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the content pager also updates tabIndex, keeping it in step with tab
                // taps.
                tabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pull-to-refresh is switched on only while the app bar is fully expanded, so a downward
        // scroll inside the collapsed header does not trigger a reload.
        barLayout.addOnOffsetChangedListener((appBarLayout, i) -> onAppBarOffsetChanged(appBarLayout, i));
        refreshLayout.setOnRefreshListener(this::loadAllData);
        // The user must pull 140 dp before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(NumberUtils.dp2px(context, 140));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.index_tab_txt));
        editCategoryDialog = new EditCategoryDialog(context, this);
        // Set before the first load so that fast responses do not stop the spinner; the delayed
        // stopRefreshing call 1600 ms later hides it and clears the flag.
        isRefreshing = true;
        loadAllData();
        refreshLayout.postDelayed(() -> {
            stopRefreshing();

        }, 1600);
        ImageUtil.loadResourceDrawable(context, R.drawable.ic_living_btn, circleImageView, 0);
    }

    /**
     * 初始化分类栏
     *
     * @param data 分类栏数据
     */
    private void setupCategories(final List<Category> data) {
        // Builds one MoreCategoryPresenter and one tab title per category, in list order; a null
        // or empty list, or a pager that is not yet bound, only shows an error toast and leaves
        // the current tabs in place.
        if (data != null && data.size() > 0 && containerVp != null) {
            // 填充数据
            final String[] titles = new String[data.size()];
            final BaseStateView[] presenters = new BaseStateView[data.size()];
            for (int i = 0; i < data.size(); i++) {
                Category category = data.get(i);
                titles[i] = category.categoryName;
                presenters[i] = new MoreCategoryPresenter(context, category);
            }
            bannerPresenters = new PresenterPagerAdapter(presenters);
            containerVp.setAdapter(bannerPresenters);
            tabLayout.setViewPager(containerVp, titles);
            // Restores the previous tab if it still exists: with tabIndex 3 and only 2 categories,
            // the first tab is selected instead.
            tabLayout.setCurrentTab(tabIndex < data.size() ? tabIndex : 0);
            tabLayout.setTextsize(15);
            // Keeps up to two pages on each side of the current one alive, so swiping between
            // nearby categories does not rebuild their views.
            containerVp.setOffscreenPageLimit(2);// 保持相邻的子页面不被销毁
        } else {
            ToastUtils.showShort(R.string.prompt_error_data);
        }
    }

    /**
     * 显示用户协议弹窗
     */
    private void showProtocolDialog() {
        // The dialog cannot be cancelled, so it goes away only through a button; the neutral and
        // negative buttons get no dialog listener here and receive their own click handlers after
        // show.
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("为了更好的为您提供服务，请您仔细阅读并同意本应用的用户协议及隐私政策")
                .setPositiveButton("同意", (s, i) -> this.onAgreeClicked(s, i))
                .setNeutralButton("隐私政策", null)
                .setNegativeButton("用户协议", null)
                .setCancelable(false)
                .create();
        dialog.show();
        // Buttons can be fetched only after show. Setting a plain click listener on them replaces
        // the dialog's default handling, so tapping the agreement or privacy button opens that
        // page while the dialog stays open.
        Button disagreeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button agreeBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button privacyBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        /* 绑定点击事件 */
        // 用户协议
        disagreeBtn.setOnClickListener(this::onUserProtocolClicked);
        // 隐私政策
        privacyBtn.setOnClickListener(this::onPrivacyPolicyClicked);

        /* 修改按钮权重 */
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) agreeBtn.getLayoutParams();
        // Each of the three buttons gets weight 1 so they share the button bar's width equally.
        btnParams.weight = 1;
        agreeBtn.setLayoutParams(btnParams);
        btnParams = (LinearLayout.LayoutParams) disagreeBtn.getLayoutParams();
        btnParams.weight = 1;
        disagreeBtn.setLayoutParams(btnParams);
        btnParams = (LinearLayout.LayoutParams) privacyBtn.getLayoutParams();
        btnParams.weight = 1;
        privacyBtn.setLayoutParams(btnParams);
    }

    /**
     * An offset of 0 means the app bar is fully expanded; any other offset disables
     * pull-to-refresh so it does not compete with collapsing the header.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            // 在初始状态
            if (!refreshLayout.isEnabled()) {
                refreshLayout.setEnabled(true);
            }
        } else {
            // 不在初始状态
            if (refreshLayout.isEnabled()) {
                refreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // The layout may be unbound by the time the delayed call runs, so only the flag reset is
        // unconditional.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        isRefreshing = false;
    }

    private void onAgreeClicked(DialogInterface dialog, int which) {
        // Stores 1, the value that initListeners checks, so the protocol dialog is not shown
        // again.
        PrefUtils.put(context, "pref_protocol", 1);
    }

    private void onUserProtocolClicked(View view) {
        ProtocolActivity.skip(context, 1);
    }

    private void onPrivacyPolicyClicked(View view) {
        ProtocolActivity.skip(context, 2);
    }

    /**
     * 加载数据
     */
    private void loadAllData() {
        // Shows the spinner, then starts four requests with no ordering among their responses;
        // only the category and hot-key callbacks stop the spinner, and only once the initial
        // window has ended.
        refreshLayout.setRefreshing(true);
        // 加载分类
        loadCategories();
        // 加载地区、热词和功能按钮
        loadHotKeys();
        // 加载banner
        loadBanners();
        // 加载直播状态
        loadLivingState();
    }

    /**
     * 加载轮播图
     */
    private void loadBanners() {
        // A response with code 1 replaces the shared banner list and redraws the carousel; any
        // other code shows the server message, a JSON syntax error is only printed, and network
        // errors and failures are ignored.
        Request.Builder.create("courseBanner/all")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BannerModel model = new com.google.gson.Gson().fromJson(response, BannerModel.class);
                            if (model.code == 1) {
                                banners = model.data;
                                showBanners();
                            } else {
                                ToastUtils.showShort(model.msg);
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                })
                .get();
    }

    /**
     * Fetches the user's area, search hot word and function-button icons in one request, passing
     * the current user id.
     */
    private void loadHotKeys() {
        Request.Builder.create("shopCourse/listShopCourse")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .addParam("userId", EduApp.sUserId)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Outside the initial refresh window, this response ends the spinner
                        // whether or not its body parses.
                        if (!isRefreshing && refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        try {
                            IndexBtnHotKey hotKey = new com.google.gson.Gson().fromJson(response, IndexBtnHotKey.class);
                            if (hotKey.code == 1) {
                                // 显示用户设置的地区
                                if (!TextUtils.isEmpty(hotKey.data.areaName)) {
                                    if (areaTv != null)
                                        areaTv.setText(hotKey.data.areaName);
                                    // The area code changes only when both the area name and id
                                    // are non-empty; a non-numeric id makes parseInt throw, and
                                    // the broad catch below then skips the hot word and buttons.
                                    if (!TextUtils.isEmpty(hotKey.data.areaId))
                                        areaCode = Integer.parseInt(hotKey.data.areaId);
                                }
                                // 显示热词
                                if (!TextUtils.isEmpty(hotKey.data.hotWords) && searchTv != null) {
                                    searchKey = hotKey.data.hotWords;
                                    searchTv.setText(hotKey.data.hotWords);
                                }
                                // 显示功能按钮
                                if (hotKey.data.icon != null && hotKey.data.icon.size() > 0) {
                                    final int total = hotKey.data.icon.size();
                                    // 每页4个icon
                                    final int pageSize = (total + 3) / 4;
                                    IndexFuncButtonPresenter[] presenters = new IndexFuncButtonPresenter[pageSize];
                                    for (int i = 0; i < pageSize; i++) {
                                        final ArrayList<IndexBtnHotKey.Data.Icon> sub = new ArrayList<>();
                                        for (int j = 0; j < 4; j++) {
                                            int index = i * 4 + j;
                                            // Stops filling the last, partial page once every icon
                                            // has been placed.
                                            if (index >= total) {
                                                break;
                                            }
                                            sub.add(hotKey.data.icon.get(index));
                                        }
                                        presenters[i] = new IndexFuncButtonPresenter(context, sub);
                                    }
                                    funcAdapter = new PresenterPagerAdapter(presenters);
                                    funcBtnVp.setAdapter(funcAdapter);
                                    funcBtnVp.setVisibility(View.VISIBLE);
                                    // The indicator is shown only when there is more than one page
                                    // to swipe between; this code never hides it again.
                                    if (pageSize > 1) {
                                        scrollIndicator.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                        super.onError(e, response);
                        if (!isRefreshing && refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (!isRefreshing && refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }).get();
    }

    /**
     * 清除分类缓存
     */
    private void clearCategoryCache() {
        // The key combines a fixed prefix with the current user id; the request has no listener or
        // activity, so its result is not examined.
        String key = "shopCourse:listCategory:findListCategoryNews:" + EduApp.sUserId;
        Request.Builder.create("shopCourse/delKey")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("key", key)
                .get();
    }

    /**
     * 加载直播状态
     */
    private void loadLivingState() {
        // Shows the live-entry button only when the server reports liveStatus "1" with code 1;
        // every other outcome leaves its visibility as it was.
        Request.Builder.create("courseBanner/courseLesson")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BtnLivingState model = new com.google.gson.Gson().fromJson(response, BtnLivingState.class);
                            if (model.code == 1) {
                                if (livingBtn != null) {
                                    livingBtn.setVisibility("1".equals(model.data.liveStatus) ? View.VISIBLE : View.GONE);
                                }
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                })
                .get();
    }

    /**
     * 显示轮播图
     */
    private void showBanners() {
        // Does nothing unless there is at least one banner and the carousel view is bound.
        if (banners != null && banners.size() > 0) {
            if (null != banner) {
                banner.setVisibility(View.VISIBLE);
                banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                            @Override
                            public BannerHolder createHolder(View itemView) {
                                return new BannerHolder(context, itemView);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_index_banner;
                            }
                        }, banners)
                        .setPageIndicator(new int[]{R.drawable.ic_dot_default, R.drawable.ic_dot_selected})
                        .setOnItemClickListener(IndexPresenter.this)
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                // Runs after setPages so the carousel has built its child views.
                adjustPageTurningPadding();
            }
        }
    }

    private void adjustPageTurningPadding() {
        // Treats the carousel's second child as the page-indicator container and pads it only if
        // its id confirms that; the cast expects that child to be a ViewGroup.
        ViewGroup turningPoint = (ViewGroup) banner.getChildAt(1);
        if (turningPoint.getId() == R.id.loPageTurningPoint) {
            turningPoint.setPadding(0, 0, NumberUtils.dp2px(context, 15), 0);
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflates, wraps the layout in the state view that provides the error view, binds fields,
        // attaches to the parent and only then calls initListeners, which needs the bound views.
        View v = LayoutInflater.from(context).inflate(R.layout.presenter_index, parent, false);
        v = wrapStateView((ViewGroup) v, null);
        unbinder = ButterKnife.bind(this, v);
        parent.addView(v);
        initListeners();
        // 获取位置
        LocationClient client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.start();
        return v;
    }

    @Override
    public void onItemClick(int position) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("值", position + 1);
        EventTracker.track(TrackEvent.DJ_BANNER, event);
        BannerModel.Banner banner = banners.get(position);
        Intent intent = null;
        if (banner != null) {
            // 跳转到哪个页面
            if (2 == banner.type || 3 == banner.type) {
                // Only a banner that is live right now requires login; if the user is not logged
                // in, checkLogin returns false and nothing opens.
                if ("1".equals(banner.liveStatus)) {
                    // 跳转到直播
                    if (!ActivityStack.checkLogin(context)) {
                        return;
                    }
                    intent = new Intent(context, LiveCourseDetailActivity.class);
                    intent.putExtra("channel_id", banner.channelId);
                } else {
                    // 跳转回放
                    intent = new Intent(context, ReplayDetailActivity.class);
                    // Type 3 passes course_type 3 and type 2 passes 0, because any type other than
                    // 3 is mapped to 0.
                    intent.putExtra("course_type", 3 != banner.type ? 0 : banner.type);
                }
                intent.putExtra("course_id", banner.shopId);
            } else if (1 == banner.type) {
                // 跳转到商品详情
                intent = new Intent(context, ShopGoodsDetailActivity.class);
                intent.putExtra("id", banner.shopId);
            } else if (4 == banner.type) {
                // Web banners start their page through H5DetailActivity.skip and return early,
                // since they build no intent here.
                H5DetailActivity.skip(banner.pathUrl, "", context);
                return;
            }
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void destroy() {
        // Destroys every child presenter held by both adapters, skipping null entries, and then
        // unregisters from EventBus to match the register call in initListeners.
        super.destroy();
        if (bannerPresenters != null && bannerPresenters.presenters != null && bannerPresenters.presenters.length > 0) {
            for (BaseStateView presenter : bannerPresenters.presenters) {
                if (presenter != null) {
                    presenter.destroy();
                }
            }
        }
        if (funcAdapter != null && funcAdapter.presenters != null && funcAdapter.presenters.length > 0) {
            for (BaseStateView presenter : funcAdapter.presenters) {
                if (presenter != null) {
                    presenter.destroy();
                }
            }
        }
        EventBus.getDefault().unregister(IndexPresenter.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The carousel auto-scrolls only while the page is resumed: it stops here and restarts in
        // onResume.
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新直播状态
        EventBus.getDefault().post(new UpdateLiveState());
        // 启动轮播图
        banner.startTurning(2500);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Login value 1 reloads the hot keys for the new user; value 2 also resets the label to
        // nationwide and areaCode to 0 before reloading; any other value is ignored.
        if (event.login == 1) {
            loadHotKeys();
        } else if (event.login == 2) {
            // 恢复全国
            areaTv.setText(R.string.nationwide);
            areaCode = 0;
            loadHotKeys();
        }
    }

    @Override
    public void onTry() {
        // Retry from the error view reruns the complete load, just as pull-to-refresh does.
        loadAllData();
    }

    @OnClick({R.id.area_tv, R.id.search_tv, R.id.plus_iv, R.id.living_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Logged-in users go to exam-type selection with where set to 1, while guests are sent
            // to login first.
            case R.id.area_tv://选择考试类型
                if (EduApp.isLogin()) {
                    Intent intent = new Intent(context, ExamTypeActivity.class);
                    intent.putExtra("where", 1);
                    context.startActivity(intent);
                } else {
                    LoginAndRegActivity.skip(context);
                }
                break;
            case R.id.search_tv:
                Intent intent = new Intent(context, SearchActivity.class);
                // An empty hot word is not passed, so the search screen then opens without a
                // preset key.
                if (!TextUtils.isEmpty(searchKey)) {
                    intent.putExtra("search_key", searchKey);
                }
                context.startActivity(intent);
                // 事件统计
                EventTracker.track(TrackEvent.DJSSK, null);
                break;
            case R.id.plus_iv:  // 编辑分类
                if (EduApp.isLogin()) {
                    // The category dialog opens only for logged-in users, and guests are sent to
                    // login instead.
                    editCategoryDialog.show();
                } else {
                    LoginAndRegActivity.skip(context);
                }
                break;
            case R.id.living_btn:   // 跳转直播列表
                LivingListActivity.skip(context);
                break;
        }
    }

    @Subscribe
    public void updateArea(IndexAreaEvent event) {
        // Clears the server-side category cache for this user, shows the new city and code, then
        // reloads categories so the tabs reflect the new area.
        clearCategoryCache();
        areaTv.setText(event.city);

        areaCode = event.code;
        loadCategories();
    }

    /**
     * 加载分类
     */
    public void loadCategories() {
        // Builds tabs only from categories with isDisplay 0, but gives the edit dialog the
        // unfiltered list; if data is null, neither the tabs nor the dialog change.
        Request.Builder.create("shopCourse/listCategory")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .addParam("userId", EduApp.sUserId)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (!isRefreshing) {
                            refreshLayout.setRefreshing(false);
                        }
                        // Any successful response hides the error view before parsing, and only a
                        // JSON syntax error shows it again.
                        errorView.setVisibility(View.GONE);
                        try {
                            CategoryList categoryList = new com.google.gson.Gson().fromJson(response, CategoryList.class);
                            if (categoryList.code == 1) {
                                List<Category> categories = new ArrayList<>();
                                if (categoryList.data != null) {
                                    for (Category category : categoryList.data) {
                                        if (category.isDisplay == 0) {
                                            categories.add(category);
                                        }
                                    }
                                    setupCategories(categories);
                                    editCategoryDialog.setCategories(categoryList.data);
                                }
                            } else {
                                ToastUtils.showShort(categoryList.msg);
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            e.printStackTrace();
                            errorView.showError();
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e, String response) {
                        super.onError(e, response);
                        if (!isRefreshing) {
                            refreshLayout.setRefreshing(false);
                        }
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        if (!isRefreshing) {
                            refreshLayout.setRefreshing(false);
                        }
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }
                })
                .get();
    }

    /**
     * Pages are views produced by presenters. Each page's view is created once on first display
     * and kept in views, and destroyItem only detaches it, so a page coming back reuses the same
     * view and presenter state.
     */
    public static class PresenterPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public BaseStateView[] presenters;
        public View[] views;

        public PresenterPagerAdapter(BaseStateView[] presenters) {
            this.presenters = presenters;
            // The view cache has the same length as the presenter array, or zero when it is null,
            // so positions line up one to one.
            this.views = new View[presenters == null ? 0 : presenters.length];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views[position]);
        }

        @Override
        public int getCount() {
            return presenters == null ? 0 : presenters.length;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (views[position] == null) {
                views[position] = presenters[position].createView(container);
            }
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the view itself, as returned by instantiateItem.
            return view == object;
        }
    }

    /**
     * Binds one carousel page: the image view is found once in initView and reloaded for each
     * banner in updateUI.
     */
    public class BannerHolder extends com.bigkoo.convenientbanner.holder.Holder<BannerModel.Banner> {
        private Context context;
        private ImageView imageView;

        private BannerHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        @Override
        public void initView(View view) {
            imageView = (ImageView) view.findViewById(R.id.item_image);
        }

        @Override
        public void updateUI(BannerModel.Banner data) {
            // Loads the banner image with all four corners rounded by 8 and no load animation.
            ImageUtil.loadRoundedImageNoAnimation(context, imageView,
                    data.bannerUrl, 0, 8, RoundedCornersTransformation.CornerType.ALL);
        }
    }

    /**
     * Receives location results and only reports them as tracking events; it does not change the
     * area shown on the page.
     */
    public static class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            HashMap<String, Object> event = new HashMap<>();
            String province = bdLocation.getProvince();
            String city = bdLocation.getCity();
            // With no city the value is the fixed default text; otherwise it is province and city
            // joined by a hyphen, sent with a timestamp under two event names.
            event.put("省市", TextUtils.isEmpty(city) ? "默认" : province + "-" + city);
            event.put("时间戳", System.currentTimeMillis());
            EventTracker.track(TrackEvent.YHZDDWQX, event);
            EventTracker.track(TrackEvent.YHDWZ, event);
        }
    }

    /**
     * A single listener instance is registered with each location client started in createView.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();

    /**
     * Static, so every instance shares one value; it is set from the hot-key response and area
     * events and reset to 0 on logout.
     */
    public static int areaCode;
}
