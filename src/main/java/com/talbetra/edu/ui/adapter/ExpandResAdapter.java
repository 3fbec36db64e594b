/*
 * Binds a course's handout list as foldable groups with handout rows, and turns a tap on a handout
 * into a PDF download followed by a preview. Group rows toggle through expand and collapse, and
 * child rows call downloadPdf, which checks login and the purchased flag before building the
 * RDownload request. Start, progress and cancel are reported as DownloadFileEvent objects tagged
 * with courseId. A finished download, or one that finds the file already present, opens
 * PreviewFileActivity with the local path and the handout name as its title.
 */
package com.talbetra.edu.ui.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rennemex.rconcise.download.RDownload;
import com.rennemex.rconcise.download.RDownloadManager;
import com.rennemex.rconcise.download.listener.IDownloadObserver;
import com.rennemex.rconcise.internal.ErrorCode;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.DownloadFileEvent;
import com.talbetra.edu.model.ResParentItme;
import com.talbetra.edu.model.Resource;
import com.talbetra.edu.ui.activities.course.PreviewFileActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程资料列表适配器
 *
 */
public class ExpandResAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;
    /**
     * Checked when a handout is tapped, not when it is bound.
     */
    public boolean purchased;
    public String courseId;

    public ExpandResAdapter(String courseId) {
        super(null);
        addItemType(TYPE_PARENT, R.layout.item_res_parent);
        addItemType(TYPE_CHILD, R.layout.item_res_child);
        this.courseId = courseId;
    }

    public void setPurchased(boolean p) {
        purchased = p;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case TYPE_PARENT:
                // Parent items must be ResParentItme and children Resource.Handout, matching the
                // layouts registered in the constructor.
                ResParentItme parent = (ResParentItme) item;
                helper.setText(R.id.title_tv, parent.name)
                        .setText(R.id.res_num_tv, parent.num)
                        .setImageResource(R.id.arrow_iv, parent.isExpanded() ? R.drawable.ic_expand_open : R.drawable.ic_expand_close)
                        .setVisible(R.id.divider, !parent.isExpanded());
                helper.itemView.setOnClickListener(view -> {
                    // Read at click time because toggling a group above this one shifts its
                    // position.
                    int position = helper.getAdapterPosition();
                    if (parent.isExpanded()) {
                        collapse(position);
                    } else {
                        expand(position);
                    }
                });
                break;
            case TYPE_CHILD:
                Resource.Handout handout = (Resource.Handout) item;
                helper.setText(R.id.name_tv, handout.name);
                helper.setText(R.id.duration_tv, handout.createdAt);
                // The handout name is passed along separately because the stored file name is
                // derived from the URL.
                helper.itemView.setOnClickListener(view -> downloadPdf(((Resource.Handout) item).url, handout.name));
                break;
        }
    }

    /**
     * Shows a toast and stops when the user is logged out or has not bought the course; the
     * download is built only after both checks pass.
     */
    private void downloadPdf(String url, String fileName) {
        if (!EduApp.isLogin()) {
            ToastUtils.showShort(R.string.check_res_login);
            return;
        }
        if (!purchased) {
            ToastUtils.showShort(R.string.check_res_buy);
            return;
        }

        // The stored name is the last URL path segment, with .pdf appended when missing:
        // ".../files/ch1" gives "ch1.pdf" and ".../a.pdf" stays "a.pdf". With no slash,
        // lastIndexOf returns -1, so the whole URL is kept.
        String tempName = url.substring(url.lastIndexOf("/") + 1);
        if (!tempName.endsWith(".pdf")) {
            tempName = tempName + ".pdf";
        }
        RDownload.Builder.create(url)
                .directory("talbetra")
                .fileName(tempName)
                .downloadObserver(new IDownloadObserver() {
                    @Override
                    public void onStart(int id, long total) {
                        // Start, progress and cancel each build a DownloadFileEvent with courseId
                        // and hand it to EventBus.f().c; the constructor used tells them apart:
                        // total size here, then id, percent, total and current below, then a true
                        // flag on cancel.
                        EventBus.f().c(new DownloadFileEvent(courseId, total));
                    }

                    @Override
                    public void onProgress(int id, int percent, String total, long current) {
                        EventBus.f().c(new DownloadFileEvent(courseId, id, percent, total, current));
                    }

                    @Override
                    public void onError(int id, ErrorCode code, String msg) {
                        // ErrorCode.EXIST is handled like success: the earlier file's path is
                        // looked up by download id and previewed, with no second download.
                        if (code == ErrorCode.EXIST) {
                            Intent intent = new Intent(mContext, PreviewFileActivity.class);
                            intent.putExtra("path", RDownloadManager.inst().queryById(id).filePath);
                            intent.putExtra("title", fileName);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showShort(code.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(int id, String path) {
                        // The preview title is the handout name, not the file name on disk.
                        Intent intent = new Intent(mContext, PreviewFileActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("title", fileName);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onPause(int id) {
                    }

                    @Override
                    public void onCancel(ErrorCode code) {
                        EventBus.f().c(new DownloadFileEvent(courseId, true));
                    }

                    @Override
                    public void onFailure(int id, ErrorCode errorCode, int code, String msg) {
                        // Failures show one generic message, unlike onError, which shows the error
                        // code's own message.
                        ToastUtils.showShort(R.string.file_download_fail);
                    }
                })
                .download();
    }
}
