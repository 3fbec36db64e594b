/*
 * Shows homework images as rounded thumbnails, each bound through the quick-adapter convert
 * callback. Tapping one posts a PreviewImg event on the default EventBus carrying the tapped
 * position, the previewType given at construction and the gridLayoutManager field. Whichever
 * subscriber receives that event decides how the preview is shown.
 */
package app.course.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.image.ImageUtil;
import app.image.RoundedCornersTransformation;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.event.PreviewImg;
import com.talbetra.edu.model.ChosenHomework;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeworkImageAdapter extends BaseQuickAdapter<ChosenHomework.ListBean.ImgBean, BaseViewHolder> {
    /**
     * Passed unchanged into every PreviewImg event, so subscribers can tell which list the tap
     * came from.
     */
    private int previewType;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<String> imageUrls = new ArrayList<>();

    public HomeworkImageAdapter(int layoutResId, @Nullable List<ChosenHomework.ListBean.ImgBean> data, int previewType) {
        super(layoutResId, data);
        this.previewType = previewType;
    }

    private void onImageClick(BaseViewHolder holder, View view) {
        // Uses the holder's current position as the tapped image index; the view argument is not
        // used.
        EventBus.getDefault().post(new PreviewImg(holder.getPosition(), previewType, gridLayoutManager));
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ChosenHomework.ListBean.ImgBean element) {
        ImageView imageView = holder.getView(R.id.homework_img);
        // Placeholder 0 and corner value 1 on all corners, the same as ChosenHomeworkAdapter's
        // nested image grid.
        ImageUtil.loadRoundedImage(getContext(), imageView, element.url, 0, 1, RoundedCornersTransformation.CornerType.ALL);
        holder.itemView.setOnClickListener(view -> onImageClick(holder, view));
    }
}
