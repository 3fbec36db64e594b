/*
 * Shows the courses stored in the local greenDAO course table as a list, with an optional name
 * search and a line showing storage use. Every change to what is shown funnels into loadCourses:
 * creation, submitting a search, clearing it, and any UpdateDownloadCourseEvent. loadCourses
 * re-reads all rows and filters them by the keyword held in searchKeyword. The storage line is
 * rebuilt on creation and on each resume from the lesson folder under the app's external downloads
 * directory. The nested adapter draws each row and opens the detail screen on tap, and the
 * activity stays registered on the EventBus from onCreate to onDestroy.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.UpdateDownloadCourseEvent;
import com.talbetra.edu.model.CourseDb;
import com.talbetra.edu.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.NumberUtils;
import app.image.EventTracker;
import app.edu.core.util.FileSizeUtils;
import app.image.ImageUtil;
import app.model.TrackEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadCourseActivity extends BaseActivity {

    @BindView(R.id.search_edit_text)
    public EditText searchEditText;
    @BindView(R.id.search_bar)
    public LinearLayout searchBar;
    @BindView(R.id.clear_search)
    public ImageView clearSearch;
    @BindView(R.id.search_iv)
    public ImageView searchToggle;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.total_size_tv)
    public TextView totalSizeTv;
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;

    /**
     * Created in onCreate before the first load; each loadCourses call with a non-empty result
     * replaces its whole data set.
     */
    private CourseListAdapter adapter;

    /**
     * Filter used by loadCourses, where empty means no filter; typing alone never changes it, only
     * a search submission or the clear button does.
     */
    private String searchKeyword = "";

    /**
     * Routes the four bound clicks: search_iv swaps the title and search icon for the search bar
     * and cancel button, and cancel_btn swaps them back. Cancel leaves searchKeyword as it was, so
     * a filtered list stays filtered after the bar closes.
     */
    @OnClick({R.id.back_iv, R.id.clear_search, R.id.search_iv, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_search:
                // Emptying the box alone would not refilter, so the keyword is also reset and the
                // list reloaded.
                searchEditText.setText("");
                searchKeyword = "";
                loadCourses();
                break;
            case R.id.search_iv:
                searchBar.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
                searchToggle.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_btn:
                if (searchBar.isShown()) {
                    searchBar.setVisibility(View.GONE);
                    titleTv.setVisibility(View.VISIBLE);
                    searchToggle.setVisibility(View.VISIBLE);
                    cancelBtn.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(searchEditText);
                }
                break;
        }
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // A soft keyboard action (null event) or the key-down of a hardware key updates the keyword;
        // the key-up is ignored. Returning false lets the default editor action still run.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            String s = v.getText().toString();
            if (!StringUtils.isEmpty(s)) {
                searchKeyword = s;
            } else if (!StringUtils.isEmpty(searchKeyword)) {
                searchKeyword = "";
            }
            loadCourses();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download_course);
        super.onCreate(savedInstanceState);
        addErrorView(new int[]{44, 0});
        adapter = new CourseListAdapter();
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        courseRv.setAdapter(adapter);
        // The DAO is cached on the application object and created lazily from the session;
        // loadCourses dereferences it without a check, so it must be set before the first load
        // below.
        if (EduApp.sInst.courseDbDao == null) {
            EduApp.sInst.courseDbDao = EduApp.sInst.daoSession.getCourseDbDao();
        }
        loadCourses();
        // Only toggles the clear button; the list is refiltered on an editor action, not on each
        // keystroke.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        updateTotalSize();
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the list from the database each time rather than patching the adapter, then shows
     * either the rows or the empty state and reports the shown names to the tracker.
     */
    private void loadCourses() {
        // Clears greenDAO's identity scope so the query returns freshly read entities instead of
        // cached objects that may be out of date.
        EduApp.sInst.courseDbDao.detachAll();
        List<CourseDb> courseDbs = EduApp.sInst.courseDbDao.queryBuilder().list();
        // Matching is a case-sensitive substring test, and rows with a null name never match:
        // keyword "Math" keeps "Math 101" but drops "math 101".
        if (courseDbs != null && !StringUtils.isEmpty(searchKeyword)) {
            List<CourseDb> matched = new ArrayList<>();
            for (CourseDb courseDb : courseDbs) {
                if (courseDb.getName() != null && courseDb.getName().contains(searchKeyword)) {
                    matched.add(courseDb);
                }
            }
            courseDbs = matched;
        }
        // Both an empty table and a search with no hits end in the empty-state view.
        if (courseDbs != null && courseDbs.size() > 0) {
            adapter.setNewInstance(courseDbs);
            errorView.setVisibility(View.GONE);
            // Joins the shown names with commas and drops the trailing one: ["A", "B"] gives
            // "A,B," and then "A,B". The list is non-empty here, so the delete always has a
            // character to remove.
            StringBuilder sb = new StringBuilder();
            for (CourseDb courseDb : courseDbs) {
                sb.append(courseDb.getName());
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("课程名称", sb.toString());
            EventTracker.track(TrackEvent.DJWDHC, map);
        } else {
            errorView.showEmpty();
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the figure reflects files added or removed while the
        // activity was not in front.
        updateTotalSize();
    }

    private void updateTotalSize() {
        totalSizeTv.setText(String.format(getString(R.string.choose_downloaded_size), getUsedSize(this), NumberUtils.format(NumberUtils.getFreeSpace())));
    }

    /**
     * Static so it can be called without an instance; returns the size string built by
     * FileSizeUtils for the lesson folder, or "0B" when that folder does not exist yet.
     */
    public static String getUsedSize(Context context) {
        String dirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/lesson";
        File dir = new File(dirPath);
        if (dir.exists()) {
            return FileSizeUtils.getDirSize(dirPath);
        } else {
            return "0B";
        }
    }

    /**
     * Reloads the list whenever an UpdateDownloadCourseEvent is posted while the activity is
     * registered.
     */
    @Subscribe
    public void updateCourse(UpdateDownloadCourseEvent event) {
        loadCourses();
    }

    public static class CourseListAdapter extends BaseQuickAdapter<CourseDb, BaseViewHolder> {

        /**
         * Private, so rows are only built through the activity's own instance, each from
         * item_course_list.
         */
        private CourseListAdapter() {
            super(R.layout.item_course_list);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, CourseDb data) {
            // Type 1 gets the live icon and every other type the playback icon; a null or empty
            // open time is replaced by fixed placeholder text.
            holder.setImageResource(R.id.course_type_iv, data.getType() == 1 ? R.drawable.ic_course_live : R.drawable.ic_course_playback)
                    .setText(R.id.title_tv, data.getName())
                    .setText(R.id.start_time_tv, String.format(getContext().getString(R.string.start_course_time), TextUtils.isEmpty(data.getOpenTime()) ? "暂无" : data.getOpenTime()))
                    .setText(R.id.duration_tv, String.format(getContext().getString(R.string.duration_course_new), String.valueOf(data.getPeriod())));
            // The three price and count views in the shared row layout are hidden for every row
            // here.
            TextView priceTv = holder.getView(R.id.origin_price_tv);
            priceTv.setVisibility(View.GONE);
            priceTv = holder.getView(R.id.price_tv);
            priceTv.setVisibility(View.GONE);
            priceTv = holder.getView(R.id.num_tv);
            priceTv.setVisibility(View.GONE);
            // The four avatar views are looked up by name, header_iv0 to header_iv3, and all are
            // hidden first, because a recycled holder may still show avatars from an earlier row.
            CircleImageView[] headers = new CircleImageView[4];
            View container = holder.getView(R.id.headers_layout);
            Context context = getContext();
            for (int i = 0; i < headers.length; i++) {
                headers[i] = container.findViewById(context.getResources().getIdentifier("header_iv" + i, "id", context.getPackageName()));
                headers[i].setVisibility(View.GONE);
            }
            // An empty string still splits into one empty element, so count is at least 1 whenever
            // the URL string is non-null.
            String[] headerUrls = data.getHeaderUrls().split(",");
            int count = headerUrls.length;
            if (count > 0) {
                // With count 2, indexes 0 and 1 get images and index 2 does nothing. With count 5,
                // indexes 0 to 2 get images, and at index 3 the fourth view is made visible
                // without loading any URL before the loop breaks.
                for (int i = 0; i < count + 1; i++) {
                    if (i == 3) {
                        headers[i].setVisibility(View.VISIBLE);
                        break;
                    }
                    if (i < count) {
                        ImageUtil.loadImageWithPlaceholder(context, headers[i], headerUrls[i], 0);
                        headers[i].setVisibility(View.VISIBLE);
                    }
                }
            }
            // The closure captures this row's data, so the listener is reset on every bind to
            // match the current item.
            holder.itemView.setOnClickListener(view -> {
                CourseDownloadDetailActivity.skip(context, data, 2, null);
            });
        }
    }

}
