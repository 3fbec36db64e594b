/*
 * Renders a list of featured homework posts, each showing the author's avatar, name, phone, score,
 * text, time, like count and a four-column grid of images. Rows are appended through addItems and
 * bound in onBindViewHolder. There, the like button sends a like request and writes the returned
 * count back into the same holder. Each row also builds its own nested HomeworkImageGridAdapter,
 * whose image taps are posted on the default EventBus as PreviewImg events for a subscriber
 * elsewhere to open.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.PreviewImg;
import com.talbetra.edu.model.ChosenHomework;
import com.talbetra.edu.model.HomeworkLike;
import com.talbetra.edu.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;
import app.net.ReqResultListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @descrption 精选作业列表
 */
public class ChosenHomeworkAdapter extends RecyclerView.Adapter<ChosenHomeworkAdapter.ChosenHomeworkViewHolder> {

    /**
     * Backing rows for the list; they only grow through addItems and nothing in this class clears
     * or replaces them.
     */
    private List<ChosenHomework.ListBean> items = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder, so binding and likeHomework rely on a holder
     * having been created first; likeHomework also casts it to BaseActivity.
     */
    private Context context;

    /**
     * Appends after the existing rows and redraws the whole list, keeping duplicates; for example,
     * two pages of 10 give 20 rows.
     */
    public void addItems(List<ChosenHomework.ListBean> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public List<ChosenHomework.ListBean> getItems() {
        return this.items;
    }

    /**
     * Returns null instead of throwing when the position is at or past the end; for example, with
     * 3 rows, position 3 gives null.
     */
    public ChosenHomework.ListBean getItem(int position) {
        if (items == null || items.size() <= position) return null;
        return items.get(position);
    }

    /**
     * Sends a GET to tasks/uptaskLike through the "talbetra" client with the homework id as
     * uptask_id, then writes the count from the reply into the given holder's like label; the view
     * argument is not used.
     */
    private void likeHomework(ChosenHomework.ListBean homework, ChosenHomeworkViewHolder holder, View view) {
        Request.Builder.create("tasks/uptaskLike").client(RConcise.inst().rClient("talbetra")).addParam("uptask_id", homework.id).setActivity((BaseActivity) context).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String successTxt) {
                // A reply that is not valid JSON shows a data-error toast and leaves the label at
                // its old count.
                try {
                    HomeworkLike likeModel = new Gson().fromJson(successTxt, HomeworkLike.class);
                    // When Gson yields null, the label keeps its current count.
                    if (likeModel != null) {
                        holder.likeCountView.setText(likeModel.count_uptask_like + "人");
                    }
                } catch (JsonSyntaxException jsonSyntaxException) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    jsonSyntaxException.printStackTrace();
                }
            }
        }).get();
    }

    /**
     * Each bind fills every field from the row at this position and replaces the row's click
     * listener and image grid.
     */
    @Override
    public void onBindViewHolder(@NonNull ChosenHomeworkViewHolder holder, int position) {
        ChosenHomework.ListBean curHomework = items.get(position);
        // 头像
        ImageUtil.loadImageWithPlaceholder(context, holder.avatarView, curHomework.avatarUrl, 0);
        // 名字
        holder.nameView.setText(curHomework.nickname);
        // 手机号
        holder.phoneView.setText(curHomework.phone);
        // 积分
        if (curHomework.score < 10) {
            // Below 10 the score goes through a float conversion, so it always shows a decimal
            // part such as "5.0"; from 10 up it is printed from the field's own value.
            holder.scoreView.setText(String.valueOf((float) curHomework.score));
        } else {
            holder.scoreView.setText(String.valueOf(curHomework.score));
        }
        // 内容
        holder.contentView.setText(curHomework.content);
        // 时间
        holder.timeView.setText(curHomework.created_at);
        // Shown with the "人" suffix, for example 12 becomes "12人", the same format likeHomework
        // writes after a like.
        holder.likeCountView.setText(curHomework.uptask_like_count + "人");
        // The listener captures this bind's homework and holder, so the like request uses that
        // homework's id.
        holder.likeButton.setOnClickListener(view -> likeHomework(curHomework, holder, view));

        // Each bind creates a fresh four-column layout manager and nested adapter, and passes the
        // row position so image taps can say which homework they came from.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        holder.imageListView.setLayoutManager(gridLayoutManager);
        HomeworkImageGridAdapter adapter = new HomeworkImageGridAdapter(curHomework.img, gridLayoutManager, position);
        holder.imageListView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ChosenHomeworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the parent's context for the later steps that read it.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_chosen_homework, parent, false);
        return new ChosenHomeworkViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's child views once, so binding does not repeat findViewById.
     */
    public static class ChosenHomeworkViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView phoneView;
        public TextView scoreView;
        public TextView contentView;
        public TextView timeView;
        public RecyclerView imageListView;
        public TextView likeCountView;
        public LinearLayout likeButton;

        public ChosenHomeworkViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_avatar);
            nameView = itemView.findViewById(R.id.username);
            phoneView = itemView.findViewById(R.id.user_phone);
            scoreView = itemView.findViewById(R.id.score);
            contentView = itemView.findViewById(R.id.homework_content);
            timeView = itemView.findViewById(R.id.homework_time);
            likeCountView = itemView.findViewById(R.id.homework_like);
            imageListView = itemView.findViewById(R.id.homework_picture);
            likeButton = itemView.findViewById(R.id.like_btn);
        }
    }

    /**
     * Shows one homework's images; the list passed in must not be null, because the constructor
     * iterates it.
     */
    public static class HomeworkImageGridAdapter extends RecyclerView.Adapter<HomeworkImageGridAdapter.HomeworkImageViewHolder> {

        private List<ChosenHomework.ListBean.ImgBean> images;
        private Context context;
        private int homeworkPosition;
        private GridLayoutManager layoutManager;
        private ArrayList<String> imageUrls = new ArrayList<>();

        /**
         * Copies each image's url into imageUrls in list order.
         */
        public HomeworkImageGridAdapter(List<ChosenHomework.ListBean.ImgBean> images, GridLayoutManager layoutManager, int position) {
            this.images = images;
            this.layoutManager = layoutManager;
            this.homeworkPosition = position;
            for (int i = 0; i < images.size(); i++) {
                ChosenHomework.ListBean.ImgBean img = images.get(i);
                imageUrls.add(img.url);
            }
        }

        /**
         * Posts a PreviewImg carrying the tapped image index, the owning homework's row position
         * and the grid's layout manager; the view argument is not used.
         */
        private void onImageClick(int position, View view) {
            EventBus.getDefault().post(new PreviewImg(position, homeworkPosition, layoutManager));
        }

        @Override
        public void onBindViewHolder(@NonNull HomeworkImageViewHolder holder, int position) {
            ChosenHomework.ListBean.ImgBean bean = images.get(position);
            // Loads the image with placeholder 0 and corner value 1 on all corners.
            ImageUtil.loadRoundedImage(context, holder.imageView, bean.url, 0, 1, RoundedCornersTransformation.CornerType.ALL);
            holder.itemView.setOnClickListener(view -> onImageClick(position, view));
        }

        @NonNull
        @Override
        public HomeworkImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The context is captured here and then used when binding images.
            context = parent.getContext();
            View v = LayoutInflater.from(context).inflate(R.layout.item_img_grid, parent, false);
            return new HomeworkImageViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public static class HomeworkImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public HomeworkImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.homework_img);
            }
        }
    }

}
