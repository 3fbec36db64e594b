/*
 * Shows the user's questions in a paged list that loads the next page as the user scrolls toward
 * the end. loadQuestions requests the page given by pageNum, ten items at a time, and appends the
 * results through the adapter; the scroll listener increments pageNum and calls it again. The
 * loading flag and the saved item count stop the listener from asking for another page until the
 * previous request has added rows. mineQuestion.total from the latest response caps how far paging
 * goes.
 */
package com.talbetra.edu.ui.activities.personal;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.MineQuestion;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.course.adapter.MineQuestionAdapter;
import app.net.ReqResultListener;

public class MineQuestionActivity extends BaseActivity {

    @BindView(R.id.mine_question_back)
    public ImageView mineQuestionBack;
    @BindView(R.id.empty_view)
    public LinearLayout emptyView;
    @BindView(R.id.question_list)
    public RecyclerView questionList;

    //下拉加载
    private int visibleItemCount, firstVisibleItem = 0, lastVisibleItem, lastFirstVisibleItem = 0;
    /**
     * Paging state shared by loadQuestions and the scroll listener. loading starts true, matching
     * the first request made in onCreate. firstVisibleItem actually stores the adapter's item
     * count, lastVisibleItem stores the first visible position, and lastFirstVisibleItem stores
     * the item count recorded when loading last ended.
     */
    private boolean loading = true;
    /**
     * Page index sent as pageNum. It starts at 1 and is only ever increased.
     */
    private int pageNum = 1;

    /**
     * The latest page response. Each load replaces it, so total is always read from the most
     * recent page.
     */
    private MineQuestion mineQuestion;
    private MineQuestionAdapter adapter;

    private void loadQuestions(){
        Request.Builder
                .create("course/qa/list/me")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("pageNum",pageNum)
                .addParam("pageSize","10")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String strResp) {
                        try {
                            mineQuestion = new Gson().fromJson(strResp,MineQuestion.class);
                            if (mineQuestion != null){
                                // Non-empty pages are appended, so earlier pages stay in the list.
                                if (mineQuestion.list.size() > 0){
                                    adapter.addQuestions(mineQuestion.list);
                                }else {
                                    // A response with no items hides the list and shows the empty
                                    // view.
                                    questionList.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // A null parse result shows a network-error toast.
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_mine_question);
        super.onCreate(bundle);
        // Views are bound after super.onCreate and before questionList is used below.
        this.unbinder = ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        questionList.setLayoutManager(layoutManager);
        questionList.addItemDecoration(new RecyclerView.ItemDecoration() {

            // The spacing is in pixels, because item offsets are measured in pixels.
            public int itemSpacing = 20;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //第一项额外设置上间距
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = itemSpacing;
                }
                // Every item gets the same bottom gap, so consecutive items are separated by one
                // gap, and the first item also has one above it.
                outRect.bottom = itemSpacing;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Draws nothing beyond the default.
                super.onDraw(c, parent, state);
            }
        });

        // mineQuestion is still null at this point because nothing has loaded yet, so the scroll
        // listener is always attached and checks the loaded count against the total when it fires.
            questionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    visibleItemCount = recyclerView.getChildCount();
                    firstVisibleItem = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // loading is cleared only when the item count has grown past the count
                    // recorded last time, which means the requested page has arrived.
                    if (loading && firstVisibleItem > lastFirstVisibleItem) {
                        loading = false;
                        lastFirstVisibleItem = firstVisibleItem;
                    }

                    // Example: after page 1 there are 10 items. With 5 rows on screen, the
                    // condition holds once the first visible position reaches 10 - 5 = 5. With
                    // total 25, 10 < 25, so page 2 is requested. loading clears again when the
                    // count reaches 20, and at 25 items the total check stops further requests.
                    if (!loading && firstVisibleItem - visibleItemCount <= lastVisibleItem
                            && mineQuestion != null && firstVisibleItem < mineQuestion.total) {
                        pageNum += 1;
                        loadQuestions();
                        // Set right after the call, so later scroll events wait for the new rows
                        // before requesting again.
                        loading = true;
                    }
                }
            });
        // The adapter is attached before the first load, so the response has somewhere to append
        // its items.
        adapter = new MineQuestionAdapter();
        questionList.setAdapter(adapter);
        this.loadQuestions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.mine_question_back)
    public void onViewClicked() {
        this.finish();
    }
}
