/*
 * Builds and drives the course home screen: a banner carousel, a grid of category tabs, a featured
 * live or replay video card, two course sections and a hot-book list, all filled from one home
 * JSON request. createView inflates and binds the layout, initViews wires the lists, player
 * callbacks and pull-to-refresh, then loadHomeData fetches the JSON and rebuilds every section
 * from the parsed CourseIndex. The parsed courseIndex is shared by later click, resume and event
 * handlers, so most of them check it or its live entry first. Video playback is limited by a trial
 * cap of 360000 ms held in videoPosition and by playAllowed, which a preview-status request can
 * clear. EventBus events for coupons, login and returning to the main screen come in through the
 * @Subscribe methods, and destroy unregisters the bus and releases the player.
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

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.BackMainActivityEvent;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.event.SwitchIndexTabEvent;
import com.talbetra.edu.model.Category;
import com.talbetra.edu.model.CourseIndex;
import com.talbetra.edu.model.IsPreview;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.model.ReceiveCoupon;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.MoreCourseActivity;
import com.talbetra.edu.ui.activities.course.MultiCourseActivity;
import com.talbetra.edu.ui.activities.course.ReceiveCouponActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.course.SearchActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.login.ProtocolActivity;
import com.talbetra.edu.ui.activities.shop.ShopGoodsDetailActivity;
import com.talbetra.edu.ui.dialog.ReceiveCouponDialog;
import com.talbetra.edu.ui.view.IndexVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import app.net.ReqResultListener;
import app.state.BaseStateView;
import app.widget.SpaceItemDecoration;
import app.course.adapter.ShopGoodsListAdapter;
import app.ui.base.ActivityStack;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.NumberUtils;
import app.image.PrefUtils;
import app.image.RoundedCornersTransformation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页 点播直播
 */
public class CourseIndexPresenter extends BaseStateView implements com.bigkoo.convenientbanner.listener.OnItemClickListener {

    @BindView(R.id.hot_book_rv)
    public RecyclerView hotBookRv;
    @BindView(R.id.search_tv)
    public TextView searchTv;
    @BindView(R.id.header_iv0)
    public CircleImageView headerIv0;
    @BindView(R.id.header_iv1)
    public CircleImageView headerIv1;
    @BindView(R.id.header_iv2)
    public CircleImageView headerIv2;
    @BindView(R.id.header_iv3)
    public CircleImageView headerIv3;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tab_rv)
    public RecyclerView tabRv;
    @BindView(R.id.live_more)
    public LinearLayout liveMore;
    @BindView(R.id.perfect_course)
    public LinearLayout perfectCourse;
    @BindView(R.id.activity_course)
    public LinearLayout activityCourse;
    @BindView(R.id.hot_book)
    public LinearLayout hotBook;
    @BindView(R.id.perfect_container)
    public LinearLayoutCompat perfectContainer;
    @BindView(R.id.activity_container)
    public LinearLayoutCompat activityContainer;
    @BindView(R.id.live_meeting_tv)
    public TextView liveMeetingTv;
    @BindView(R.id.hot_boot_label_tv)
    public TextView hotBookLabelTv;
    @BindView(R.id.perfect_label_tv)
    public TextView perfectLabelTv;
    @BindView(R.id.activity_label_tv)
    public TextView activityLabelTv;
    @BindView(R.id.live_label_tv)
    public TextView liveLabelTv;
    @BindView(R.id.banner)
    public ConvenientBanner banner;
    @BindView(R.id.receive_coupon)
    public CircleImageView receiveCouponView;
    @BindView(R.id.living_iv)
    public ImageView livingTypeIv;
    @BindView(R.id.heat_tv)
    public TextView heatTv;
    @BindView(R.id.vol_iv)
    public ImageView volIv;
    @BindView(R.id.video_item_view_ll)
    public LinearLayout videoItemViewLl;
    @BindView(R.id.video_item_player)
    public IndexVideoPlayer videoItemPlayer;

    /**
     * The array binds the same four avatar views as headerIv0 to headerIv3, in that order, so the
     * teacher loop can reach them by index.
     */
    @BindViews({R.id.header_iv0, R.id.header_iv1, R.id.header_iv2, R.id.header_iv3})
    public CircleImageView[] meetingHeaderIvs;

    @BindView(R.id.root_view)
    public LinearLayoutCompat rootView;

    private CourseIndexPresenter.CategoryTabAdapter tabAdapter;
    private ShopGoodsListAdapter hotBookAdapter;

    private CourseIndex courseIndex;

    /**
     * Static, so it holds the banner list of the most recent successful load across instances; it
     * is only assigned when the response has at least one banner.
     */
    public static List<CourseIndex.Banner> banners;

    /**
     * Id of the featured live course, copied from the live entry on each successful load.
     */
    private String liveId;
    /**
     * Last playback position reported by the progress listener, in the same unit as the 360000
     * trial cap; once it reaches the cap, onResume, onReleaseEvent and loadHomeData all stop
     * starting playback.
     */
    private long videoPosition;
    /**
     * True between onResume and onPause; onReleaseEvent only restarts the player while this is
     * set.
     */
    private boolean isResumed;
    /**
     * Set when the coupon dialog was shown automatically, cleared when the coupon response code is
     * negative; the coupon button re-shows the dialog only while it is true.
     */
    private boolean couponShown;

    /**
     * Starts false, so the featured video plays muted until the volume icon is tapped.
     */
    private boolean soundOn;
    private com.ethanhua.skeleton.ViewSkeletonScreen skeletonScreen;
    /**
     * Written inside the condition in onReleaseEvent, and only when the position is under the
     * trial cap; onResume reads it to choose between resuming and rebuilding the player.
     */
    private boolean pendingLiveRelease;
    /**
     * Created once in initViews and reused; its stored coupon is what the coupon button checks
     * before acting.
     */
    private ReceiveCouponDialog couponDialog;

    public CourseIndexPresenter(Context context) {
        super(context);
    }

    /**
     * Binding comes before initViews and loadHomeData because both use the bound views, and
     * initViews must create the adapters and skeleton that the load callbacks use. The wrapper
     * returned by addErrorView is what gets added to the container and returned.
     */
    @Override
    public View createView(ViewGroup container) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.presenter_course_index, container, false);

        View view = addErrorView((ViewGroup) rootView, new int[]{44, 0});

        unbinder = ButterKnife.bind(this, rootView);

        container.addView(view);

        initViews();

        loadHomeData();

        return view;
    }

    private void initViews() {

        // The skeleton covers the bound root view until the first load answers; each load callback
        // hides it and onTry shows it again.
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(rootView)
                .load(R.layout.presenter_course_index_skeleton)
                .color(R.color.skeleton_shimmer)
                .angle(10)
                .show();//显示骨架屏

        // The tab list turns off its own vertical scrolling.
        tabRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Starts empty, so getItemCount returns 0 until setList supplies categories.
        tabAdapter = new CourseIndexPresenter.CategoryTabAdapter(null);
        tabRv.setAdapter(tabAdapter);
        // Spacing of 21 dp is converted to pixels before being used as the gap between tab rows.
        tabRv.addItemDecoration(new SpaceItemDecoration(NumberUtils.dp2px(context, 21)));


        hotBookAdapter = new ShopGoodsListAdapter();
        hotBookRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hotBookRv.setAdapter(hotBookAdapter);

        EventBus.getDefault().register(this);

        com.shuyu.gsyvideoplayer.player.IjkPlayerManager.setLogLevel(8);

        // SwipeRefreshLayout takes this distance in pixels, so the pull must travel 400 px before
        // a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.index_tab_txt));

        // A pull runs the same path as the error-view retry: show the skeleton, hide the error
        // view, reload.
        refreshLayout.setOnRefreshListener(this::onTry);

        // Only onPrepared does work: it reapplies the mute state each time a source is prepared,
        // since the mute flag is set on the shared GSYVideoManager instance rather than on this
        // view.
        videoItemPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                applyVolumeState();
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });

        // Every progress tick goes to onVideoProgress, which records the position and enforces the
        // trial limit.
        videoItemPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            onVideoProgress(progress, secProgress, currentPosition, duration);
        });

        couponDialog = new ReceiveCouponDialog(context);

        // A stored value of 0 means the protocol was never accepted; acceptProtocol stores 1,
        // after which the dialog is no longer shown.
        if ((int) PrefUtils.get(context, "pref_protocol", 0) == 0) {
            // Posting defers the dialog to a later pass of the main thread's message queue instead
            // of showing it in the middle of view setup.
            new Handler().post(this::showProtocolDialog);
        }
    }

    /**
     * 获取优惠券
     */
    private void checkReceiveCoupon() {
        // The preference is read before the login check; a value other than 0 keeps the dialog
        // from opening on its own, though the response is still stored in the dialog.
        int showCoupon = (int) PrefUtils.get(context, "receive_coupon_show", 0);
        if (!EduApp.isLogin()) {
            return; //未登录，不请求数据
        }

        // GET request whose JSON is parsed into ReceiveCoupon and kept in the shared couponDialog.
        Request.Builder.create("appActivity/findFaceVlaue")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ReceiveCoupon coupon = new Gson().fromJson(response, ReceiveCoupon.class);
                            couponDialog.setCoupon(coupon);//优惠券数据
                            // Auto-show needs three things at once: a stored coupon, a response
                            // code of 0 and the show preference still at 0. Example: code 0 with
                            // the preference at 1 stores the coupon without showing it and leaves
                            // couponShown unchanged.
                            if (couponDialog.getCoupon() != null && coupon.code == 0 && showCoupon == 0) {
                                couponDialog.show();
                                couponShown = true;
                            } else if (coupon.code < 0) {
                                couponShown = false;
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            // A body that is not valid coupon JSON is shown to the user as the raw
                            // text.
                            ToastUtils.showLong(response);
                        }
                    }
                }).get();
    }

    /**
     * Live products (liveStatus 1) require login and open the live screen with the channel id; all
     * others open the replay screen, where course_type is 0 for block "13" and 3 for every other
     * block.
     */
    private void openCourseDetail(Product product, String blockId, View v) {
        Intent intent = null;
        if (1 == product.liveStatus) { //直播
            if (!ActivityStack.checkLogin(context)) {
                return;
            }
            intent = new Intent(context, LiveCourseDetailActivity.class);
            intent.putExtra("channel_id", product.house.channelId);
        } else { //点播
            intent = new Intent(context, ReplayDetailActivity.class);
            intent.putExtra("course_type", "13".equals(blockId) ? 0 : 3);
        }

        intent.putExtra("course_id", product.id);
        context.startActivity(intent);
    }

    /**
     * Inner holder used by the banner pager; each page loads the banner's url into item_image with
     * 8 as the corner value on all four corners.
     */
    public class BannerHolder extends com.bigkoo.convenientbanner.holder.Holder<CourseIndex.Banner> {

        private ImageView itemImage;
        private Context bannerContext;

        public BannerHolder(Context context, View itemView) {
            super(itemView);
            bannerContext = context;
        }

        @Override
        public void initView(View itemView) {
            itemImage = itemView.findViewById(R.id.item_image);
        }

        @Override
        public void updateUI(CourseIndex.Banner banner) {

            ImageUtil.loadRoundedImage(bannerContext, itemImage, banner.url, 0,
                    8, RoundedCornersTransformation.CornerType.ALL);
        }
    }

    /**
     * Packs categories five per row: each row layout has slots tab_ll0..tab_ll4 with matching
     * tab_iv and tab_tv views, looked up by name at runtime through getIdentifier.
     */
    public static class CategoryTabAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        public CategoryTabAdapter(@Nullable List<Category> data) {
            super(R.layout.item_course_index_tab_list, data);
        }

        @Override
        public int getItemCount() {
            // Row count is the ceiling of size / 5. Example: 7 categories give (7 + 4) / 5 = 2
            // rows, and 10 give 14 / 5 = 2.
            return (getData().size() == 0) ? 0 : (getData().size() + 4) / 5;
        }

        @Override
        public void convert(@NonNull BaseViewHolder viewHolder, Category item) {
            Context context = getContext();

            for (int i = 0; i < 5; i++) {
                // Maps a slot to its category index. Example: row 1, slot 2 is index 7; with 7
                // categories that slot and slots 3 and 4 are set INVISIBLE, which keeps their
                // space so the visible tabs stay aligned.
                int position = viewHolder.getLayoutPosition() * 5 + i;
                if (position < getData().size()) {
                    LinearLayoutCompat tabLl = viewHolder.getView(context.getResources().getIdentifier("tab_ll" + i,
                            "id", context.getPackageName()));
                    tabLl.setVisibility(View.VISIBLE);
                    Category category = getData().get(position);
                    ImageView image = viewHolder.getView(context.getResources().getIdentifier("tab_iv" + i, "id", context.getPackageName()));
                    ImageUtil.loadImageWithDiskCache(context, image, category.img, 0);

                    viewHolder.setText(context.getResources().getIdentifier("tab_tv" + i, "id", context.getPackageName()), category.name);
                    // Each visible tab opens the more-courses screen with that category's id as
                    // "type".
                    tabLl.setOnClickListener(v -> {
                        Intent intent = new Intent(context, MoreCourseActivity.class);
                        intent.putExtra("type", category.id);
                        context.startActivity(intent);
                    });
                } else {
                    LinearLayoutCompat tabLl = viewHolder.getView(context.getResources().getIdentifier("tab_ll" + i,
                            "id", context.getPackageName()));
                    tabLl.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 是否试看结束
     *
     * @param progress    视频进度
     * @param secProgress 二级进度
     * @param currentTime 当前播放时长
     * @param totalTime   当前视频总时长
     */
    private void onVideoProgress(int progress, int secProgress, int currentTime, int totalTime) {
        // currentTime comes from the GSY progress listener; it is stored every tick so resume and
        // refresh can compare it with the trial cap.
        videoPosition = currentTime;
        // Playback stops when the preview request has cleared playAllowed or the position reaches
        // the cap. Pause, then reset, then the login hint, so the player ends on its cover with
        // the hint shown.
        if (!playAllowed || videoPosition >= 360000L) { //试看上限 360000 毫秒
            videoItemPlayer.onVideoPause();
            videoItemPlayer.onVideoReset();
            videoItemPlayer.showLoginHint();

            // Only for a live lesson is the end of the trial reported to the server, with time 0.
            if ("1".equals(courseIndex.live.lesson.liveStatus)) {
                requestDieDate(0);
            }
        }
    }

    /**
     * Starts true; only requestDieDate(-1) can change it, and only when the preview status is 1 or
     * 2.
     */
    private boolean playAllowed = true;

    /**
     * Cannot be cancelled, so the user must press one of the three buttons. The positive button
     * keeps the dialog's default handling and runs acceptProtocol.
     */
    private void showProtocolDialog() {
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("为了更好的为您提供服务，请您仔细阅读并同意本应用的用户协议及隐私政策")
                .setPositiveButton("同意", (dialog1, which) -> acceptProtocol(dialog1, which))
                .setNeutralButton("隐私政策", null)
                .setNegativeButton("用户协议", null)
                .setCancelable(false)
                .create();

        dialog.show();
        Button buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonNeutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // Listeners set on the buttons after show() replace AlertDialog's default handler, so
        // opening the user agreement or privacy policy leaves the dialog open.
        buttonNegative.setOnClickListener(v -> openUserProtocol(v));
        buttonNeutral.setOnClickListener(v -> openPrivacyPolicy(v));

        // Giving all three buttons weight 1 spreads them evenly across the button bar; the cast
        // assumes the bar is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonPositive.getLayoutParams();
        params.weight = 1;
        buttonPositive.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) buttonNegative.getLayoutParams();
        params.weight = 1;
        buttonNegative.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) buttonNeutral.getLayoutParams();
        params.weight = 1;
        buttonNeutral.setLayoutParams(params);
    }

    /**
     * Storing 1 makes the check in initViews skip the dialog on later launches.
     */
    private void acceptProtocol(DialogInterface dialogInterface, int i) {
        PrefUtils.put(context, "pref_protocol", 1);
    }

    /**
     * Passes 1 to ProtocolActivity.skip; openPrivacyPolicy passes 2.
     */
    private void openUserProtocol(View v) {
        ProtocolActivity.skip(context, 1);
    }

    private void openPrivacyPolicy(View v) {
        ProtocolActivity.skip(context, 2);
    }

    /**
     * Pull-to-refresh is re-enabled here because the error callbacks disable it.
     */
    private void loadHomeData() {
        refreshLayout.setEnabled(true);
        Request.Builder.create("course/homeJson")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {

                    @Override
                    public void onSuccess(String response) {
                        // Any successful response ends the loading state before parsing, so a
                        // parse failure still leaves the skeleton hidden and the error view gone.
                        skeletonScreen.hide();
                        errorView.setVisibility(View.GONE);

                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        try {
                            // Every section below is filled only from the fields present; a
                            // missing field hides its section or leaves the old values in place.
                            courseIndex = new Gson().fromJson(response, CourseIndex.class);

                            if (courseIndex != null) {
                                if (courseIndex.bannerImg != null && courseIndex.bannerImg.size() > 0) {
                                    // The static list and the banner pager both receive the same
                                    // list from this response; onItemClick later indexes
                                    // courseIndex.bannerImg by page position.
                                    banners = courseIndex.bannerImg;
                                    banner.setVisibility(View.VISIBLE);

                                    // Pages are built from item_index_banner through BannerHolder,
                                    // looping, with a centred two-drawable indicator, and clicks
                                    // go to this class's onItemClick.
                                    banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                                        @Override
                                        public BannerHolder createHolder(View itemView) {
                                            return new BannerHolder(context, itemView);
                                        }

                                        @Override
                                        public int getLayoutId() {
                                            return R.layout.item_index_banner;
                                        }
                                    }, courseIndex.bannerImg)
                                            .setPageIndicator(new int[]{R.drawable.shape_dot_white, R.drawable.shape_dot_gray})
                                            .setOnItemClickListener(CourseIndexPresenter.this)
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                            .setCanLoop(true);
                                } else {
                                    banner.setVisibility(View.GONE);
                                }

                                // With no categories the tab list is hidden; setList otherwise
                                // replaces any rows from an earlier load.
                                if (courseIndex.category != null && courseIndex.category.size() > 0) {
                                    tabAdapter.setList(courseIndex.category);
                                } else {
                                    tabRv.setVisibility(View.GONE);
                                }

                                if (!TextUtils.isEmpty(courseIndex.searchKey) && searchTv != null) {
                                    searchTv.setText(courseIndex.searchKey);
                                }

                                if (courseIndex.live != null) {
                                    if (!TextUtils.isEmpty(courseIndex.live.blockName)) {
                                        liveLabelTv.setText(courseIndex.live.blockName);
                                    }

                                    // A live lesson first asks the server for its preview state
                                    // (time -1), which may clear playAllowed before the trial
                                    // limit is reached.
                                    if ("1".equals(courseIndex.live.lesson.liveStatus)) { //1直播中 4回放
                                        requestDieDate(-1);
                                    }

                                    liveId = courseIndex.live.id;
                                    // The badge shows the living icon for status "1" and the
                                    // playback icon for every other status.
                                    livingTypeIv.setImageResource("1".equals(courseIndex.live.lesson.liveStatus) ? R.drawable.ic_living : R.drawable.ic_playback);
                                    // Heat of 10000 or more is shown in units of ten thousand with
                                    // a "w" suffix. Example: 25000 divides to 2.5 and is shown as
                                    // "2.5w"; 9999 is shown as "9999".
                                    if (courseIndex.live.heat >= 10000) {
                                        try {
                                            float t = NumberUtils.divide(String.valueOf(courseIndex.live.heat), "10000", 2);
                                            heatTv.setText(String.format(context.getString(R.string.heat_label), t + "w"));
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        heatTv.setText(String.format(context.getString(R.string.heat_label), String.valueOf(courseIndex.live.heat)));
                                    }

                                    liveMeetingTv.setText(courseIndex.live.name);

                                    // A refresh first hides the avatars of the teachers shown before.
                                    for (CircleImageView headerIv : meetingHeaderIvs) {
                                        headerIv.setVisibility(View.GONE);
                                    }
                                    // Up to three teacher avatars get images; once three slots are
                                    // passed, the fourth view is only made visible and the loop
                                    // stops. Example: 2 teachers fill slots 0 and 1 and nothing
                                    // else; 5 teachers fill slots 0 to 2 and show slot 3. A null
                                    // teacher leaves its slot hidden.
                                    int size = courseIndex.live.teachers.size();
                                    if (size > 0) {
                                        for (int i = 0; i < size + 1; i++) {
                                            if (i == 3) {
                                                meetingHeaderIvs[i].setVisibility(View.VISIBLE);
                                                break;
                                            } else if (i < size) {
                                                CourseIndex.Live.Teachers teacher = courseIndex.live.teachers.get(i);
                                                if (teacher != null) {
                                                    ImageUtil.loadImageWithPlaceholder(context, meetingHeaderIvs[i], teacher.headurl, 0);
                                                    meetingHeaderIvs[i].setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    videoItemPlayer.loadCover(courseIndex.live.coverImg);
                                    videoItemPlayer.setThumbVisible(View.VISIBLE);
                                    // A missing house is passed as an empty channel id, so the
                                    // player still receives the course id and lesson status.
                                    videoItemPlayer.setCourseInfo(courseIndex.live.id,
                                            (courseIndex.live.house == null ? "" : courseIndex.live.house.channelId),
                                            courseIndex.live.lesson.liveStatus);

                                    // Autoplay only happens while the trial cap is not reached, so
                                    // a refresh does not restart a finished preview. A live lesson
                                    // also needs a non-empty play URL; a replay (status "4") uses
                                    // reviewSrc; any other status leaves the player on its cover.
                                    if (videoPosition < 360000L) {
                                        if ("1".equals(courseIndex.live.lesson.liveStatus) && courseIndex.live.house != null &&
                                                !TextUtils.isEmpty(courseIndex.live.house.playUrl)) {
                                            videoItemPlayer.setUp(courseIndex.live.house.playUrl, false, "");
                                            videoItemPlayer.startPlayLogic();
                                        } else if ("4".equals(courseIndex.live.lesson.liveStatus)) {
                                            videoItemPlayer.setUp(courseIndex.live.lesson.reviewSrc, false, "");
                                            videoItemPlayer.startPlayLogic();
                                        }
                                    }
                                }

                                // Both containers are cleared before any block is added, so a
                                // refresh does not append a second copy of the course items.
                                if (courseIndex.block != null && courseIndex.block.size() > 0) {
                                    perfectContainer.removeAllViews();
                                    activityContainer.removeAllViews();

                                    for (CourseIndex.Block block : courseIndex.block) {
                                        // Blocks "13" and "1" become inflated rows in their own
                                        // containers, and their names become the section labels.
                                        // Any other block feeds the hot-book list; with several
                                        // such blocks, each later setList replaces the earlier
                                        // one.
                                        if ("13".equals(block.id) || "1".equals(block.id)) {
                                            if (!TextUtils.isEmpty(block.name)) {
                                                if ("13".equals(block.id)) {
                                                    perfectLabelTv.setText(block.name);
                                                } else {
                                                    activityLabelTv.setText(block.name);
                                                }
                                            }

                                            for (Product product : block.product) {
                                                addCourseItem(product, block.id);
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(block.name)) {
                                                hotBookLabelTv.setText(block.name);
                                            }
                                            hotBookAdapter.setList(block.product);
                                        }
                                    }
                                }
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            // Malformed JSON only shows a toast; the section checks below still
                            // run on whatever the containers hold.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }

                        //如果都不存在的处理
                        int p = NumberUtils.dp2px(context, 15);
                        int vp = NumberUtils.dp2px(context, 24);
                        // Runs after the try block, so it applies even when parsing failed. If the
                        // perfect section is empty, its header and container are hidden and the 15
                        // dp side and 24 dp top padding move to the next section that still shows:
                        // the activity header, or the hot-book header when that section is empty
                        // too.
                        if (perfectContainer.getChildCount() == 0) {//perfect_container
                            perfectCourse.setVisibility(View.GONE);
                            perfectContainer.setVisibility(View.GONE);

                            if (activityContainer.getChildCount() == 0) {
                                hotBook.setPadding(p, vp, p, 0);
                            } else {
                                activityCourse.setPadding(p, vp, p, 0);
                            }
                        }

                        // An empty activity container hides its header and container as well.
                        if (activityContainer.getChildCount() == 0) { //activity_container
                            activityCourse.setVisibility(View.GONE);
                            activityContainer.setVisibility(View.GONE);
                        }

                        // The hot-book header and list are hidden when the adapter holds no items,
                        // which includes the case where no other block was sent.
                        if (hotBookAdapter.getItemCount() == 0) {
                            hotBook.setVisibility(View.GONE);
                            hotBookRv.setVisibility(View.GONE);
                        }
                    }

                    // Network errors and server failures both end in the error view with
                    // pull-to-refresh disabled, so only the error view's retry can start a new
                    // load.
                    @Override
                    public void onError(Exception e, String message) {
                        refreshLayout.setRefreshing(false);
                        skeletonScreen.hide();
                        errorView.setVisibility(View.VISIBLE);
                        refreshLayout.setEnabled(false);
                    }

                    // Same handling as onError for a failure code from the server.
                    @Override
                    public void onFailure(int code, String message) {
                        refreshLayout.setRefreshing(false);
                        skeletonScreen.hide();
                        errorView.setVisibility(View.VISIBLE);
                        refreshLayout.setEnabled(false);
                    }
                }).get();
    }

    /**
     * @param time 为 -1 时查询试看状态
     */
    private void requestDieDate(int time) {
        // POSTs the course id, lesson id and time. Only time -1 reads the reply: status 1 or 2
        // sets playAllowed to whether the returned time is non-zero, and any other status leaves
        // it unchanged. Parse errors are printed and ignored.
        Request.Builder.create("course/sign/die_date")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("course_id", courseIndex.live.id)
                .addParam("lesson_id", courseIndex.live.lesson.id)
                .addParam("time", time)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            if (time == -1) {
                                IsPreview preview = JsonUtils.fromJson(response, IsPreview.class);
                                if (preview.status == 1 || preview.status == 2) {
                                    playAllowed = preview.time != 0;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).post();
    }

    /**
     * 重置播放地址并开始播放
     */
    private void startVideoPlayback() {
        // A live lesson restarts from its stream URL with no seek, a replay resumes at the saved
        // videoPosition, and for any other status startPlayLogic runs on whatever source was set
        // before.
        if ("1".equals(courseIndex.live.lesson.liveStatus) && courseIndex.live.house != null &&
                !TextUtils.isEmpty(courseIndex.live.house.playUrl)) {
            videoItemPlayer.setUp(courseIndex.live.house.playUrl,
                    false, "");
        } else if ("4".equals(courseIndex.live.lesson.liveStatus)) {
            videoItemPlayer.setUp(courseIndex.live.lesson.reviewSrc,
                    false, "");
            videoItemPlayer.setSeekOnStart(videoPosition);
        }

        videoItemPlayer.startPlayLogic();
    }

    /**
     * 按当前声音开关设置静音状态和图标
     */
    private void applyVolumeState() {
        // Writes the mute flag to the shared GSYVideoManager and matches the volume icon to
        // soundOn; it does not change soundOn.
        if (soundOn) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
            volIv.setImageResource(R.drawable.ic_vol_open);
        } else {
            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true);
            volIv.setImageResource(R.drawable.ic_vol_close);
        }
    }

    /**
     * 构建Item
     *
     * @param product 数据
     */
    private void addCourseItem(Product product, String blockId) {
        // Inflating with the target container as parent gives the row that container's layout
        // params; attachToRoot is false because the row is added below, after its type icon is
        // set.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_course_list,
                ("13".equals(blockId) ? perfectContainer : activityContainer), false);
        ImageView courseTypeIv = (ImageView) itemView.findViewById(R.id.course_type_iv);

        if ("13".equals(blockId)) { //完美精品课
            // In block "13", product type "1" gets the live icon and every other type the playback
            // icon; all other blocks use the offline-buy icon.
            courseTypeIv.setImageResource("1".equals(product.type)
                    ? R.drawable.ic_course_live : R.drawable.ic_course_playback);
            perfectContainer.addView(itemView);
        } else { //活动课程
            courseTypeIv.setImageResource(R.drawable.ic_offline_buy);
            activityContainer.addView(itemView);
        }

        ((TextView) itemView.findViewById(R.id.title_tv)).setText(product.name);
        ((TextView) itemView.findViewById(R.id.start_time_tv)).setText(String.format(context.getString(R.string.start_course_time), product.openTime));
        ((TextView) itemView.findViewById(R.id.duration_tv)).setText(String.format(context.getString(R.string.duration_course), String.valueOf(product.classHour)));

        TextView priceTv = (TextView) itemView.findViewById(R.id.price_tv);
        // Price and heat are only shown for block "13", but both are computed for every row.
        priceTv.setVisibility("13".equals(blockId) ? View.VISIBLE : View.GONE);
        // A price of exactly 0 shows the free text in the free colour; any other price is
        // formatted with a "¥ " prefix.
        if (product.buyPrice == 0) {
            priceTv.setText(R.string.free);
            priceTv.setTextColor(ContextCompat.getColor(context, R.color.free));
        } else {
            priceTv.setText("¥ " + NumberUtils.format(product.buyPrice));
            priceTv.setTextColor(ContextCompat.getColor(context, R.color.course_price));
        }

        TextView numTv = (TextView) itemView.findViewById(R.id.num_tv);
        long heat = product.heat;
        // Same ten-thousand rule as the live card's heat label.
        if (heat >= 10000) {
            try {
                float t = NumberUtils.divide(String.valueOf(heat), "10000", 2);
                numTv.setText(String.format(context.getString(R.string.heat_label), t + "w"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            numTv.setText(String.format(context.getString(R.string.heat_label), String.valueOf(product.heat)));
        }
        numTv.setVisibility("13".equals(blockId) ? View.VISIBLE : View.GONE);

        // The four avatar views of the row are found by name, header_iv0 to header_iv3.
        CircleImageView headerIvs[] = new CircleImageView[4];

        for (int i = 0; i < 4; i++) {
            headerIvs[i] = (CircleImageView) itemView.findViewById(context.getResources().getIdentifier("header_iv" + i,
                    "id", context.getPackageName()));
        }

        // Same rule as the live card: up to three teacher images, and the fourth view only shown
        // when there are three or more teachers.
        int size = product.teachers.size();
        if (size > 0) {
            for (int i = 0; i < size + 1; i++) {
                if (i == 3) {
                    headerIvs[i].setVisibility(View.VISIBLE);
                    break;
                } else if (i < size) {
                    Product.Teacher teacher = product.teachers.get(i);
                    if (teacher != null) {
                        ImageUtil.loadImageWithPlaceholder(context, headerIvs[i], teacher.headurl, 0);
                        headerIvs[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Each row keeps its own product and block id, so a click opens that product's detail
        // screen.
        itemView.setOnClickListener(v -> openCourseDetail(product, blockId, v));
    }

    @OnClick({R.id.perfect_course, R.id.activity_course, R.id.live_more, R.id.hot_book,
            R.id.receive_coupon, R.id.video_item_view_ll, R.id.vol_iv, R.id.search_tv})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.hot_book:
                // The hot-book header does not open a screen; it posts a tab-switch event with 2
                // for another subscriber to handle.
                EventBus.getDefault().post(new SwitchIndexTabEvent(2));
                break;
            case R.id.search_tv: //搜索
                intent = new Intent(context, SearchActivity.class);
                // The search screen receives the search key of the last load, or no extra before
                // any data has loaded.
                if (courseIndex != null)
                    intent.putExtra("search_key", courseIndex.searchKey);
                context.startActivity(intent);
                break;
            case R.id.live_more:
                intent = new Intent(context, MultiCourseActivity.class);
                // The live, perfect and activity headers open the same multi-course screen with
                // type 1, 2 and 3.
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case R.id.perfect_course:
                intent = new Intent(context, MultiCourseActivity.class);
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
            case R.id.activity_course:
                intent = new Intent(context, MultiCourseActivity.class);
                intent.putExtra("type", 3);
                context.startActivity(intent);
                break;
            case R.id.video_item_view_ll:
                // Nothing happens until the home data has loaded with a live entry.
                if (courseIndex == null || courseIndex.live == null) {
                    break;
                }
                // A live lesson needs login and passes the channel id, or an empty one when there
                // is no house; any other status opens the replay screen without a channel.
                if ("1".equals(courseIndex.live.lesson.liveStatus)) {
                    if (!ActivityStack.checkLogin(context)) {
                        return;
                    }
                    intent = new Intent(context, LiveCourseDetailActivity.class);
                    intent.putExtra("channel_id", courseIndex.live.house == null ? "" : courseIndex.live.house.channelId);
                } else {
                    intent = new Intent(context, ReplayDetailActivity.class);
                }
                intent.putExtra("course_id", courseIndex.live.id);
                context.startActivity(intent);

                break;
            case R.id.vol_iv:
                // Flips soundOn, then writes the mute flag and icon the same way applyVolumeState
                // does.
                if (soundOn) {
                    soundOn = false;
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true);
                    volIv.setImageResource(R.drawable.ic_vol_close);
                } else {
                    soundOn = true;
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
                    volIv.setImageResource(R.drawable.ic_vol_open);
                }
                break;
            case R.id.receive_coupon: //领优惠券
                // An empty token sends the user to login. Otherwise nothing happens until a coupon
                // has been stored and the user is logged in; then the dialog re-opens if it was
                // already shown, or a received event is posted, which handleReceiveCouponEvent in
                // this class picks up.
                if (TextUtils.isEmpty(EduApp.sToken)) {
                    LoginAndRegActivity.skip(context);
                } else {
                    if (couponDialog.getCoupon() != null) { //优惠券数据不为空
                        if (EduApp.isLogin()) { //登录成功
                            if (couponShown) { //优惠券已显示
                                couponDialog.show();
                            } else {
                                EventBus.getDefault().post(new ReceiveCouponDialog.CouponReceivedEvent());//重新领取优惠券
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void destroy() {
        // The bus is unregistered so no more events reach this presenter or its released player;
        // then the player and every GSY video are released.
        super.destroy();
        EventBus.getDefault().unregister(this);

        if (videoItemPlayer != null) {
            videoItemPlayer.release();
            videoItemPlayer.setVideoAllCallBack(null);
        }

        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared before pausing so an onReleaseEvent arriving in the background does not restart
        // the player.
        isResumed = false;
        if (videoItemPlayer != null) {
            videoItemPlayer.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Nothing restarts once the trial cap is reached.
        if (videoItemPlayer != null && videoPosition < 360000L) { //如果试看结束不需要onVideoResume
            // A pending release rebuilds the player when live data exists. Without one, a live lesson is also
            // rebuilt through setUp instead of resumed, while replays and the no-data case just
            // resume.
            if (!pendingLiveRelease) {
                if (courseIndex == null || courseIndex.live == null || !"1".equals(courseIndex.live.lesson.liveStatus)) {
                    videoItemPlayer.onVideoResume();
                    applyVolumeState();
                } else {
                    startVideoPlayback();
                }
            } else if (courseIndex != null && courseIndex.live != null) {
                startVideoPlayback();
            }
        }

        // The coupon state is fetched again on every resume, so the dialog can open after a login
        // made on another screen.
        checkReceiveCoupon();
    }

    /**
     * Only runs for a logged-in user; it asks the server to send the coupon with receiveSource
     * "Android" and opens the result screen with the raw response.
     */
    @Subscribe
    public void handleReceiveCouponEvent(ReceiveCouponDialog.CouponReceivedEvent event) {
        if (!EduApp.isLogin()) {
            return; //未登录
        }

        Request.Builder.create("appActivity/sendCoupon")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("receiveSource", "Android")
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Intent intent = new Intent(context, ReceiveCouponActivity.class);
                            intent.putExtra("receive_coupon_result", response);
                            context.startActivity(intent);
                        } catch (com.google.gson.JsonSyntaxException e) {
                            ToastUtils.showShort("网络错误");
                        }
                    }
                }).get();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // A login value of 1 shows the login hint on the video player.
        if (event.login == 1) {
            videoItemPlayer.showLoginHint();
        }
    }

    @Subscribe
    public void onReleaseEvent(BackMainActivityEvent event) {
        //恢复释放播放器
        if (videoItemPlayer != null) {
            // The flag is assigned inside the condition, so it only changes when the position is
            // under the trial cap; restarting also needs this screen to be resumed and the home
            // data to have a live entry.
            if (videoPosition < 360000L && (pendingLiveRelease = event.isRelease) && isResumed) {
                if (courseIndex != null && courseIndex.live != null) {
                    startVideoPlayback();
                }
            }
        }
    }

    @Override
    public void onTry() {
        // Shows the skeleton again and hides the error view before reloading, matching the state
        // before the first load.
        skeletonScreen.show();
        errorView.setVisibility(View.GONE);
        loadHomeData();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = null;

        // The page position indexes the banner list from the latest successful load.
        CourseIndex.Banner banner = courseIndex.bannerImg.get(position);
        if (banner != null) {
            // Types "2" and "3" open a course: live status "1" requires login and opens the live
            // screen with the banner's channel id, anything else opens the replay screen with
            // course_type 3 for type "3" and 0 for type "2". Type "5" opens a shop goods page; any
            // other type opens nothing.
            if ("2".equals(banner.type) || "3".equals(banner.type)) {
                if ("1".equals(banner.livestatus)) {
                    if (!ActivityStack.checkLogin(context)) {
                        return;
                    }
                    intent = new Intent(context, LiveCourseDetailActivity.class);
                    intent.putExtra("channel_id", banner.channelId);
                } else {
                    intent = new Intent(context, ReplayDetailActivity.class);
                    intent.putExtra("course_type", "3".equals(banner.type) ? 3 : 0);
                }
                intent.putExtra("course_id", banner.id);
            } else if ("5".equals(banner.type)) {
                intent = new Intent(context, ShopGoodsDetailActivity.class);
                intent.putExtra("id", banner.id);
            }
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
