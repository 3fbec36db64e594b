/*
 * Lets the user write a question for one course, pick one of the course's question tags and post
 * it. onCreate reads the course id and name from the launching intent, hides the header's search,
 * filter and count views, and sets up a horizontal tag list before calling loadTags. loadTags
 * fills TagAdapter with the server's tags and preselects the first one, and TagAdapter keeps one
 * tag selected as the user taps. submitQuestion reads the typed text and the selected tag's id
 * from the adapter's data, posts them with the course id, and closes the screen once the server
 * reports success.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.reflect.TypeToken;
import com.talbetra.edu.R;
import com.talbetra.edu.model.QATagModel;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.net.ReqResultListener;
import app.image.JsonUtils;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * COURSE_NAME and COURSE_ID are the intent extra keys a caller sets; courseId is sent with both
 * the tag request and the submission.
 */
public class QASubmitActivity extends BaseActivity {
    public static final String COURSE_NAME = "course_name";
    public static final String COURSE_ID = "course_id";
    private String courseId;
    private TagAdapter tagAdapter;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.search_iv)
    public ImageView searchIv;
    @BindView(R.id.filter_iv)
    public ImageView filterIv;
    @BindView(R.id.num_tv)
    public TextView numTv;
    @BindView(R.id.course_name_tv)
    public TextView courseNameTv;
    @BindView(R.id.tag_rv)
    public RecyclerView tagRv;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.content_edt)
    public EditText contentEdt;
    @BindView(R.id.bottom_fl)
    public FrameLayout bottomFl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qa_submit);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            titleTv.setText(R.string.edit_question);
            courseId = intent.getStringExtra(COURSE_ID);
            courseNameTv.setText(intent.getStringExtra(COURSE_NAME));
            searchIv.setVisibility(View.GONE);
            filterIv.setVisibility(View.GONE);
            numTv.setVisibility(View.GONE);

            tagAdapter = new TagAdapter();
            tagRv.setAdapter(tagAdapter);
            tagRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

            // Tags are requested only after the adapter is attached, because onSuccess writes
            // straight into tagAdapter.
            loadTags();
        } else {
            ToastUtils.showShort(R.string.no_course_id);
        }
    }

    /**
     * Fetches the course's tags with a GET and decodes the JSON body as a list of QATagModel.
     */
    private void loadTags() {
        Request.Builder.create("course/qa/tag/list").addParam("course_id", courseId)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            List<QATagModel> models = JsonUtils.fromJson(response, new TypeToken<ArrayList<QATagModel>>() {
                            }.getType());
                            if (models != null && models.size() > 0) {
                                // Preselecting the first tag means a user who never taps a tag
                                // still submits with one; if tags A, B and C arrive, A is shown
                                // selected.
                                models.get(0).isSelected = true;
                                tagAdapter.setList(models);
                            } else {
                                // An empty or null list leaves the adapter empty, so a later
                                // submit stops at the missing-tag prompt.
                                ToastUtils.showShort(R.string.prompt_no_data_tag);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }
                }).get();
    }

    @OnClick({R.id.back_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
        // Both bound views route here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_btn:
                submitQuestion();
                break;
        }
    }

    private void submitQuestion() {
        String content = contentEdt.getText().toString();
        // Only zero-length text is rejected; text made only of spaces passes this check.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.qa_prompt_content);
            return;
        }
        String tagId = "";
        // Takes the first tag whose isSelected flag is set; TagAdapter's tap handler leaves at
        // most one tag selected, so this is the chosen one.
        for (QATagModel tagModel : tagAdapter.getData()) {
            if (tagModel.isSelected) {
                tagId = tagModel.id;
                break;
            }
        }
        // Catches both the case where no tag is selected and a selected tag whose id is empty or
        // null.
        if (TextUtils.isEmpty(tagId)) {
            ToastUtils.showShort(R.string.qa_prompt_tag);
            return;
        }
        // The three values go out as parameters of a POST; the screen stays open unless
        // JsonUtils.isSuccess accepts the reply.
        Request.Builder.create("course/qa").addParam("course_id", courseId).addParam("tag_id", tagId).addParam("content", content)
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (JsonUtils.isSuccess(response)) {
                            ToastUtils.showShort(R.string.qa_result_success);
                            QASubmitActivity.this.finish();
                        } else {
                            ToastUtils.showShort(R.string.qa_result_fail);
                        }
                    }
                }).post();
    }

    /**
     * Horizontal tag chips backed by QATagModel objects, whose isSelected flag is the only record
     * of the user's choice.
     */
    public static class TagAdapter extends BaseQuickAdapter<QATagModel, BaseViewHolder> {

        public TagAdapter() {
            super(R.layout.item_submit_qa_tag, null);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, QATagModel item) {
            TextView textView = helper.getView(R.id.qa_tag_tv);
            textView.setText(item.name);
            textView.setSelected(item.isSelected);
            // Selected chips get the primary colour and the selected view state; the others get
            // the live_meeting colour.
            textView.setTextColor(ContextCompat.getColor(getContext(), item.isSelected ? R.color.colorPrimary : R.color.live_meeting));
            helper.itemView.setOnClickListener(v -> {
                onTagClick(helper, v);
            });
        }

        /**
         * Single-choice toggle: the tapped row's layout position becomes the only selected item,
         * then every row is redrawn. With four tags and a tap on the third, the flags become
         * false, false, true, false.
         */
        private void onTagClick(BaseViewHolder helper, View v) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).isSelected = i == helper.getLayoutPosition();
            }
            notifyDataSetChanged();
        }
    }
}
