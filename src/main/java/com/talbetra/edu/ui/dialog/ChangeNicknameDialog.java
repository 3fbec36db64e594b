/*
 * Collects a new nickname in a text field. On confirm it posts the nickname as a
 * ChangeNicknameEvent on the default EventBus and hides itself; cancel only hides it. An empty
 * entry is refused with a toast, and the dialog stays open.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbetra.edu.R;
import com.talbetra.edu.event.ChangeNicknameEvent;

import org.greenrobot.eventbus.EventBus;

public class ChangeNicknameDialog extends Dialog {

	@BindView(R.id.dialog_cancel)
	public TextView dialogCancel;
	@BindView(R.id.dialog_delete)
	public TextView dialogDelete;
	@BindView(R.id.edit_nickname)
	public EditText editNickname;

	public ChangeNicknameDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_change_nickname);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.dialog_cancel, R.id.dialog_delete})
	public void onViewClicked(View view) {
		// Both buttons share this handler, so the view id picks the action.
		switch (view.getId()) {
			case R.id.dialog_cancel:
				// hide keeps the created dialog and its typed text for the next show.
				hide();
				break;
			case R.id.dialog_delete:
				String nickname = editNickname.getText().toString();
				// StringUtils.isEmpty checks only null and length, so a nickname made of spaces
				// still passes.
				if (!StringUtils.isEmpty(nickname)) {
					EventBus.getDefault().post(new ChangeNicknameEvent(nickname));
					hide();
				} else {
					ToastUtils.showShort("请输入新昵称");
				}
				break;
		}
	}
}
