/*
 * Holds a video list row: it binds ButterKnife-annotated fields to the row view, keeps the given
 * context, creates an ImageView in that context, and stores the GSYVideoHelper and builder passed
 * in through setHelper.
 */
package app.course.list.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

public class ListVideoHolder extends VideoHolderBase {

    public static final String TAG = "RecyclerView2List";
    public Context context = null;
    public ImageView imageView;
    private GSYVideoHelper videoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder helperBuilder;

    public ListVideoHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;

        ButterKnife.bind(this,itemView);
        imageView = new ImageView(context);

    }

    public void setHelper(GSYVideoHelper videoHelper,GSYVideoHelper.GSYVideoHelperBuilder helperBuilder) {
        this.videoHelper = videoHelper;
        this.helperBuilder = helperBuilder;
    }
}
