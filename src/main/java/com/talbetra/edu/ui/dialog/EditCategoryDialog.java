/*
 * Lets the user choose which categories are hidden in a full-width dialog pinned to the top of the
 * window, then saves that choice to the server. setCategories stores the caller's list, and every
 * display fills the adapter with fresh copies of it: onCreate does this on the first show and show
 * does it afterwards. Toggles therefore change only the copies, so dismissing without saving
 * leaves the caller's objects untouched. The adapter lays the categories out three per row and
 * flips a category's isDisplay flag when an editable tag is tapped. The confirm button sends the
 * ids with isDisplay 0, and on a success code the presenter reloads its categories and the dialog
 * closes.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Base;
import com.talbetra.edu.model.Category;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.presenter.index.IndexPresenter;

import app.net.ReqResultListener;
import app.image.JsonUtils;
import app.image.NumberUtils;

import java.util.ArrayList;

public class EditCategoryDialog extends Dialog {
    private IndexPresenter presenter;
    /**
     * Also cast to BaseActivity when the request is built, so it must be one.
     */
    private Context context;
    /**
     * The caller's list; the adapter only ever works on copies made by copyCategories.
     */
    private ArrayList<Category> categories;
    private EditCategoryAdapter adapter;

    @BindView(R.id.category_rv)
    public RecyclerView categoryRv;

    public EditCategoryDialog(@NonNull Context context, IndexPresenter presenter) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Copies the current window attributes, then makes the dialog full-width, as tall as its
     * content and anchored to the top.
     */
    public void applyTopLayout() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        getWindow().setAttributes(params);
    }

    public void initContentView() {
        setContentView(R.layout.dialog_edit_category);
    }

    @OnClick(R.id.sure_btn)
    public void onViewClicked() {
        saveCategories();
    }

    /**
     * 提交 isDisplay 为 0 的分类id
     */
    public void saveCategories() {
        // Joins the ids of selected categories with commas and drops the trailing comma: selected
        // ids 4 and 9 give "4,9". If none is selected, the parameter is sent as an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (Category category : adapter.getData()) {
            if (category.isDisplay == 0) {
                stringBuilder.append(category.categoryId);
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        Request
                .Builder
                .create("shopCourse/updateUserCategory")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("userId", EduApp.sUserId)
                .addParam("categoryId", stringBuilder.toString())
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Only code 1 counts as success: the presenter reloads, the dialog closes
                        // and a toast confirms. Any other code shows the server's msg, a null
                        // parse result does nothing, and a parse exception is only printed.
                        try {
                            Base base = JsonUtils.fromJson(result, Base.class);
                            if (base != null) {
                                if (base.code == 1) {
                                    presenter.loadCategories();
                                    EditCategoryDialog.this.dismiss();
                                    ToastUtils.showShort(R.string.set_success);
                                } else {
                                    ToastUtils.showShort(base.msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors and HTTP failures are left to the base listener, and the dialog stays
                    // open.
                    @Override
                    public void onError(Exception exception, String errorMsg) {
                        super.onError(exception, errorMsg);
                    }

                    @Override
                    public void onFailure(int httpCode, String httpMsg) {
                        super.onFailure(httpCode, httpMsg);
                    }
                }).get();
    }


    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    /**
     * Copies the four fields into new Category objects so that toggling isDisplay in the dialog
     * does not alter the caller's list; a null source returns null.
     */
    private static ArrayList<Category> copyCategories(ArrayList<Category> source) {
        if (source == null) {
            return null;
        }
        ArrayList<Category> copies = new ArrayList<>();
        for (Category category : source) {
            Category copy = new Category();
            copy.categoryId = category.categoryId;
            copy.categoryName = category.categoryName;
            copy.isDisplay = category.isDisplay;
            copy.isEditor = category.isEditor;
            copies.add(copy);
        }
        return copies;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        applyTopLayout();

        adapter = new EditCategoryAdapter(context);
        categoryRv.setAdapter(adapter);
        categoryRv.setLayoutManager(new LinearLayoutManager(context));

        // Shows copies on first creation too; show() swaps in fresh copies when it runs
        // afterwards.
        adapter.setList(copyCategories(categories));
    }

    @Override
    public void show() {
        // On the first call the adapter is still null, because onCreate only runs inside
        // super.show(). From then on every show discards earlier unsaved toggles by loading new
        // copies.
        if (categories != null && adapter != null) {
            adapter.setList(copyCategories(categories));
        }
        super.show();
    }

    public static class EditCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        /**
         * Width available to one tag, in dp, passed to fitTextSize.
         */
        private int itemWidth;

        /**
         * Screen width less 128dp, split three ways and converted to dp: on a 1080px screen at
         * density 3, (1080 - 384) / 3 = 232px, about 77dp.
         */
        public EditCategoryAdapter(Context context) {
            super(R.layout.item_edit_category_rv);
            // 每行三个，单个标签的可用宽度
            itemWidth = NumberUtils.px2dp(context, (ScreenUtils.getScreenWidth() - NumberUtils.dp2px(context, 128)) / 3);
        }

        @Override
        public int getItemCount() {
            // One row per three categories, rounded up: 7 categories give (7 + 2) / 3 = 3 rows,
            // and an empty list gives none.
            return (getData().size() + 2) / 3;
        }

        @Override
        public void convert(@NonNull BaseViewHolder viewHolder, Category item) {
            TextView[] textViews = new TextView[]{
                    viewHolder.getView(R.id.tag_tv_0),
                    viewHolder.getView(R.id.tag_tv_1),
                    viewHolder.getView(R.id.tag_tv_2)
            };
            Context context = getContext();
            for (int i = 0; i < 3; i++) {
                // Reads the row's categories by index from the full list: row 2 of 7 categories
                // covers indexes 6, 7 and 8.
                int index = viewHolder.getLayoutPosition() * 3 + i;
                if (index < getData().size()) {
                    textViews[i].setVisibility(View.VISIBLE);
                    Category temp = getData().get(index);
                    textViews[i].setText(temp.categoryName);
                    // isDisplay 0 marks the tag selected and gives it the index tab color; these
                    // are the ids saveCategories sends.
                    textViews[i].setSelected(temp.isDisplay == 0);
                    textViews[i].setTextColor(ContextCompat.getColor(context, temp.isDisplay == 0 ? R.color.index_tab_txt : R.color.gray_333));
                    // Only tags with isEditor 0 can be toggled. Others have their listener
                    // cleared, so a recycled view does not keep a toggle from an earlier bind.
                    if (temp.isEditor == 0) {
                        TextView textView = textViews[i];
                        textViews[i].setOnClickListener(v -> {
                            // XOR with 1 flips 0 and 1 on the copy, and the tag's look is updated
                            // in place without rebinding the row.
                            temp.isDisplay ^= 1;
                            textView.setSelected(temp.isDisplay == 0);
                            textView.setTextColor(ContextCompat.getColor(context, temp.isDisplay == 0 ? R.color.index_tab_txt : R.color.gray_333));
                        });
                    } else {
                        textViews[i].setOnClickListener(null);
                    }
                    NumberUtils.fitTextSize(context, textViews[i], temp.categoryName, itemWidth);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the tags of a
                    // short last row stay in their columns.
                    textViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
