/*
 * Shows a bottom dialog where the user rates a lesson's teacher with stars and tags, then posts
 * the rating. setLessonId fetches the lesson's star levels into the shared evaluate field. show()
 * then fills the teacher header, sizes the bar to the number of levels and lists the tags of the
 * level scored 5. Moving the bar swaps in the matching level's tags, and submit posts the selected
 * tags with the score. The context is cast to BaseActivity for requests and to
 * ReplayDetailActivity on submit, so the dialog must be opened from such an activity.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Evaluate;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.widget.GridSpaceDecoration;
import app.image.NumberUtils;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.net.ReqResultListener;

import java.util.List;

public class EvaluateDialog extends Dialog {

    /**
     * Kept as passed to the constructor and cast only when a request is built or submitted, so a
     * wrong host type fails at that moment, not at construction.
     */
    private Context context;
    @BindView(R.id.teacher_iv)
    public CircleImageView teacherIv;
    @BindView(R.id.teacher_name_tv)
    public TextView teacherNameTv;
    @BindView(R.id.desc_tv)
    public TextView descTv;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.evaluate_tv)
    public TextView evaluateTv;
    @BindView(R.id.tag_rv)
    public RecyclerView tagRv;

    /**
     * Parsed with Integer.valueOf on submit, so it must be a decimal integer string; courseId
     * below has the same rule and must be set before submitting.
     */
    private String lessonId;
    private String courseId;
    /**
     * Last parsed star response; null until the first success, and read by show,
     * updateStarSelection and submitEvaluate.
     */
    private Evaluate evaluate;
    /**
     * Created in onCreate and empty until show or a rating change loads a level's tags; submit
     * reads the selection flags from its data.
     */
    private BrandAdapter adapter;

    public EvaluateDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Clamps any rating below 1 to one star, then shows the tags and description of the level
     * whose score equals the rating. Example: dragging to 0 sets progress 1, so rating becomes 1
     * and the score-1 level is shown. If no level matches, the current tags stay.
     */
    private void updateStarSelection(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < 1) {
            ratingBar.setProgress(1);
            rating = 1;
        }

        if (evaluate != null && evaluate.data != null) {
            // 选中指定评分项的标签
            for (Evaluate.Data.Star s : evaluate.data.starList) {
                // The float rating is compared exactly, so only a value equal to a level's score
                // switches the tags.
                if (rating == s.score) {
                    adapter.setList(s.brands);
                    evaluateTv.setText(s.description);
                    break;
                }
            }
        }
    }


    /**
     * Sends a GET to teacher_comment/star with lessonId as a path segment. It only stores the
     * result, so views are filled on the next show(), not when the response arrives.
     */
    private void requestStars() {
        Request.Builder.create("teacher_comment/star")
                .client(RConcise.inst().rClient("talbetra"))
                .addPath(lessonId)
                .setActivity(((BaseActivity) context))
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            // A parse exception leaves the previous evaluate in place.
                            evaluate = JsonUtils.fromJson(data, Evaluate.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorResp) {
                        super.onError(e, errorResp);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                }).get();
    }


    private void setDialogLayout() {
        setContentView(R.layout.dialog_evaluate);
    }

    private void setWindowLayout() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the theme's window settings and overrides
        // only size and gravity.
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Joins the ids of selected tags with commas. Example: selected ids 3 and 7 give "3,7". With
     * nothing selected it shows a prompt and sends nothing.
     */
    private void submitEvaluate() {
        // 获取选中的标签
        StringBuilder ids = new StringBuilder();
        for (Evaluate.Data.Star.Brands b : adapter.getData()) {
            if (b.isSelected) {
                ids.append(b.id).append(",");
            }
        }

        if (ids.length() > 0) {
            // Drops the trailing comma, turning "3,7," into "3,7".
            ids.deleteCharAt(ids.length() - 1);

            // Checked only after at least one tag is selected; if the host activity's intro is
            // null, the evaluation is not sent.
            if (((ReplayDetailActivity) context).getIntro() == null) {
                ToastUtils.showShort(R.string.evaluate_course_prompt);
                return;
            }

            // evaluate is non-null here because the adapter only gets tags from its levels. The
            // score is the bar's current rating, and the comment field is always a single space.
            Request.Builder.create("teacher_comment/comment")
                    .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("teacher_id", evaluate.data.teacherInfo.id)
                    .addParam("score", ratingBar.getRating())
                    .addParam("brands_id", ids.toString())
                    .addParam("lesson_id", Integer.valueOf(lessonId))
                    .addParam("course_id", Integer.valueOf(courseId))
                    .addParam("comment", " ")
                    .setActivity(((BaseActivity) context))
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            try {
                                Evaluate e = JsonUtils.fromJson(data, Evaluate.class);
                                // A null parse result shows no message and keeps the dialog open.
                                if (e != null) {
                                    // Only code 1 dismisses; any other code leaves the dialog open
                                    // for another try.
                                    if (e.code == 1) {
                                        ToastUtils.showShort(R.string.evaluate_success_prompt);
                                        EvaluateDialog.this.dismiss();
                                    } else {
                                        // Matches the server's exact already-evaluated text; a
                                        // null message throws, and the catch below turns that into
                                        // the data-error toast.
                                        if (e.message.equals("此用户已评价")) {
                                            ToastUtils.showShort(R.string.evaluate_again_prompt);
                                        } else {
                                            ToastUtils.showShort(R.string.evaluate_prompt);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort(R.string.prompt_error_data);
                            }
                        }

                        @Override
                        public void onError(Exception e, String errorResp) {
                            super.onError(e, errorResp);
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                        }
                    }).post();

        } else {
            ToastUtils.showShort(R.string.evaluate_tag_prompt);
        }
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Requests only when no id is set yet or the id changes. Example: calling with "12" twice
     * sends one request, and the second call reuses the cached evaluate.
     */
    public void setLessonId(String lessonId) {
        if (TextUtils.isEmpty(this.lessonId) || !this.lessonId.equals(lessonId)) {
            this.lessonId = lessonId;
            requestStars();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in the window's
        // content.
        setDialogLayout();
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setWindowLayout();
        adapter = new BrandAdapter(R.layout.item_evaluate_tag_rv, null);
        // Two-column grid whose spacing values are converted from dp to pixels for the screen
        // density.
        tagRv.addItemDecoration(new GridSpaceDecoration(NumberUtils.dp2px(getContext(), 18), NumberUtils.dp2px(getContext(), 5)));
        tagRv.setAdapter(adapter);
        tagRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Every rating change, including one set in code, goes through updateStarSelection so the
        // tags follow the bar.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> updateStarSelection(ratingBar1, rating, fromUser));
    }


    @OnClick({R.id.close_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.submit_btn:
                submitEvaluate();
                break;
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first show, so the views and adapter exist before they are
        // filled below.
        super.show();
        // If the response has not arrived yet, nothing is filled and no message is shown.
        if (evaluate != null && evaluate.code == 1 && evaluate.data != null && evaluate.data.starList != null) {
            ImageUtil.loadImageWithPlaceholder(getContext(), teacherIv, evaluate.data.teacherInfo.headurl, 0);
            teacherNameTv.setText(evaluate.data.teacherInfo.name);
            // Categories are joined with "、" and the last separator removed. Example: A and B give
            // "A、B". An empty list leaves descTv as it was.
            if (evaluate.data.teacherInfo.category.size() > 0) {
                StringBuilder category = new StringBuilder();
                for (Evaluate.Data.TeacherInfo.Category c : evaluate.data.teacherInfo.category) {
                    category.append(c.name).append("、");
                }
                descTv.setText(category.deleteCharAt(category.length() - 1));
            }
            // The bar gets one star per level and starts full, so five levels give five stars with
            // all five selected.
            int size = evaluate.data.starList.size();
            ratingBar.setNumStars(size);

            // 默认选中5星
            ratingBar.setProgress(size);
            // Loads the tags of the level scored 5 and stops at the first match; if none has score
            // 5, the tag list stays as it was.
            for (Evaluate.Data.Star s : evaluate.data.starList) {
                if (s.score == 5) {
                    adapter.setList(s.brands);
                    evaluateTv.setText(s.description);
                    return;
                }
            }
        } else if (evaluate != null) {
            ToastUtils.showShort(R.string.prompt_error_data);
        }
    }

    /**
     * Selection lives in each item's isSelected flag, not in the adapter, and submitEvaluate reads
     * those flags.
     */
    public static class BrandAdapter extends BaseQuickAdapter<Evaluate.Data.Star.Brands, BaseViewHolder> {

        public BrandAdapter(int layoutResId, @Nullable List<Evaluate.Data.Star.Brands> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Evaluate.Data.Star.Brands item) {
            TextView tagTv = helper.getView(R.id.tag_tv);
            tagTv.setText(item.name);
            // Color and selected state both come from the flag, so each rebind redraws the tag
            // correctly.
            tagTv.setTextColor(ContextCompat.getColor(getContext(), item.isSelected ? R.color.qa_like_txt : R.color.gray_999));
            tagTv.setSelected(item.isSelected);
            tagTv.setOnClickListener(v -> toggleBrand(item, helper, v));
        }

        /**
         * Flips the flag and rebinds only this row, so its color and selected state refresh
         * without redrawing the grid.
         */
        private void toggleBrand(Evaluate.Data.Star.Brands item, BaseViewHolder helper, View v) {
            item.isSelected = !item.isSelected;
            notifyItemChanged(helper.getAdapterPosition());
        }

    }
}
