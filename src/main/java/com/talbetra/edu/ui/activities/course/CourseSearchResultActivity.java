/*
 * Shows the course search results for a keyword passed in the launching intent. onCreate sets the
 * layout and calls initViews, which prepares the list with a skeleton placeholder and, if there is
 * a keyword, posts it to the "product/course/search" endpoint; with no keyword it shows the empty
 * view. The response string is parsed as a list of Product. A non-empty list fills the adapter and
 * the result count, a null or empty one shows the empty view, and malformed JSON shows a short
 * error toast.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ReqResultListener;
import app.course.adapter.CourseListAdapter2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class CourseSearchResultActivity extends BaseActivity {
  /**
   * Intent extra key for the search keyword; when it is absent, no request is sent.
   */
  public static final String SEARCH_KEY = "search_key";
  @BindView(R.id.ic_back) public ImageView icBack;
  @BindView(R.id.result_num_tv) public TextView numTv;
  @BindView(R.id.course_list) public RecyclerView courseList;
  @BindView(R.id.empty_course) public LinearLayout emptyCourse;
  private CourseListAdapter2 courseAdapter;
  private SkeletonScreen skeletonScreen;
  private Context context;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_course_search_result);
    super.onCreate(savedInstanceState);
    context = this;
    initViews();
  }

  private void search(String search) {
    Request.Builder.create("product/course/search")
        .client(RConcise.inst().rClient("talbetra"))
        .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
        .addParam("search", search)
        .setActivity(this)
        .respStrListener(new ReqResultListener() {
          @Override public void onSuccess(String json) {
            // The placeholder is hidden before parsing, so it disappears whether or not the data
            // turns out to be usable.
            skeletonScreen.hide();
            try {
              Gson gson = new Gson();
              // The anonymous TypeToken subclass keeps List<Product> at runtime, which Gson needs
              // in order to build Product elements.
              List<Product> data =
                  gson.fromJson(json, new com.google.gson.reflect.TypeToken<List<Product>>() {}.getType());
              // Gson returns null for an empty body, so null and a zero-length list are both
              // treated as no results.
              if (data != null && data.size() > 0) {
                emptyCourse.setVisibility(View.GONE);
                courseList.setVisibility(View.VISIBLE);
                courseAdapter.setList(data);
                courseList.setAdapter(courseAdapter);
                // For three items this shows "3个结果" ("3 results").
                numTv.setText(data.size() + "个结果");
              } else {
                emptyCourse.setVisibility(View.VISIBLE);
                courseList.setVisibility(View.GONE);
              }
            } catch (JsonSyntaxException e) {
              // On malformed JSON the list and the empty view keep their current visibility; only
              // the toast is shown.
              ToastUtils.showShort(R.string.prompt_error_data);
              e.printStackTrace();
            }
          }
        })
        .post();
  }

  private void initViews() {
    courseList.setLayoutManager(new LinearLayoutManager(context));
    skeletonScreen = Skeleton.bind(courseList)
        .adapter(courseAdapter)
        .load(R.layout.item_course_list_skeleton)
        .shimmer(false)
        .show();
    courseAdapter = new CourseListAdapter2(0);
    String search = getIntent().getStringExtra(SEARCH_KEY);
    // A missing extra skips the network call and shows the empty view at once.
    if (search != null) search(search);
    else {
      emptyCourse.setVisibility(View.VISIBLE);
      courseList.setVisibility(View.GONE);
    }
  }

  /**
   * The back icon closes the screen.
   */
  @OnClick(R.id.ic_back) public void onViewClicked() {
    finish();
  }
}
