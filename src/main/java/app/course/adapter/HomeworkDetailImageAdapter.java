/*
 * Shows the images of a homework detail as rounded thumbnails. Tapping one opens
 * PicturePreviewActivity with every image url and the tapped index. The url list is built once in
 * the constructor from the initial data, so items added later do not appear in the preview list.
 */
package app.course.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.HomeworkDetail;
import com.talbetra.edu.ui.activities.PicturePreviewActivity;

import app.image.ImageUtil;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * imageUrls keeps the constructor data's urls in the same order as the rows, so a row index
 * matches its preview index.
 */
public class HomeworkDetailImageAdapter extends BaseQuickAdapter<HomeworkDetail.ImgBean, BaseViewHolder> {
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Stream use requires API 24, and data must not be null here because it is streamed directly.
     */
    @RequiresApi(api = 24)
    public HomeworkDetailImageAdapter(int layoutResId, @Nullable List<HomeworkDetail.ImgBean> data) {
        super(layoutResId, data);
        data.stream().forEach(imgBean -> addImageUrl(imgBean));
    }

    private void openPreview(BaseViewHolder holder, View view) {
        // Nothing opens when no urls were collected.
        if (imageUrls.size() > 0) {
            // 查看图片
            Intent intent = new Intent(getContext(), PicturePreviewActivity.class);
            intent.putStringArrayListExtra("PICTURE_PREVIEW", imageUrls);
            // The holder's position becomes the starting image index; for example, tapping the
            // third thumbnail opens at index 2.
            intent.putExtra("PICTURE_INDEX", holder.getPosition());
            getContext().startActivity(intent);
        }
    }

    private void addImageUrl(HomeworkDetail.ImgBean item) {
        imageUrls.add(item.url);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, HomeworkDetail.ImgBean element) {
        ImageView imageView = holder.getView(R.id.homework_img);
        // Uses the ic_zhanwei placeholder and a corner radius of 2dp, converted to pixels for the
        // current screen.
        ImageUtil.loadRoundedImage(getContext(), imageView, element.url, R.drawable.ic_zhanwei, NumberUtils.dp2px(getContext(), 2), RoundedCornersTransformation.CornerType.ALL);
        holder.itemView.setOnClickListener(view -> openPreview(holder, view));
    }
}
