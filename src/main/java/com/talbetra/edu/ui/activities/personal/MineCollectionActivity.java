/*
 * Lists the user's collected courses, ten per page, with endless scrolling. onResume resets the
 * page number, the adapter data and the scroll counters, then requests page 1, so the list reloads
 * each time the screen comes back to the foreground. A scroll listener asks for the next page when
 * the last items come into view. The shared fields loading, previousTotal and pageNum stop it from
 * asking again until the item count grows. Each successful page is appended to the adapter, and a
 * response with no items and a total of 0 shows the empty-state view.
 */
package com.talbetra.edu.ui.activities.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.talbetra.edu.R;
import com.talbetra.edu.model.MineCollection;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.net.ReqResultListener;
import app.course.adapter.MineCourseAdapter;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class MineCollectionActivity extends BaseActivity {

    @BindView(R.id.collection_back)
    public ImageView collectionBack;
    @BindView(R.id.course_list)
    public RecyclerView courseList;
    @BindView(R.id.no_collection)
    public LinearLayout noCollection;

    private MineCourseAdapter adapter;
    private MineCollection collection;
    private int visibleItemCount;
    private int totalItemCount = 0;
    private int firstVisibleItem;
    private int previousTotal = 0;
    /**
     * True while a page is in flight or before the first page arrives. It is cleared only when the
     * item count grows past previousTotal.
     */
    private boolean loading = true;
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_collection);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarting at page 1 with cleared data and counters keeps pageNum and previousTotal in
        // step with what the adapter holds.
        pageNum = 1;

        if (collection != null) {
            collection.list.clear();
        }
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        totalItemCount = 0;
        previousTotal = 0;
        loading = true;

        requestCollections();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created in initRecyclerView and hidden when a request errors or fails.
     */
    private SkeletonScreen skeletonScreen;

    @OnClick(R.id.collection_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.collection_back) {
            finish();
        }
    }

    private void requestCollections() {
        // Fetches whatever pageNum currently holds. The scroll listener increments pageNum before
        // calling this.
        Request.Builder.create("course/pc/collect/list")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("pageNum", pageNum)
                .addParam("pageSize", "10")
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            collection = new Gson().fromJson(data, MineCollection.class);
                            if (collection != null) {
                                // A page with items is appended and the list shown, so pages
                                // accumulate in request order.
                                if (collection.list.size() > 0) {
                                    courseList.setVisibility(View.VISIBLE);
                                    noCollection.setVisibility(View.GONE);
                                    adapter.addData(collection.list);
                                    adapter.notifyDataSetChanged();
                                } else if (collection.total == 0) {
                                    courseList.setVisibility(View.GONE);
                                    noCollection.setVisibility(View.VISIBLE);

                                }
                            } else {
                                ToastUtils.showShort("网络错误");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception ex, String url) {
                        super.onError(ex, url);
                        // Hides the skeleton placeholder so it does not stay on screen after a
                        // request error.
                        skeletonScreen.hide();
                    }

                    @Override
                    public void onFailure(int code, String url) {
                        super.onFailure(code, url);
                        skeletonScreen.hide();
                    }
                })
                .get();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        courseList.setLayoutManager(layoutManager);

        adapter = new MineCourseAdapter(R.layout.item_course_list, new ArrayList<>());
        // Shows placeholder rows from the skeleton layout, with shimmer off, until the skeleton is
        // hidden.
        skeletonScreen = Skeleton.bind(courseList)
                .adapter(adapter)
                .load(R.layout.item_course_list_skeleton)
                .shimmer(false)
                .show();

        // Load the next page once the end of the list comes into view
        courseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The first growth in item count, for example from 0 to 10 when page 1 arrives,
                // clears loading and records 10 as previousTotal.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // With 10 items, 5 on screen and the first visible at position 5, 10 - 5 <= 5
                // holds, so page 2 is requested. loading stays set until the count reaches 20.
                if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                    pageNum++;
                    requestCollections();
                    loading = true;

                }

            }
        });

        courseList.setAdapter(adapter);
    }
}
