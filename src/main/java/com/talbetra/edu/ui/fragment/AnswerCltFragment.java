/*
 * Shows a material-based question: AnswerFragment supplies the shared question views, and this
 * fragment fills cltLl with the material text and images and lets a divider be dragged. In
 * onCreateView it starts a thread that loads the Material row for testQuestion's material id. That
 * thread turns the row's ChildAttr parts into a column of TextViews and ImageViews, then posts the
 * image loads and the finished list through handler. A ConstraintSet cloned from parentCl is
 * reused by dragEvent, so a DragViewEvent carrying this question's exam number moves divider_fl to
 * the event's bias.
 */
package com.talbetra.edu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.db.MaterialDao;
import com.talbetra.edu.event.DragViewEvent;
import com.talbetra.edu.model.ChildAttr;
import com.talbetra.edu.model.Material;
import com.talbetra.edu.ui.activities.PicturePreviewActivity;
import com.talbetra.edu.ui.view.DragConstraintLayout;

import app.ui.span.BitmapImageSpan;
import app.image.ImageUtil;
import app.image.NumberUtils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AnswerCltFragment extends AnswerFragment {

    @BindView(R.id.divider_iv)
    public ImageView dividerIv;
    @BindView(R.id.divider_fl)
    public FrameLayout dividerFl;
    @BindView(R.id.parent_cl)
    public DragConstraintLayout parentCl;
    @BindView(R.id.clt_ll)
    public LinearLayout cltLl;

    /**
     * Stays null until onCreateView clones it, so dragEvent depends on the view already being
     * created.
     */
    private ConstraintSet constraintSet;

    public static AnswerCltFragment newInstance2(int type, int question, int total, long paperName, int where) {
        AnswerCltFragment fragment = new AnswerCltFragment();
        Bundle args = new Bundle();
        args.putInt("question", question);
        args.putInt("type", type);
        args.putInt("total", total);
        args.putLong("paper_name", paperName);
        args.putInt("where", where);
        fragment.setArguments(args);
        return fragment;
    }

    private void startLoading() {
        new Thread(this::buildMaterialText).start();
    }

    private void buildMaterialText() {
        Context context = getContext();
        Material material = EduApp.sInst.materialDao.queryBuilder()
                .where(MaterialDao.Properties.MId.eq(testQuestion.getMaterialId())).build().unique();
        // unique returns null when no row matches, and in that case nothing is added to cltLl.
        if (material == null) {
            return;
        }
        List<ChildAttr> mContent = material.getMaterial();
        //最终要渲染出来的views
        if (mContent != null && mContent.size() > 0) {
            ArrayList<View> views = new ArrayList<>();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // tv and ssb form the current text run: parts are appended to ssb until a large image
            // ends the run, and tv gets ssb as its text only when it is added to views.
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            tv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
            tv.setLineSpacing(0, 1.5f);
            tv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
            for (int i = 0; i < mContent.size(); i++) {
                ChildAttr attr = mContent.get(i);
                if (!TextUtils.isEmpty(attr.getImage())) {
                    // small images are inlined into the text, larger ones get their own view
                    if (!TextUtils.isEmpty(attr.getHeight())
                            && Integer.parseInt(attr.getHeight().replace("px", "")) <= 90) {
                        // For example, a height of 80px (80 <= 90) reaches this branch, while
                        // 120px or an empty height takes the else branch; a height such as 80.5px
                        // makes parseInt throw on this thread.
                        Bitmap bitmap = null;
                        try {
                            URL address = new URL(attr.getImage());
                            // The download runs synchronously on the worker thread; after an
                            // IOException or an undecodable stream, bitmap stays null and the part
                            // is skipped.
                            bitmap = BitmapFactory.decodeStream(address.openStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            // A one-character placeholder is appended so that the image span
                            // covers exactly the last character, from length-1 to length.
                            ssb.append("i");
                            bitmap.setDensity(170);
                            BitmapImageSpan imageSpan = new BitmapImageSpan(context, bitmap);
                            ssb.setSpan(imageSpan, ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        ImageView iv = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = NumberUtils.dp2px(context, 10);
                        iv.setAdjustViewBounds(true);
                        // Example: a 1080px-wide screen at 3x density gives 1080 - 180 = 900px
                        // maximum width and 2250px maximum height, and adjustViewBounds keeps the
                        // image's aspect ratio inside those limits.
                        int max = ScreenUtils.getScreenWidth() - NumberUtils.dp2px(context, 60);
                        iv.setMaxWidth(max);
                        iv.setMaxHeight((int) (max * 2.5f));
                        iv.setLayoutParams(layoutParams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);

                        handler.post(() -> bindTitleImage(context, iv, attr));

                        // The current text run is closed before the image so that text and images
                        // keep their order, and contains stops the same TextView from being added
                        // twice when two images are adjacent.
                        if (!views.contains(tv)) {
                            views.add(tv);
                            tv.setText(ssb);
                        }

                        views.add(iv);
                        // A new run starts only if more parts follow; after the last part the old
                        // tv is already in views, so the check after the loop adds nothing.
                        if (i != mContent.size() - 1) {
                            tv = new TextView(context);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                            tv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                            tv.setLineSpacing(0, 1.5f);
                            tv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                            ssb = new SpannableStringBuilder();
                        }
                    }
                } else if (!TextUtils.isEmpty(attr.getTxt())) {
                    // The material stores line breaks as a backslash followed by n, and they
                    // become real newlines here.
                    ssb.append(attr.getTxt().replace("\\n", "\n"));
                    // Only a first part that is text gets styled: a leading @ is dropped, and if
                    // at least five characters remain, the first four are colored, so "@Part one"
                    // becomes "Part one" with "Part" colored.
                    if (i == 0) {
                        if (ssb.toString().startsWith("@")) {
                            ssb.delete(0, 1);
                        }
                        if (ssb.length() >= 5) {
                            ssb.setSpan(new ForegroundColorSpan(context.getResources()
                                    .getColor(R.color.index_tab_txt)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            // Adds the last text run when no image closed it, which also covers material made only
            // of text.
            if (!views.contains(tv)) {
                views.add(tv);
                tv.setText(ssb);
            }
            handler.post(() -> addQuesViews(views));
        }
    }

    private void openTitlePreview(Context context, ChildAttr attr, View id) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(attr.getImage());
        intent.putStringArrayListExtra("PICTURE_PREVIEW", urls);
        startActivity(intent);
    }

    private void bindTitleImage(Context context, ImageView iv, ChildAttr attr) {
        ImageUtil.loadImageWithErrorPlaceholder(context, iv, attr.getImage(), 0);
        iv.setOnClickListener(v -> openTitlePreview(context, attr, v));
    }

    private void addQuesViews(ArrayList views) {
        for (Object view : views) {
            View v = (View) view;
            // The binding's unbind sets cltLl to null, so views that arrive after that are
            // dropped.
            if (cltLl != null) {
                cltLl.addView(v);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_clt_fragmentt;
    }


    @Subscribe
    public void dragEvent(DragViewEvent event) {
        // An event is applied only when its number matches this question's exam number, the same
        // number given to parentCl in onCreateView.
        if (event.number == testQuestion.getExamNumber()) {
            constraintSet.setVerticalBias(R.id.divider_fl, event.bias);
            constraintSet.applyTo(parentCl);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        startLoading();
        parentCl.setNumber(testQuestion.getExamNumber());
        // The clone captures parentCl's constraints as inflated, so each drag changes only
        // divider_fl's vertical bias and reapplies everything else unchanged.
        constraintSet = new ConstraintSet();
        constraintSet.clone(parentCl);
        return view;
    }
}
