/*
 * Section list adapter that shows question numbers in rows of up to five cells, with header rows
 * naming each group. Each cell is coloured by its record's mark and, when tapped, either posts a
 * SkipQuesEvent on the default EventBus or opens AnswerOrAnalysisActivity for paperId, depending
 * on sheetType. packageName and resources are read once in the constructor so that convert can
 * look up the cell view ids by name for each row it binds.
 */
package com.talbetra.edu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SkipQuesEvent;
import com.talbetra.edu.model.QuestionSection;
import com.talbetra.edu.model.QuestionSheet;
import com.talbetra.edu.ui.activities.question.AnswerOrAnalysisActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 答题卡
 */
public class AnswerSheetAdapter extends BaseSectionQuickAdapter<QuestionSection, BaseViewHolder> {
    /**
     * Value 1 hides dividers and opens AnswerOrAnalysisActivity on tap; 2 uses two-colour cell
     * backgrounds; any other value uses three colours.
     */
    public int sheetType;
    public String packageName;
    public Resources resources;
    public long paperId;

    /**
     * Starts with no data; mContext must be set before the package name and resources are read
     * from it.
     */
    public AnswerSheetAdapter(int sheetType, Context context, long paperId) {
        super(R.layout.item_answer_sheet_list_child, R.layout.item_answer_sheet_list_group, null);
        this.sheetType = sheetType;
        this.mContext = context;
        this.paperId = paperId;

        packageName = mContext.getPackageName();
        resources = mContext.getResources();
    }


    @Override
    public void convertHead(BaseViewHolder helper, QuestionSection item) {
        helper.setText(R.id.group_name_tv, item.header);
        // 类型1不显示分割线
        if (sheetType == 1) {
            helper.getView(R.id.divider).setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QuestionSection item) {
        TextView[] quesTvs = new TextView[5];

        for (int i = 0; i < 5; i++) {

            // Looks up ids named ques_tv0 to ques_tv4, so the child layout has to define all five.
            quesTvs[i] = helper.getView(resources.getIdentifier("ques_tv" + i, "id", packageName));

            // Cells past the row's record count are made INVISIBLE rather than GONE, so the
            // remaining cells keep their positions.
            if (i < item.t.size()) {
                QuestionSheet.Data.GetExamNumberInfo.Record tData = item.t.get(i);
                // tData is captured for each cell, so each listener acts on its own record's
                // number.
                quesTvs[i].setOnClickListener(v -> {
                    if (sheetType != 1)
                        EventBus.getDefault().post(new SkipQuesEvent(tData.number));
                    else {
                        AnswerOrAnalysisActivity.skip(mContext, 2, paperId, tData.number);
                    }
                });
                quesTvs[i].setText(String.valueOf(tData.number));

                // Mark 0 shows grey text; any other mark shows the primary colour.
                quesTvs[i].setTextColor(ContextCompat.getColor(mContext, item.t.get(i).mark == 0 ? R.color.gray_999 : R.color.colorPrimary));
                if (sheetType == 2) {
                    quesTvs[i].setBackgroundResource(item.t.get(i).mark == 0 ? R.drawable.question_shape_circle_gray : R.drawable.question_shape_circle_blue);
                } else {
                    // Mark 0 gives grey, 1 gives green, and any other value, such as 2, gives red.
                    quesTvs[i].setBackgroundResource(item.t.get(i).mark == 0 ? R.drawable.question_shape_circle_gray : (item.t.get(i).mark == 1 ? R.drawable.question_shape_circle_green : R.drawable.question_shape_circle_red));
                }
                quesTvs[i].setVisibility(View.VISIBLE);
            } else {
                quesTvs[i].setVisibility(View.INVISIBLE);
            }
        }

        // Rows of type 1 keep the divider state left in the layout.
        if (sheetType != 1) {
            // 下一项是分组头或已到末尾时显示分割线
            boolean isLast = true;
            // At position 4 with a header at 5, the divider shows; at the last position the lookup
            // is skipped and isLast stays true.
            if (helper.getAdapterPosition() + 1 < getData().size()) {
                isLast = getData().get(helper.getAdapterPosition() + 1).isHeader;
            }

            helper.getView(R.id.divider).setVisibility(isLast ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the base count unchanged.
        return super.getItemCount();
    }
}
