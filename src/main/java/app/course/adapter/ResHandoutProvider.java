/*
 * Binds handout child nodes in a resource tree and, on tap, downloads the handout as a PDF and
 * opens it in the preview screen. Taps are refused with a toast unless the user is logged in and
 * setPurchased(true) has been called. Download start, progress and cancel are posted to the
 * default EventBus as DownloadFileEvent carrying the constructor's tag. A subscriber can use that
 * tag to tell which list a download belongs to.
 */
package app.course.adapter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.download.RDownload;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.download.listener.IDownloadObserver;
import com.rennemex.rconcise.internal.ErrorCode;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.DownloadFileEvent;
import com.talbetra.edu.model.Resource;
import com.talbetra.edu.ui.activities.course.PreviewFileActivity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResHandoutProvider extends BaseNodeProvider {

    /**
     * Starts false, so every download is refused until the owner calls setPurchased(true).
     */
    private boolean purchased;
    private String tag;

    public ResHandoutProvider(String id) {
        this.tag = id;
    }

    @Override
    public int getItemViewType() {
        // View type 2 pairs this provider with handout nodes; the parent provider uses 1.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_res_child;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable BaseNode data) {
        // Cast without a type check, so only Resource.Handout nodes may be routed to view type 2.
        Resource.Handout item = (Resource.Handout) data;
        if (item == null) return;
        helper.setText(R.id.name_tv, item.name)
                .setText(R.id.duration_tv, item.createdAt);

        // Taps are wired here on the item view, which is why the onClick override below stays
        // empty.
        helper.itemView.setOnClickListener(v -> onHandoutClick(item, v));
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {

    }

    private void onHandoutClick(Resource.Handout handout, View v) {
        downloadHandout(handout.url, handout.name);
    }

    private void downloadHandout(String fileUrl, String title) {
        if (!EduApp.isLogin()) {
            ToastUtils.showShort(R.string.check_res_login);
            return;
        }
        if (!purchased) {
            ToastUtils.showShort(R.string.check_res_buy);
            return;
        }
        // The file name is the text after the last slash, with .pdf appended unless it already
        // ends that way. A URL ending in notes.docx saves as notes.docx.pdf, one ending in a.pdf
        // stays a.pdf, and a URL with no slash keeps the whole string.
        String name = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        String ex_name = name;
        if (!name.endsWith(".pdf")) ex_name += ".pdf";
        RDownload.Builder.create(fileUrl)
                .directory("examplecorp")
                .fileName(ex_name)
                .downloadObserver(new IDownloadObserver() {
                    @Override
                    public void onStart(int id, long totalBytes) {
                        EventBus.getDefault().post(new DownloadFileEvent(tag
                                , totalBytes));
                    }

                    @Override
                    public void onProgress(int id, int progress, String networkSpeed, long totalBytes) {
                        EventBus.getDefault().post(new DownloadFileEvent(tag
                                , id, progress, networkSpeed, totalBytes));
                    }

                    @Override
                    public void onPause(int id) {

                    }

                    @Override
                    public void onCancel(ErrorCode throwable) {
                        EventBus.getDefault().post(new DownloadFileEvent(tag
                                , true));
                    }

                    @Override
                    public void onError(int id, ErrorCode err, String extMsg) {
                        // EXIST means the file is already present. Its saved path is looked up by
                        // download id and the preview opens directly instead of an error; any
                        // other error shows its own message.
                        if (err == ErrorCode.EXIST) {
                            Intent pdfIntent = new Intent(getContext(), PreviewFileActivity.class);
                            pdfIntent.putExtra("path", RDownloadManager.inst().queryById(id).filePath);
                            pdfIntent.putExtra("title", title);
                            getContext().startActivity(pdfIntent);
                        } else {
                            ToastUtils.showShort(err.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int id, ErrorCode err, int failureTimes, String extMsg) {
                        ToastUtils.showShort(R.string.file_download_fail);
                    }

                    @Override
                    public void onSuccess(int id, String saveFilePath) {
                        // The preview gets the saved path and the handout name as its title, the
                        // same extras as the EXIST branch.
                        Intent pdfIntent = new Intent(getContext(), PreviewFileActivity.class);
                        pdfIntent.putExtra("path", saveFilePath);
                        pdfIntent.putExtra("title", title);
                        getContext().startActivity(pdfIntent);
                    }
                }).download();
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
