/*
 * Shows homework entries from the tasks/hot endpoint in a paged list, and opens an image preview
 * when a PreviewImg event arrives. createView inflates and binds the layout, sets up the list,
 * requests page 1 and registers on the EventBus; destroy unregisters it. A scroll listener
 * requests the next page when the end of the list is on screen, and each successful response is
 * appended to the adapter. A PreviewImg event turns one item's image URLs into preview entries,
 * with on-screen bounds where a view exists, and passes them to the previewer.
 */
package com.talbetra.edu.ui.presenter.mine.homework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.PreviewImg;
import com.talbetra.edu.model.ChosenHomework;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.preview.enitity.UserViewInfo;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import app.course.adapter.HomeworkAdapter;
import app.state.BaseStateView;
import app.image.NumberUtils;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChosenHomeworkPresenter extends BaseStateView {
    @BindView(R.id.chosen_homework_list)
    public RecyclerView chosenHomeworkList;
    @BindView(R.id.no_chose_homework)
    public LinearLayout noChoseHomework;

    /**
     * Kept as a field because the scroll listener reads the item count and the first visible
     * position from it.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Scroll snapshot values, refreshed on every onScrolled call.
     */
    private int visibleItemCount;
    private int totalItemCount = 0;
    private int firstVisibleItem;

    /**
     * True while a page request is outstanding; it starts true so the first scroll events wait
     * until the initial page has added items.
     */
    private boolean loading = true;
    /**
     * Item count recorded when the last load was seen to add items; a load counts as finished only
     * once the count grows past this.
     */
    private int previousTotalItemCount = 0;
    /**
     * Page sent with the next request; starts at 1 and is incremented before each load-more
     * request.
     */
    private int pageNum = 1;

    /**
     * Last parsed response, replaced on every successful request.
     */
    private ChosenHomework homework;

    private HomeworkAdapter adapter;

    /**
     * Preview entries for the latest preview, cleared and rebuilt each time.
     */
    private ArrayList<UserViewInfo> imageViewInfos = new ArrayList<>();

    public ChosenHomeworkPresenter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflated without attaching and then added to parent explicitly; binding must come before
        // setupList, which uses the bound RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.presenter_chosen_homework, parent, false);
        parent.addView(view);
        unbinder = ButterKnife.bind(this, view);

        setupList();
        // Requests page 1, whose items end the initial loading state in the scroll listener.
        requestHomework();

        // 注册事件
        EventBus.getDefault().register(this);

        return view;
    }

    private void setupList() {
        layoutManager = new LinearLayoutManager(context);
        chosenHomeworkList.setLayoutManager(layoutManager);

        // 设置间隔
        chosenHomeworkList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves 20 below every item as the gap; outRect values are raw pixels, not dp.
                outRect.bottom = 20;
            }

            @Override
            public void onDraw(@androidx.annotation.NonNull Canvas c, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                // Draws nothing beyond the default, so the gap is empty space.
                super.onDraw(c, parent, state);
            }
        });

        chosenHomeworkList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount counts the item views currently attached to the list, used here as
                // the visible count.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (loading) {//是否在加载中
                    // A grown item count means the pending page arrived; an empty page leaves the
                    // count unchanged, so loading stays true and no further page is requested.
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }
                // True once the first visible position reaches total minus visible: with 10 items
                // and 5 attached, reaching first position 5 requests page 2.
                if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                    pageNum++;
                    //此处进行加载操作
                    requestHomework();
                    // Set after the call so that further scrolls are ignored until the item count
                    // grows.
                    loading = true;
                }
            }
        });

        adapter = new HomeworkAdapter(R.layout.item_chosen_homework, new ArrayList<>());
        chosenHomeworkList.setAdapter(adapter);
    }

    private void requestHomework() {
        // Fetches one page of 10 using the current pageNum; results are appended, so pages appear
        // in the order their responses arrive.
        Request.Builder.create("tasks/hot")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("pageNum", pageNum)
                .addParam("pageSize", "10")
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            homework = new Gson().fromJson(result, ChosenHomework.class);

                            if (homework != null) {
                                // A non-empty page is appended after the existing items.
                                if (homework.list.size() > 0) {
                                    adapter.addData(homework.list);
                                } else {
                                    // An empty page with a total of 0 means there is nothing to
                                    // show, so the list is hidden and the empty view shown; an
                                    // empty later page with a non-zero total changes nothing.
                                    if (homework.total == 0) {
                                        chosenHomeworkList.setVisibility(View.GONE);
                                        noChoseHomework.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Gson returns null for an empty body, which lands here and shows
                                // a toast.
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON shows an error prompt instead of crashing the
                            // callback.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }

                    }
                }).get();
    }

    @Override
    public void destroy() {
        // Unregistering before base cleanup stops PreviewImg events from reaching this presenter
        // once it is being torn down.
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void previewImg(PreviewImg previewImg) {
        openImagePreview(previewImg.itemPos, previewImg.imgPos,previewImg.layoutManager);
    }

    // 开启图片预览
    private void openImagePreview(int itemPos, int imgPos, RecyclerView.LayoutManager layoutManager) {
        if (imageViewInfos == null) {
            imageViewInfos = new ArrayList<>();
        } else {
            // Cleared so entries from a previous preview do not carry over.
            imageViewInfos.clear();
        }

        // itemPos indexes the adapter's data list; that item's images become the preview entries
        // in order.
        ChosenHomework.ListBean bean = adapter.getData().get(itemPos);
        if (bean != null) {
            List<ChosenHomework.ListBean.ImgBean> imgList = bean.img;
            if (imgList != null && !imgList.isEmpty()) {
                for(ChosenHomework.ListBean.ImgBean imgBean : bean.img) {
                    UserViewInfo info= new UserViewInfo(imgBean.url);
                    imageViewInfos.add(info);
                }

                if (layoutManager != null) {
                    // Holds the number of attached child views, not a position; only image indexes
                    // below it receive bounds.
                    int firstVisibleItemPosition = layoutManager.getChildCount();
                    for (int i = 0; i < imageViewInfos.size(); i++) {
                        UserViewInfo item = imageViewInfos.get(i);
                        Rect bounds = new Rect();
                        if (i < firstVisibleItemPosition) {
                            // Image index i is used as a position in the event's layout manager,
                            // and that view's global visible rectangle is stored as the entry's
                            // bounds.
                            View itemView = layoutManager.findViewByPosition(i);
                            itemView.getGlobalVisibleRect(bounds);
                            item.setBounds(bounds);
                        }
                    }
                }
            }
        }

        // Runs in every case with whatever list was built, starting at imgPos.
        NumberUtils.previewImages((BaseActivity) context, imageViewInfos, imgPos);
    }
}
