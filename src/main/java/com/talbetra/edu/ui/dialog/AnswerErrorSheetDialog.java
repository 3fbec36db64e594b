/*
 * Shows a full-screen dialog listing question numbers grouped by section; tapping a number posts a
 * SkipQuesEvent on EventBus's default bus. SectionAdapter renders QuestionSection items: a header
 * shows the section name, and each content row shows up to five numbers in red circles.
 * RecordGridAdapter instead packs a flat list of records five per row and colors each cell by
 * status. Sections can be supplied through setSections before the dialog is created, because the
 * adapter is built in the constructor.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SkipQuesEvent;
import com.talbetra.edu.model.QuestionSection;
import com.talbetra.edu.model.SheetModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerErrorSheetDialog extends Dialog {
    private Context context;
    /**
     * Created in the constructor so that setSections can run before onCreate attaches the adapter
     * to the list.
     */
    private SectionAdapter sectionAdapter;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.sheet_rv)
    public RecyclerView sheetRv;

    /**
     * The sheet ID goes only to the adapter, which stores it as paperId.
     */
    public AnswerErrorSheetDialog(@NonNull Context context, long sheetId) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.sectionAdapter = new SectionAdapter(context, sheetId);
    }

    /**
     * -1 equals MATCH_PARENT, so the window fills the screen in both directions.
     */
    private void setupWindowLayout() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -1;
        getWindow().setAttributes(layoutParams);
    }

    public void setSections(List<QuestionSection> list) {
        this.sectionAdapter.setList(list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_answer_error_sheet);
        ButterKnife.bind(this);
        this.titleTv.setText(R.string.question_answer_sheet);
        this.sheetRv.setAdapter(this.sectionAdapter);
        this.sheetRv.setLayoutManager(new LinearLayoutManager(this.context));
        setupWindowLayout();
    }

    /**
     * Whichever bound view triggers this, and the binding class wires it to the back icon, the
     * result is simply dismissal.
     */
    @OnClick(2131296432)
    public void onViewClicked(View view) {
        dismiss();
    }

    /**
     * The constructor is private, so only code inside AnswerErrorSheetDialog can create this
     * adapter.
     */
    public static class RecordGridAdapter extends BaseQuickAdapter<SheetModel.Sheet.Section.Record, BaseViewHolder> {
        private String packageName;
        private Resources resources;

        private RecordGridAdapter(Context context) {
            super(R.layout.item_answer_sheet_list_child);
            this.packageName = context.getPackageName();
            this.resources = context.getResources();
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, SheetModel.Sheet.Section.Record record) {
            // Each row layout holds five cells whose IDs, ques_tv0 to ques_tv4, are resolved by
            // name through getIdentifier.
            TextView[] textViews = new TextView[5];
            final int position = holder.getBindingAdapterPosition();
            for (int i = 0; i < 5; i++) {
                String str = "id";
                textViews[i] = (TextView) holder.getView(this.resources.getIdentifier("ques_tv" + i, str, this.packageName));
                // Row position times five plus the cell index gives the record index. With 12
                // records, the third row (position 2) fills cells 0 and 1 from records 10 and 11,
                // and cells 2 to 4 fall past the end.
                int dataIndex = (position * 5) + i;
                if (dataIndex < getData().size()) {
                    final SheetModel.Sheet.Section.Record record2 = (SheetModel.Sheet.Section.Record) getData().get(dataIndex);
                    textViews[i].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The event carries the flat 0-based record index, whereas
                            // SectionAdapter posts the record's num.
                            EventBus.getDefault().post(new SkipQuesEvent(dataIndex));
                        }
                    });
                    textViews[i].setText(String.valueOf(record2.num));
                    int status = record2.status;
                    int grayColor = R.color.gray_999;
                    // Status 0 gets gray text; every other status gets the primary color.
                    textViews[i].setTextColor(ContextCompat.getColor(getContext(), status == 0 ? grayColor : R.color.colorPrimary));
                    // Status 0 gives a gray circle, 1 a green one, and any other value a red one.
                    textViews[i].setBackgroundResource(record2.status == 0 ? R.drawable.question_shape_circle_gray : record2.status == 1 ? R.drawable.question_shape_circle_green : R.drawable.question_shape_circle_red);
                    // 0 is View.VISIBLE; the reset is needed because recycled rows may have been
                    // hidden earlier.
                    textViews[i].setVisibility(0);
                } else {
                    // INVISIBLE rather than GONE keeps empty cells holding their space, so partial
                    // rows stay aligned.
                    textViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Ceiling division by five gives the row count: 12 records give (12 + 4) / 5 = 3 rows,
            // and 0 records give 0.
            return (getData().size() + 4) / 5;
        }
    }

    public static class SectionAdapter extends BaseSectionQuickAdapter<QuestionSection, BaseViewHolder> {
        private String packageName;
        private Resources resources;
        private Context context;
        private long paperId;

        public SectionAdapter(Context context, long sheetId) {
            // The first layout is for header items and the second for content rows; the list
            // starts empty until setList is called.
            super(R.layout.item_answer_sheet_list_group, R.layout.item_answer_sheet_list_child, null);
            this.context = context;
            this.paperId = sheetId;
            this.packageName = this.context.getPackageName();
            this.resources = this.context.getResources();
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, QuestionSection quesHeader) {
            TextView[] textViews = new TextView[5];
            for (int i = 0; i < 5; i++) {
                String str = "id";
                textViews[i] = (TextView) holder.getView(this.resources.getIdentifier("ques_tv" + i, str, this.packageName));
                // Only the first five records of a content item are drawn; any beyond that have no
                // cell.
                if (i < quesHeader.data.size()) {
                    final SheetModel.Sheet.Section.Record record = quesHeader.data.get(i);
                    textViews[i].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            EventBus.getDefault().post(new SkipQuesEvent(record.num));
                        }
                    });
                    textViews[i].setText(String.valueOf(record.num));
                    textViews[i].setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                    // Every record gets the red circle and primary color here, whatever its
                    // status.
                    textViews[i].setBackgroundResource(R.drawable.question_shape_circle_red);
                    textViews[i].setVisibility(0);
                } else {
                    textViews[i].setVisibility(View.INVISIBLE);
                }
            }
            // The divider shows under the last item and under a row followed by a header, and 8
            // (GONE) hides it between rows of the same section. For items [header, row, row,
            // header, row], the row at 1 hides it, while the rows at 2 and 4 show it.
            boolean showDivider = true;
            if (holder.getBindingAdapterPosition() + 1 < getData().size()) {
                showDivider = ((QuestionSection) getData().get(holder.getBindingAdapterPosition() + 1)).isHeader;
            }
            holder.getView(R.id.divider).setVisibility(showDivider ? 0 : 8);
        }

        @Override
        public void convertHeader(BaseViewHolder baseViewHolder, QuestionSection quesHeader) {
            // Header items only display their section name; their data is not read.
            baseViewHolder.setText(R.id.group_name_tv, quesHeader.header);
        }
    }
}
