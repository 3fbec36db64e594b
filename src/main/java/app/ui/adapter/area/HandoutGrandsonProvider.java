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

import m.a.a.EventBus;

/**
 * Binds a single handout file, type 3. Tapping it downloads the PDF and then opens a preview.
 */
public class HandoutGrandsonProvider extends f.d.a.c.a.e0.b_2 {
    @Override
    public int j() {
        return 3;
    }

    @Override
    public int k() {
        return R.layout.item_handout_grandson;
    }


    @Override
    public void c(@m.c.a.d_2 BaseViewHolder helper, f.d.a.c.a.a0.d.b_2 item) {

        MineHandoutDetail.ListBean.HandoutBean data = (MineHandoutDetail.ListBean.HandoutBean) item;
        helper.setText(R.id.handout_name, data.name);
        helper.setText(R.id.handout_time, data.created_at);
    }

    @Override
    public void o(@m.c.a.d_2 BaseViewHolder helper, @m.c.a.d_2 View view, f.d.a.c.a.a0.d.b_2 item, int position) {

        MineHandoutDetail.ListBean.HandoutBean data = (MineHandoutDetail.ListBean.HandoutBean) item;
        // The node is toggled before the download starts.
        e().k3(position);

        String url = data.url;
        String title = data.name;
        downloadHandout(url, title);

    }

    /**
     * 下载pdf 讲义
     */
    private void downloadHandout(final String url, String title) {
        // The file name is the part of the URL after the last "/". For example, ".../a/notes"
        // becomes "notes.pdf", and "x.pdf" stays as it is. A URL with no "/" is used whole.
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
                        // Events are posted on the shared bus with an empty first argument, and
                        // listeners tell them apart by constructor shape.
                        EventBus.f().q(new DownloadFileEvent("", breakpointSize));
                    }

                    @Override
                    public void onPause(int id) {

                    }

                    @Override
                    public void onCancel(ErrorCode errorCode) {
                        EventBus.f().q(new DownloadFileEvent("", true));
                    }

                    @Override
                    public void onProgress(int id, int progress, String unitSize, long networkSpeed) {
                        EventBus.f().q(new DownloadFileEvent("", id, progress, unitSize, networkSpeed));
                    }

                    @Override
                    public void onSuccess(int id, String filePath) {
                        Intent intent = new Intent(i(), PreviewFileActivity.class);
                        intent.putExtra("path", filePath);
                        intent.putExtra("title", title);
                        i().startActivity(intent);
                    }

                    @Override
                    public void onFailure(int id, ErrorCode errorCode, int responseCode, String response) {
                        ToastUtils.showShort(R.string.file_download_fail);
                    }

                    @Override
                    public void onError(int id, ErrorCode errorCode, String errorMsg) {
                        // An already downloaded file is opened directly
                        if (errorCode == ErrorCode.EXIST) {
                            Intent intent = new Intent(i(), PreviewFileActivity.class);
                            // Opens the stored path from the download record, looked up by id.
                            intent.putExtra("path", RDownloadManager.inst().queryById(id).filePath);
                            intent.putExtra("title", title);
                            i().startActivity(intent);
                        }
                    }
                }).download();
    }
}
