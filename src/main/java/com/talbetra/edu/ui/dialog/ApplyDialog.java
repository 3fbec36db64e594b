/*
 * Shows a centered, cancelable dialog with a QR image and an application phone number, and saves
 * the image when it is long-pressed. setData must be called before the dialog is first shown,
 * because onCreate reads imageUrl and phone once to fill the views. A long press starts a
 * background thread that hands the URL to ImageDownloader, whose callback shows a toast when it
 * reports event type 1. The close icon dismisses the dialog.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import app.image.EventCallback;
import app.image.ImageDownloader;
import app.image.ImageUtil;

import java.io.File;

public class ApplyDialog extends Dialog {

	@BindView(R.id.qa_iv)
	public ImageView qaIv;
	@BindView(R.id.phone_tv)
	public TextView phoneTv;

	/**
	 * Both values come from setData and are read in onCreate and by the download thread.
	 */
	private String imageUrl, phone;

	public ApplyDialog(@NonNull Context context) {
		super(context, R.style.DialogStyle);
	}

	public void centerDialog() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Starting from the current window attributes keeps the style's other settings; only size
		// and gravity are overridden, so the window wraps its content in the middle of the screen.
		params.copyFrom(getWindow().getAttributes());
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	public void setData(String url, String phone) {
		imageUrl = url;
		this.phone = phone;
	}

	public void initContentView() {
		setContentView(R.layout.dialog_apply);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		// Binding must follow setContentView, since the bound views are looked up in the window's
		// decor view.
		ButterKnife.bind(this);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		centerDialog();

		ImageUtil.loadImageWithPlaceholder(getContext(), qaIv, imageUrl, R.drawable.ic_zhanwei);
		// A null or empty phone is replaced with four dashes before it fills the format string.
		phoneTv.setText(String.format(getContext().getString(R.string.now_apply_phone), TextUtils.isEmpty(phone) ? "----" : phone));
		qaIv.setOnLongClickListener(ApplyDialog.this::onQrLongClick);
	}

	@OnClick(R.id.close_iv)
	public void onViewClicked(View view) {
		dismiss();
	}

	private boolean onQrLongClick(View view) {
		// The download runs off the main thread; returning true consumes the long press so no
		// click follows it.
		new Thread(this::saveImage).start();
		return true;
	}

	private void saveImage() {
		downloadImage(imageUrl);
	}

	private void downloadImage(String imgUrl) {
		ImageDownloader.getInstance().download(imgUrl, getContext(), Environment.DIRECTORY_PICTURES, new EventCallback() {
			@Override
			public void onEvent(int eventType, Object eventData, int resultCode, long current, long total) {
				// Only event type 1 shows the saved-image toast; every other event type is ignored
				// here.
				if (eventType == 1)
				{
					ToastUtils.showShort(R.string.qr_save_hint);
					if (eventData instanceof File) {
						File file = (File)eventData;
					} else if (eventData instanceof Uri) {
						Uri uri = (Uri)eventData;
					}
				}
			}
		});
	}

	/**
	 * Resolves a content Uri to a file path by querying the media store's DATA column and reading
	 * the first row; the finally block closes the cursor even when the lookup throws.
	 */
	private String getRealPathFromUri(Uri contentUri) throws Exception {
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			cursor = EduApp.sInst.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
