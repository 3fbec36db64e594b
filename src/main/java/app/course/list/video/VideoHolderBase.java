/*
 * ViewHolder base carrying a public adapter reference, attachment, which can be read and set from
 * outside; it stays null until setAttachment is called.
 */
package app.course.list.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoHolderBase extends RecyclerView.ViewHolder {
    public RecyclerView.Adapter attachment;

    public VideoHolderBase(View itemView) {
        super(itemView);
    }

    public RecyclerView.Adapter getAttachment() {
        return attachment;
    }

    public void setAttachment(RecyclerView.Adapter attachment) {
        this.attachment = attachment;
    }
}
