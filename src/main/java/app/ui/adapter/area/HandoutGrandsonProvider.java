/*
 * Binds the leaf rows of the handout tree, each with a name and a creation time, and turns a tap
 * into a PDF download. downloadHandout takes the file name from the last segment of the URL and
 * starts the download. The observer posts start, progress and cancel states on the EventBus. It
 * opens the preview screen with the path and title on success, and also when the file already
 * exists; on failure it shows a toast.
 */
package app.ui.adapter.area;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.download.RDownload;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.download.listener.IDownloadObserver;
import com.rennemex.rconcise.internal.ErrorCode;
import com.talbetra.edu.R;
import com.talbetra.edu.event.DownloadFileEvent;
import com.talbetra.edu.model.handout.MineHandoutDetail;
import com.talbetra.edu.ui.activities.course.PreviewFileActivity;

import org.greenrobot.eventbus.EventBus;

public class HandoutGrandsonProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 3 is the deepest level, below parent (1) and child (2).
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_handout_grandson;
    }


    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode item) {

        MineHandoutDetail.ListBean.HandoutBean data = (MineHandoutDetail.ListBean.HandoutBean) item;
        helper.setText(R.id.handout_name, data.name);
        helper.setText(R.id.handout_time, data.created_at);
    }

    @Override
    public void onClick(@org.jetbrains.annotations.NotNull BaseViewHolder helper, @org.jetbrains.annotations.NotNull View view, com.chad.library.adapter.base.entity.node.BaseNode item, int position) {

        MineHandoutDetail.ListBean.HandoutBean data = (MineHandoutDetail.ListBean.HandoutBean) item;
        // expandOrCollapse is called on the leaf before the download starts.
        getAdapter().expandOrCollapse(position);

        // The URL must be non-null, because downloadHandout calls substring on it.
        String url = data.url;
        String title = data.name;
        downloadHandout(url, title);

    }

    /**
     * 下载pdf 讲义
     */
    private void downloadHandout(final String url, String title) {
        // For example, "…/files/notes" gives "notes.pdf" and "…/files/a.pdf" stays "a.pdf". With
        // no slash at all, lastIndexOf returns -1 and the whole URL becomes the name.
        String fileNameTmp = url.substring(url.lastIndexOf("/") + 1);
        if (!fileNameTmp.endsWith(".pdf")) {
            fileNameTmp += ".pdf";
        }
        // Files are saved under the "talbetra" directory, so the same name hits the existing file
        // and triggers EXIST.
        RDownload.Builder.create(url)
                .directory("talbetra")
                .fileName(fileNameTmp)
                .downloadObserver(new IDownloadObserver() {
                    @Override
                    public void onStart(int id, long breakpointSize) {
                        // Each event carries an empty first argument. The start event passes the
                        // breakpoint size, so a resumed download can report the bytes it already
                        // has.
                        EventBus.getDefault().post(new DownloadFileEvent("", breakpointSize));
                    }

                    @Override
                    public void onPause(int id) {

                    }

                    @Override
                    public void onCancel(ErrorCode errorCode) {
                        // The cancel event uses the boolean form of DownloadFileEvent.
                        EventBus.getDefault().post(new DownloadFileEvent("", true));
                    }

                    @Override
                    public void onProgress(int id, int progress, String unitSize, long networkSpeed) {
                        EventBus.getDefault().post(new DownloadFileEvent("", id, progress, unitSize, networkSpeed));
                    }

                    @Override
                    public void onSuccess(int id, String filePath) {
                        // The path the downloader reports and the handout name go to
                        // PreviewFileActivity as "path" and "title".
                        Intent intent = new Intent(getContext(), PreviewFileActivity.class);
                        intent.putExtra("path", filePath);
                        intent.putExtra("title", title);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void onFailure(int id, ErrorCode errorCode, int responseCode, String response) {
                        // A failed response only shows a toast. No event is posted, so listeners
                        // get no closing state.
                        ToastUtils.showShort(R.string.file_download_fail);
                    }

                    @Override
                    public void onError(int id, ErrorCode errorCode, String errorMsg) {
                        // An already downloaded file is opened directly
                        if (errorCode == ErrorCode.EXIST) {
                            Intent intent = new Intent(getContext(), PreviewFileActivity.class);
                            // The downloader gives no path for an EXIST error, so the path is read
                            // from the manager's record for this id.
                            intent.putExtra("path", RDownloadManager.inst().queryById(id).filePath);
                            intent.putExtra("title", title);
                            getContext().startActivity(intent);
                        }
                    }
                }).download();
    }
}
