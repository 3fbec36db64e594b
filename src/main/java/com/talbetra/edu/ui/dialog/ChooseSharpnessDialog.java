/*
 * Shows a bottom sheet listing a lesson's UrlSource options and lets the user pick one. The list
 * given to the constructor is handed to SharpnessAdapter in onCreate, and each row shows the
 * source's name, highlighted when isSelected is set. Tapping an unselected row makes it the only
 * selected entry, posts an UpdateSharpnessEvent with it on the default EventBus and redraws the
 * list. Tapping the already selected row does nothing.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.UpdateSharpnessEvent;
import com.talbetra.edu.model.Lesson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChooseSharpnessDialog extends Dialog {

    /**
     * The UrlSource objects are the caller's own, so selection flags set by taps change them
     * directly.
     */
    private ArrayList<Lesson.UrlSource> sources;
    private SharpnessAdapter adapter;

    @BindView(R.id.sharpness_rv)
    public RecyclerView sharpnessRv;

    private Context context;

    public ChooseSharpnessDialog(@NonNull Context context, ArrayList<Lesson.UrlSource> sources) {
        super(context, R.style.DialogStyle);
        this.sources = sources;
        this.context = context;
    }

    /**
     * Keeps the existing attributes but spans the full width, wraps the height and anchors the
     * window to the bottom edge.
     */
    public void setWindowLayout() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public void initContentView() {
        setContentView(R.layout.dialog_choose_sharpness);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setWindowLayout();

        adapter = new SharpnessAdapter();
        sharpnessRv.setLayoutManager(new LinearLayoutManager(context));
        sharpnessRv.setAdapter(adapter);
        adapter.setList(sources);
    }

    /**
     * Static, so it holds no reference to the dialog; it reads its context and data through
     * BaseQuickAdapter.
     */
    public static class SharpnessAdapter extends BaseQuickAdapter<Lesson.UrlSource, BaseViewHolder> {

        public SharpnessAdapter() {
            super(R.layout.item_dialog_sharpness);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Lesson.UrlSource item) {
            helper.setText(R.id.name_tv, item.name);
            helper.setTextColor(R.id.name_tv, ContextCompat.getColor(getContext(), item.isSelected ? R.color.index_tab_txt : R.color.gray_333));
            // The divider is hidden only on the last row; with three items it shows under
            // positions 0 and 1.
            helper.setVisible(R.id.divider, helper.getLayoutPosition() != getItemCount() - 1);

            // A new listener is set on each bind, so it captures the item now shown in the reused
            // row.
            helper.itemView.setOnClickListener(view -> onItemSelected(item, view));
        }

        private void onItemSelected(Lesson.UrlSource item, View view) {
            if (!item.isSelected) {
                item.isSelected = true;
                // Clears every other flag, so after a tap the tapped source is the only one
                // selected.
                for (Lesson.UrlSource one : getData()) {
                    if (one != item) one.isSelected = false;
                }
                EventBus.getDefault().post(new UpdateSharpnessEvent(item));
                // A full refresh is needed because the previously selected row, wherever it is,
                // must also lose its highlight.
                notifyDataSetChanged();
            }
        }
    }
}
