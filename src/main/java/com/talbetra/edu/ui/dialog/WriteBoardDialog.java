/*
 * Shows a full-screen, undimmed dialog that holds a WritingBoardView and connects its close,
 * clear, undo and redo icons to the board. The board reports through onStateChanged whether undo
 * and redo are possible, and the dialog mirrors that on the icons, which start out disabled. Open
 * it with showForQuestion rather than show: show runs onCreate on first display, so the view
 * fields are bound before the board receives the question id.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.WritingBoardView;

public class WriteBoardDialog extends Dialog implements WritingBoardView.UndoRedoListener {

    @BindView(R.id.close_iv)
    public ImageView closeIv;
    @BindView(R.id.del_iv)
    public ImageView delIv;
    @BindView(R.id.undo_iv)
    public ImageView undoIv;
    @BindView(R.id.redo_iv)
    public ImageView redoIv;
    @BindView(R.id.write_bv)
    public WritingBoardView boardView;

    public WriteBoardDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        // A dim amount of 0 keeps whatever is behind the dialog fully visible instead of darkening
        // it.
        getWindow().setDimAmount(0);
    }

    private void matchWindowSize() {
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything else the window already has and
        // changes only its size.
        attributes.copyFrom(getWindow().getAttributes());
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    private void disableControls() {
        delIv.setEnabled(false);
        redoIv.setEnabled(false);
        undoIv.setEnabled(false);
    }

    @Override
    public void onStateChanged(boolean undo, boolean redo) {
        undoIv.setEnabled(undo);
        redoIv.setEnabled(redo);
        // Clear is enabled exactly when there is something to undo, so it follows the undo flag
        // rather than its own state.
        delIv.setEnabled(undo);
    }

    public void showForQuestion(String id) {
        super.show();
        boardView.setQuesId(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_write_board);
        ButterKnife.bind(this);
        boardView.setListener(this);
        matchWindowSize();
        disableControls();
    }

    @OnClick({R.id.close_iv, R.id.del_iv, R.id.undo_iv, R.id.redo_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.del_iv:
                boardView.clear();
                // After a clear there is nothing left to undo or redo, so all three icons are
                // switched off here.
                disableControls();
                break;
            case R.id.undo_iv:
                boardView.undo();
                break;
            case R.id.redo_iv:
                boardView.redo();
                break;
        }
    }
}
