/*
 * Connects WriteBoardDialog's fields to views in its layout and routes icon clicks to its
 * onViewClicked. The constructor looks up each view under a root view, which defaults to the
 * dialog window's decor view. It must therefore run after setContentView, and
 * WriteBoardDialog.onCreate keeps that order before calling ButterKnife.bind. unbind reverses the
 * work: it clears the dialog's fields and detaches the click listeners, and a second call throws
 * because target is already null.
 */
package com.talbetra.edu.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.WritingBoardView;

public class WriteBoardDialog_ViewBinding implements Unbinder {
    private WriteBoardDialog target;

    /**
     * The clickable views are held here only so that unbind can detach their listeners after the
     * dialog's own fields have been cleared.
     */
    private View closeView;

    private View delView;
    private View undoView;
    private View redoView;

    @UiThread
    public WriteBoardDialog_ViewBinding(WriteBoardDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteBoardDialog_ViewBinding(final WriteBoardDialog target, View source) {
        this.target = target;

        // A required lookup throws if close_iv is missing from the layout, and the description
        // names the field and method that needed it; the same pattern repeats for the other three
        // icons.
        closeView = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
        target.closeIv = Utils.castView(closeView, R.id.close_iv, "field 'closeIv'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked,
        // which then dispatches on the view id.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        delView = Utils.findRequiredView(source, R.id.del_iv, "field 'delIv' and method 'onViewClicked'");
        target.delIv = Utils.castView(delView, R.id.del_iv, "field 'delIv'", ImageView.class);
        delView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        undoView = Utils.findRequiredView(source, R.id.undo_iv, "field 'undoIv' and method 'onViewClicked'");
        target.undoIv = Utils.castView(undoView, R.id.undo_iv, "field 'undoIv'", ImageView.class);
        undoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        redoView = Utils.findRequiredView(source, R.id.redo_iv, "field 'redoIv' and method 'onViewClicked'");
        target.redoIv = Utils.castView(redoView, R.id.redo_iv, "field 'redoIv'", ImageView.class);
        redoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The board gets no listener here because the dialog registers itself through setListener
        // in onCreate.
        target.boardView = Utils.findRequiredViewAsType(source, R.id.write_bv, "field 'boardView'", WritingBoardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteBoardDialog target = this.target;
        // Only the first unbind succeeds, because target also serves as the flag that shows
        // whether the bindings are still live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeIv = null;
        target.delIv = null;
        target.undoIv = null;
        target.redoIv = null;
        target.boardView = null;

        closeView.setOnClickListener(null);
        closeView = null;

        delView.setOnClickListener(null);
        delView = null;

        undoView.setOnClickListener(null);
        undoView = null;

        redoView.setOnClickListener(null);
        redoView = null;

    }
}
