/*
 * Renders an answer sheet as grouped rows of question circles, with up to five records per row
 * taken from each QuestionSection's data. The mode value changes the behaviour: in mode 1 the
 * circles show record.num and a tap opens AnswerOrAnalysisActivity for the paper, while in other
 * modes they show examNumber and a tap posts a SkipQuesEvent. Mode 2 colours circles by isDone and
 * the other modes colour them by status. The package name and Resources captured in the
 * constructor are used to find the five circle views by name.
 */
package app.course.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SkipQuesEvent;
import com.talbetra.edu.model.QuestionSection;
import com.talbetra.edu.model.SheetModel.Sheet.Section.Record;
import com.talbetra.edu.ui.activities.question.AnswerOrAnalysisActivity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import org.greenrobot.eventbus.EventBus;

public class AnswerSheetAdapter extends BaseSectionQuickAdapter<QuestionSection, BaseViewHolder> {
    private int mode;
    private long paperId;
    private String packageName;
    private Resources resources;

    public AnswerSheetAdapter(int mode, Context context, long paperId) {
        // No initial list is passed here, so the sections must be supplied later through the base
        // adapter.
        super(R.layout.item_answer_sheet_list_group, R.layout.item_answer_sheet_list_child, null);
        this.mode = mode;
        this.paperId = paperId;
        packageName = context.getPackageName();
        resources = context.getResources();
    }

    private void onQuestionClick(Record record, View view) {
        if (mode != 1) {
            // skip to corresponding question when activity gets the event object
            EventBus.getDefault().post(new SkipQuesEvent(record.examNumber));
        } else {
            AnswerOrAnalysisActivity.skip(getContext(), 2, paperId, record.num);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QuestionSection item) {
        TextView[] questions = new TextView[5];
        for (int i = 0; i < 5; ++i) {
            // The views are looked up as ques_tv0 to ques_tv4, so the child layout must declare
            // those ids; getIdentifier returns 0 for a name it cannot find.
            questions[i] = helper.getView(resources.getIdentifier("ques_tv" + i, "id", packageName));
            // A row with 3 records fills ques_tv0 to ques_tv2 and hides ques_tv3 and ques_tv4.
            // INVISIBLE keeps their space, so the circles stay in the same columns from row to
            // row.
            if (i < item.data.size()) {
                Record record = item.data.get(i);
                questions[i].setOnClickListener((View v) -> onQuestionClick(record, v));
                questions[i].setText(String.valueOf(mode != 1 ? record.examNumber : record.num));
                // In every mode, status 0 gives gray text and any other status gives the primary
                // colour.
                questions[i].setTextColor(ContextCompat.getColor(getContext(),
                        record.status == 0 ? R.color.question_circle_gray : R.color.colorPrimary));
                // set question status color (gray on default)
                if (mode == 2) {
                    questions[i].setBackgroundResource(record.isDone ?
                            R.drawable.question_shape_circle_blue :
                            R.drawable.question_shape_circle_gray);
                } else {
                    // Status 0 maps to gray, 1 to blue and any other value to red.
                    int res;
                    switch (record.status) {
                        case 0:
                            res = R.drawable.question_shape_circle_gray;
                            break;
                        case 1:
                            res = R.drawable.question_shape_circle_blue;
                            break;
                        default:
                            res = R.drawable.question_shape_circle_red;
                            break;
                    }
                    questions[i].setBackgroundResource(res);
                }
                questions[i].setVisibility(View.VISIBLE);
            } else {
                questions[i].setVisibility(View.INVISIBLE);
            }
        }
        if (mode != 1) {
            // show the divider only before the next group header or after the last row
            boolean isGroupHeader = helper.getBindingAdapterPosition() + 1 < getData().size() ?
                    getData().get(helper.getBindingAdapterPosition() + 1).isHeader : true;
            helper.getView(R.id.divider).setVisibility(isGroupHeader ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void convertHeader(@org.jetbrains.annotations.NotNull BaseViewHolder helper, QuestionSection item) {
        helper.setText(R.id.group_name_tv, item.header);
        // Only mode 1 hides the header divider; the other modes leave it as the layout defines it.
        if (mode == 1)      // hide dividing line
            helper.getView(R.id.divider).setVisibility(View.GONE);
    }
}
