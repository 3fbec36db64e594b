/*
 * Lists submitted homework with the author's avatar, name and phone, the score, text and time, a
 * like count, and a four-column grid of images. Tapping the like control sends a GET to
 * tasks/uptaskLike. If the reply parses, the like text is replaced with the returned
 * count_uptask_like followed by 人.
 */
package app.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.model.ChosenHomework.ListBean;
import com.talbetra.edu.model.HomeworkLike;
import com.talbetra.edu.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.net.ReqResultListener;
import app.image.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeworkAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    public HomeworkAdapter(int layoutResId, @Nullable List<ListBean> data) {
        super(layoutResId, data);
    }

    private void likeHomework(ListBean bean, Context context, TextView likeView, View view) {
        // A null parse result leaves the text unchanged, and malformed JSON shows the data-error
        // toast.
        ReqResultListener listener = new ReqResultListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The count the server returns replaces the text; it is not added to the old
                    // number.
                    HomeworkLike like = new com.google.gson.Gson().fromJson(response, HomeworkLike.class);
                    if (like != null) {
                        String value = like.count_uptask_like + "人";
                        likeView.setText(value);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    e.printStackTrace();
                }
            }
        };
        // Only the homework id is sent, and the context must be a BaseActivity because of the
        // cast.
        Request.Builder.create("tasks/uptaskLike").client(RConcise.inst().rClient("talbetra"))
                .addParam("uptask_id", bean.id)
                .setActivity((BaseActivity) context)
                .respStrListener(listener).get();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final ListBean item) {
        Context context = getContext();
        CircleImageView avatarView = helper.getView(R.id.user_avatar);
        TextView nameView = helper.getView(R.id.username);
        TextView phoneView = helper.getView(R.id.user_phone);
        TextView scoreView = helper.getView(R.id.score);
        TextView contentView = helper.getView(R.id.homework_content);
        TextView timeView = helper.getView(R.id.homework_time);
        TextView likeView = helper.getView(R.id.homework_like);
        RecyclerView imagesView = helper.getView(R.id.homework_picture);
        LinearLayout likeBtn = helper.getView(R.id.like_btn);
        ImageUtil.loadImageWithPlaceholder(context, avatarView, item.avatarUrl, 0);
        nameView.setText(item.nickname);
        phoneView.setText(item.phone);
        int score = item.score;
        // Scores under 10 are passed through float, so 7 shows as "7.0" while 12 stays "12".
        if (score < 10) {
            scoreView.setText(String.valueOf((float) score));
        } else {
            scoreView.setText(String.valueOf(score));
        }
        contentView.setText(item.content);
        timeView.setText(item.created_at);
        likeView.setText(item.uptask_like_count + "人");
        // item and likeView are captured per bind, so both the request and its result apply to
        // this row.
        likeBtn.setOnClickListener((view) -> likeHomework(item, context, likeView, view));
        // Each bind sets a new layout manager and a new HomeworkImageAdapter, which receives this
        // row's item.img list and its layout position.
        imagesView.setLayoutManager(new GridLayoutManager(context, 4));
        imagesView.setAdapter(new HomeworkImageAdapter(
                R.layout.item_img_grid, item.img, helper.getLayoutPosition()));
    }
}
