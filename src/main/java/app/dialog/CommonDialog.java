package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import b.b.h0;
import b.b.i0;
import b.o.a.b_2;

import com.talbetra.edu.R;
import com.talbetra.edu.event.HandleDialogEvent;

import m.a.a.c_2;

public class CommonDialog extends b_2 {
    public static final String COMMON_TAG = "COMMON";

    private String detail;
    private String message;

    public CommonDialog(String message, String detail) {
        this.message = message;
        this.detail = detail;
    }

    @h0
    @Override
    public Dialog m(@i0 Bundle savedInstanceState) {
        // When both texts are non-null, detail is set second and replaces message, so only detail
        // is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (message != null) {
            builder.setMessage(message);
        }
        if (detail != null) {
            builder.setMessage(detail);
        }
        // Only the delete button posts an event, tagged "Delete". Cancel just closes the dialog.
        builder.setPositiveButton(R.string.delete, (dialog, which) -> c_2.f().q(new HandleDialogEvent("Delete")))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                });
        return builder.create();
    }
}
