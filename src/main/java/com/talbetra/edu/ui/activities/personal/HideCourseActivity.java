/*
 * Loads the user's courses from shopUser/findMyClass with ifDel 1 into a RecyclerView, with an
 * optional course-name filter, and lets each row be sent to shopUser/delMyClass with ifDel 2 or
 * opened. The activity owns the search bar and the list request. Its nested adapter draws the
 * rows, tracks which row's mark layer is open, sends the delMyClass request, and fetches
 * course_cache/info before opening a live or replay screen. The two halves talk over EventBus: a
 * successful delMyClass posts a HideCourseEvent with where 2, and the activity's subscriber
 * removes that row and posts a RefreshMyCourseEvent. The activity registers on the bus at the end
 * of onCreate and unregisters in onDestroy.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talbetra.edu.R;
import com.talbetra.edu.event.HideCourseEvent;
import com.talbetra.edu.event.RefreshMyCourseEvent;
import com.talbetra.edu.model.CourseIntro;
import com.talbetra.edu.model.HideCourse;
import com.talbetra.edu.model.MineCourse;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.net.ReqResultListener;
import app.image.ImageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HideCourseActivity extends BaseActivity {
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
    @BindView(R.id.course_rv)
    public RecyclerView courseRv;
    /**
     * Created in onCreate before any request is sent; the event handler still null-checks it.
     */
    private HideCourseAdapter courseAdapter;
    /**
     * Sent as courseName on every list request, and an empty string means no filter. It changes
     * only through the editor action and the clear button, so typing alone never refetches.
     */
    private String searchKeyword = "";


    @SuppressWarnings("unused")
    @Subscribe
    public void hideCourse(HideCourseEvent event) {
        // Events with any other where value are ignored.
        if (event.where == 2) {
            // The bounds check also drops the -1 sent when the course id was no longer found, so
            // only an in-range index removes a row.
            if (courseAdapter != null && event.position >= 0 && event.position < courseAdapter.getData().size()) {
                // event.position is the index of the hidden course in the list when the server
                // answered, or -1 if the course is no longer in the list.
                courseAdapter.getData().remove(event.position);
                courseAdapter.notifyDataSetChanged();
                // Removing the last row swaps in the same empty-state view that a successful empty
                // result shows.
                if (courseAdapter.getData().size() == 0) {
                    errorView.setEmptyView(R.drawable.ic_hide_no_data);
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            // Posted for every where-2 event, even when no row matched, so RefreshMyCourseEvent
            // subscribers hear of every successful delMyClass.
            EventBus.getDefault().post(new RefreshMyCourseEvent());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_hide_course);
        super.onCreate(savedInstanceState);
        courseAdapter = new HideCourseAdapter(this);
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        courseRv.setAdapter(courseAdapter);
        // Set up before the first request, because every request callback writes to errorView.
        addErrorView(new int[]{44, 0});
        // The first fetch uses the empty keyword, which gives the unfiltered list.
        requestCourses();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear button; no request is sent while typing.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
        });

        // A soft keyboard action (null event) or the key-down of a hardware key runs the search;
        // the key-up is ignored. Both paths return false, so the editor still does its default
        // handling.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                String searchText = v.getText().toString();
                // Non-empty text becomes the new keyword. Empty text refetches only if a filter
                // was active. Example: with keyword "abc", submitting an empty box sets the
                // keyword to "" and loads the full list; submitting the empty box again sends
                // nothing.
                if (!StringUtils.isEmpty(searchText)) {
                    searchKeyword = searchText;
                    requestCourses();
                } else if (!StringUtils.isEmpty(searchKeyword)) {
                    searchKeyword = "";
                    requestCourses();
                }
                return false;
            }
            return false;
        });

        // EventBus needs a @Subscribe method on the class to register; hideCourse is that method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.clear_search, R.id.search_iv, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Clearing resets the keyword and always refetches, even when no filter was active.
            case R.id.clear_search:
                searchEditText.setText("");
                searchKeyword = "";
                requestCourses();
                break;
            // Only swaps the title and search icon for the search bar and cancel button; nothing
            // is requested until an editor action.
            case R.id.search_iv:
                searchBar.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
                searchToggle.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_btn:
                // Cancel acts only while the search bar is shown, and it restores the title row.
                // It leaves searchKeyword and the list as they are, so a filtered list stays
                // filtered.
                if (searchBar.isShown()) {
                    searchBar.setVisibility(View.GONE);
                    titleTv.setVisibility(View.VISIBLE);
                    searchToggle.setVisibility(View.VISIBLE);
                    cancelBtn.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(searchEditText);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET with ifDel 1 and the current keyword. Each callback hides the keyboard and then
     * sets errorView to match the result.
     */
    private void requestCourses() {
        Request.Builder.create("shopUser/findMyClass").client(RConcise.inst().rClient("talbetra"))
                .addParam("ifDel", 1).addParam("courseName", searchKeyword).setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String responseData) {
                        KeyboardUtils.hideSoftInput(searchEditText);
                        errorView.setVisibility(View.GONE);
                        try {
                            MineCourse courseData = new Gson().fromJson(responseData, MineCourse.class);
                            // Code 0 means success for this endpoint, while delMyClass uses 1.
                            if (courseData.code == 0) {
                                // A null data list returns with the error view hidden and the
                                // adapter's rows unchanged.
                                if (courseData.data == null) {
                                    return;
                                }
                                // Only a non-empty list replaces the adapter's rows. An empty one
                                // shows the empty-state view instead, without calling setList.
                                if (courseData.data.size() > 0 && courseRv != null) {
                                    courseAdapter.setList(courseData.data);
                                    return;
                                }
                                errorView.setEmptyView(R.drawable.ic_hide_no_data);
                                errorView.setVisibility(View.VISIBLE);
                            } else {
                                // Any other code shows the server's msg as a toast, followed by
                                // the error state.
                                ToastUtils.showShort(courseData.msg);
                                errorView.showError();
                                errorView.setVisibility(View.VISIBLE);
                            }

                        } catch (JsonSyntaxException e) {
                            // Malformed JSON gets a generic error toast and the error state; only
                            // JsonSyntaxException is caught here.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                            errorView.showError();
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorMsg) {
                        // The base listener's handling runs first, then the keyboard is hidden and
                        // the error state shown.
                        super.onError(e, errorMsg);
                        KeyboardUtils.hideSoftInput(searchEditText);
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        super.onFailure(code, errorMsg);
                        KeyboardUtils.hideSoftInput(searchEditText);
                        errorView.showError();
                        errorView.setVisibility(View.VISIBLE);
                    }
                }).get();
    }

    /**
     * Row adapter for MineCourse.DataBean items. clickEnabled blocks a second detail request while
     * one is in flight. expandedPosition holds the adapter position of the row whose mark layer is
     * open, or -1 when none is.
     */
    public static class HideCourseAdapter extends BaseQuickAdapter<MineCourse.DataBean, BaseViewHolder> {
        private boolean clickEnabled = true;
        private int expandedPosition = -1;

        private HideCourseAdapter(Context context) {
            super(R.layout.item_course_list);
        }


        @Override
        public void convert(@NonNull BaseViewHolder holder, MineCourse.DataBean item) {
            // For type 1, the icon depends on liveStatus: 1, 2 and 3 each have their own, and any
            // other value falls back to the replayable icon. Every other type gets the playback
            // icon.
            if (item.type == 1) {
                switch (item.liveStatus) {
                    case 1:
                        holder.setImageResource(R.id.course_type_iv, R.drawable.ic_living);
                        break;
                    case 2:
                        holder.setImageResource(R.id.course_type_iv, R.drawable.ic_unstart);
                        break;
                    case 3:
                        holder.setImageResource(R.id.course_type_iv, R.drawable.ic_play_comlete);
                        break;
                    default:
                        holder.setImageResource(R.id.course_type_iv, R.drawable.ic_replayable);
                        break;
                }
            } else {
                holder.setImageResource(R.id.course_type_iv, R.drawable.ic_course_playback);
            }
            // An empty or null open_time is replaced by a fixed placeholder text; class_hour goes
            // through String.valueOf before formatting.
            holder.setText(R.id.title_tv, item.name).setText(R.id.start_time_tv, String.format(getContext().getString(R.string.start_course_time),
                    TextUtils.isEmpty(item.open_time) ? "暂无" : item.open_time))
                    .setText(R.id.duration_tv, String.format(getContext().getString(R.string.duration_course_new), String.valueOf(item.class_hour)));

            // The hide button is shown on every row, and tapping it opens that row's mark layer.
            ImageView hideIv = (ImageView) holder.getView(R.id.hide_iv);
            hideIv.setVisibility(View.VISIBLE);
            FrameLayout hideFl = (FrameLayout) holder.getView(R.id.mark_fl);

            hideIv.setOnClickListener(v -> showMarkLayer(hideFl, holder, v));

            // Price, original price and count views are hidden on every row.
            TextView tvOriginPrice = (TextView) holder.getView(R.id.origin_price_tv);
            tvOriginPrice.setVisibility(View.GONE);
            TextView priceTV = (TextView) holder.getView(R.id.price_tv);
            priceTV.setVisibility(View.GONE);

            TextView numTV = (TextView) holder.getView(R.id.num_tv);
            numTV.setVisibility(View.GONE);

            // The four header views are looked up by name, header_iv0 to header_iv3, inside the
            // headers layout. All are hidden first, so a recycled row keeps no faces from its
            // previous item.
            CircleImageView[] headerIv = new CircleImageView[4];
            View headersLayout = holder.getView(R.id.headers_layout);
            for (int i = 0; i < headerIv.length; i++) {
                int id = getContext().getResources().getIdentifier("header_iv" + i, "id", getContext().getPackageName());
                headerIv[i] = headersLayout.findViewById(id);
                headerIv[i].setVisibility(View.GONE);
            }

            // teacherList is reassigned from item.list() on each bind, so the item itself is
            // changed while binding.
            item.teacherList = item.list();
            if (item.teacherList != null) {
                int size = item.teacherList.size();
                if (size > 0) {
                    // the fourth header is only made visible, without an image, once there are more than three teachers
                    for (int i = 0; i < size + 1; i++) {
                        // The loop runs up to size inclusive, so it reaches i == 3 whenever size
                        // is 3 or more. With three teachers, headers 0 to 2 get images and header
                        // 3 is shown too. With two, i == 2 fails i < size and the loop ends.
                        if (i == 3) {
                            headerIv[i].setVisibility(View.VISIBLE);
                            break;
                        }
                        if (i < size) {
                            MineCourse.DataBean.TeachersBean bean = item.teacherList.get(i);
                            // A null teacher entry leaves its header hidden.
                            if (bean != null) {
                                ImageUtil.loadImageWithPlaceholder(getContext(), headerIv[i], bean.headUrl, 0);
                                headerIv[i].setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            // The click goes through onItemClick, which ignores it while a detail request is
            // pending.
            holder.itemView.setOnClickListener(v -> onItemClick(item, v));

            TextView descTv = (TextView) holder.getView(R.id.desc_tv);
            TextView actionTv = (TextView) holder.getView(R.id.action_tv);

            descTv.setText(R.string.my_hide_desc);
            actionTv.setText(R.string.my_hide_action);
            // The action button sends the delMyClass request for this row's course.
            actionTv.setOnClickListener(v -> onHideClick(item, holder, hideFl, v));

            // When no layer is open, the row's layer is hidden. While one is open, rebinding
            // leaves each row's layer as it was.
            if (expandedPosition == -1) {
                hideFl.setVisibility(View.GONE);
            }

            // This lets a touch on any row close an open layer first.
            holder.itemView.setOnTouchListener((v, event) -> onRowTouch(v, event));
        }

        // a touch on a row closes an open mark layer and consumes the touch
        private boolean onRowTouch(View v, MotionEvent event) {
            // The open position is saved before the reset, so notifyItemChanged rebinds that row
            // with expandedPosition already -1, which hides its layer. Example: with the layer
            // open on row 4, a touch on row 1 rebinds row 4 hidden and never reaches row 1's
            // click.
            int position = expandedPosition;
            if (position != -1) {
                expandedPosition = -1;
                notifyItemChanged(position);
                return true;
            }
            return false;
        }

        private void onHideClick(MineCourse.DataBean item, BaseViewHolder holder, FrameLayout hide, View view) {
            // The row to remove is looked up again by course id when the server answers.
            requestHideCourse(item.id);
            // The layer is hidden and the open marker cleared at once, before the server answers.
            hide.setVisibility(View.GONE);
            expandedPosition = -1;
        }

        private void showMarkLayer(FrameLayout hide, BaseViewHolder holder, View view) {
            hide.setVisibility(View.VISIBLE);
            // getAdapterPosition is read at tap time. It gives -1 (RecyclerView.NO_POSITION) if
            // the row is being removed, which reads as no layer open.
            expandedPosition = holder.getAdapterPosition();
        }

        private void onItemClick(MineCourse.DataBean item, View v) {
            // clickEnabled is reset only in the detail request's callbacks, so taps on every row
            // are ignored until one of them runs.
            if (clickEnabled) {
                clickEnabled = false;
                openCourseDetail(getContext(), item.id);
            }
        }

        /**
         * Sends a GET with the course id as shopId and ifDel 2. The cast needs the adapter's
         * context to be a BaseActivity; otherwise it throws ClassCastException.
         */
        private void requestHideCourse(String shopId) {
            Request.Builder.create("shopUser/delMyClass").client(RConcise.inst().rClient("talbetra"))
                    .addParam("shopId", shopId).addParam("ifDel", 2).setActivity((BaseActivity) getContext())
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String responseData) {
                            try {
                                HideCourse courseData = new Gson().fromJson(responseData, HideCourse.class);
                                // Code 1 means success here. The index is searched by id when the
                                // answer arrives, since rows may have moved or gone since the tap.
                                // Example: with rows [a, b, c] and id b, current is 1; if b is
                                // gone, it stays -1.
                                if (courseData.code == 1) {
                                    int current = -1;
                                    for (int i = 0; i < getData().size(); i++) {
                                        if (TextUtils.equals(getData().get(i).id, shopId)) {
                                            current = i;
                                            break;
                                        }
                                    }
                                    // Where 2 is the only value HideCourseActivity.hideCourse acts
                                    // on.
                                    EventBus.getDefault().post(new HideCourseEvent(current, 2));
                                } else {
                                    // For any other code, the data field is shown as the toast
                                    // text.
                                    ToastUtils.showShort(courseData.data);
                                }
                            } catch (JsonSyntaxException e) {
                                ToastUtils.showShort(R.string.prompt_error_data);
                            }
                        }

                        @Override
                        public void onError(Exception e, String errorMsg) {
                            // Errors and failures only reach the base listener. The row stays, and
                            // its layer was already closed in onHideClick.
                            super.onError(e, errorMsg);
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            super.onFailure(code, errorMsg);
                        }
                    }).get();
        }

        /**
         * Fetches course_cache/info with the course id as a path segment. Every callback,
         * including error and failure, sets clickEnabled back to true, so rows become tappable
         * again.
         */
        private void openCourseDetail(Context context, String courseId) {
            Request.Builder.create("course_cache/info").client(RConcise.inst().rClient("talbetra"))
                    .addPath(courseId).setActivity((BaseActivity) context).respStrListener(new ReqResultListener() {
                @Override
                public void onSuccess(String responseData) {
                    clickEnabled = true;
                    try {

                        CourseIntro res = new Gson().fromJson(responseData, CourseIntro.class);
                        // A null parse result, as Gson gives for an empty body, opens nothing and
                        // shows no toast.
                        if (res != null) {
                            CourseIntro.Lesson lesson = res.lesson;
                            // Only liveStatus "1" opens the live screen, and it reads
                            // res.house.channelId; without a house that is reported as bad data.
                            // Every other status, or a missing lesson, opens the replay screen.
                            if (lesson != null && "1".equals(lesson.liveStatus)) {
                                if (res.house == null) {
                                    ToastUtils.showShort(R.string.prompt_error_data_course);
                                    return;
                                }
                                // The live screen gets both the course id and the house's
                                // channelId; the replay screen gets only the course id.
                                Intent liveIntent = new Intent(context, LiveCourseDetailActivity.class);
                                liveIntent.putExtra("course_id", courseId);
                                liveIntent.putExtra("channel_id", res.house.channelId);
                                context.startActivity(liveIntent);
                            } else {
                                Intent replayIntent = new Intent(context, ReplayDetailActivity.class);
                                replayIntent.putExtra("course_id", courseId);
                                context.startActivity(replayIntent);
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        // Malformed JSON gets the course-data error toast; clickEnabled was
                        // already reset at the top.
                        ToastUtils.showShort(R.string.prompt_error_data_course);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception e, String errorMsg) {
                    clickEnabled = true;
                    ToastUtils.showShort(R.string.prompt_error_data_course);
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    clickEnabled = true;
                    ToastUtils.showShort(R.string.prompt_error_data_course);
                }
            }).get();
        }

    }
}
