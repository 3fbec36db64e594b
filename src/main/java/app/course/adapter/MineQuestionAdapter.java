/*
 * Lists the user's questions with title, content and time. Answered questions also get a reply
 * block with the replier's avatar, name and text. Questions are only added through addQuestions,
 * which appends and then redraws the whole list. The Context used to load avatars is captured when
 * holders are created.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;
import com.talbetra.edu.model.MineQuestion;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问题列表
 */
public class MineQuestionAdapter extends RecyclerView.Adapter<MineQuestionAdapter.QuestionHolder> {


    private Context context;

    /**
     * Public and only appended to by this class; the adapter reads it directly for counts and
     * binding.
     */
    public List<MineQuestion.ListBean> questions = new ArrayList<>();

    /**
     * Appends after existing entries, so repeated calls build up pages in order.
     */
    public void addQuestions(List<MineQuestion.ListBean> questions) {
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineQuestionAdapter.QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for avatar loading in onBindViewHolder, which runs only after a holder has been
        // created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_question, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  MineQuestionAdapter.QuestionHolder holder, int position) {
        MineQuestion.ListBean bean = questions.get(position);

        holder.questionTitleTv.setText(bean.course_name);
        holder.questionContentTv.setText(bean.content);
        holder.questionTimeTv.setText(bean.created_at);

        //1为已回復
        if (bean.status == 1) {
            // Status 1 shows the four reply views and fills them; every other status hides them.
            holder.replyFlagFl.setVisibility(View.VISIBLE);
            holder.replyTextTv.setVisibility(View.VISIBLE);
            holder.replyBottomBorder.setVisibility(View.VISIBLE);
            holder.replyUserFl.setVisibility(View.VISIBLE);

            ImageUtil.loadImageWithPlaceholder(context, holder.replyUserHeadIv, bean.reply_headurl, 0);
            holder.replyUserNameTv.setText(bean.reply_name);
            holder.replyTextTv.setText(bean.reply_content);
        } else {
            // Hiding is needed because a recycled holder may still show the reply of an earlier
            // answered question. The old texts stay set but are not visible.
            holder.replyFlagFl.setVisibility(View.GONE);
            holder.replyTextTv.setVisibility(View.GONE);
            holder.replyBottomBorder.setVisibility(View.GONE);
            holder.replyUserFl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Looks up every view once, so binding does not search the layout again.
     */
    public static class QuestionHolder extends RecyclerView.ViewHolder {

        public TextView questionTitleTv;
        public TextView questionContentTv;
        public TextView questionTimeTv;

        public FrameLayout replyFlagFl;
        public View replyBottomBorder;
        public FrameLayout replyUserFl;
        public CircleImageView replyUserHeadIv;
        public TextView replyUserNameTv;
        public TextView replyTextTv;

        public QuestionHolder(@NonNull View view) {
            super(view);

            questionTitleTv = view.findViewById(R.id.question_title);
            questionContentTv = view.findViewById(R.id.question_content);
            questionTimeTv = view.findViewById(R.id.question_time);

            replyFlagFl = view.findViewById(R.id.replay_flag);
            replyBottomBorder = view.findViewById(R.id.replay_bottom_border);
            replyUserFl = view.findViewById(R.id.replay_user);
            replyUserHeadIv = view.findViewById(R.id.replay_user_head_img);
            replyUserNameTv = view.findViewById(R.id.replay_user_name);
            replyTextTv = view.findViewById(R.id.replay_text);
        }
    }
}
