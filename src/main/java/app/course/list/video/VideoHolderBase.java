package app.course.list.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder for the video lists that carries one attachment object set from outside.
 */
public class VideoHolderBase extends RecyclerView.ViewHolder {
    public RecyclerView.h_2 attachment;

    public VideoHolderBase(View itemView) {
        super(itemView);
    }

    public RecyclerView.h_2 getAttachment() {
        return attachment;
    }

    public void setAttachment(RecyclerView.h_2 attachment) {
        this.attachment = attachment;
    }
}
