/*
 * Confirmation dialog fragment that shows a text and posts a HandleDialogEvent with "Delete" when
 * the positive button is pressed.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talbetra.edu.R;
import com.talbetra.edu.event.HandleDialogEvent;

import org.greenrobot.eventbus.EventBus;

public class CommonDialog extends DialogFragment {
    public static final String COMMON_TAG = "COMMON";

    /**
     * Used by the fragment manager when it restores the dialog; the texts come back from the
     * arguments.
     */
    public CommonDialog() {
    }

    /**
     * The texts are kept in the arguments rather than in fields, so a copy recreated through the
     * empty constructor still finds them.
     */
    public CommonDialog(String message, String detail) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("detail", detail);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Either key may be missing or hold null; each null text is skipped below.
        String message = requireArguments().getString("message");
        String detail = requireArguments().getString("detail");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (message != null) {
            builder.setMessage(message);
        }
        // When both texts are present this second call replaces the first, so only detail is
        // shown.
        if (detail != null) {
            builder.setMessage(detail);
        }
        builder.setPositiveButton(R.string.delete, (dialog, which) -> EventBus.getDefault().post(new HandleDialogEvent("Delete")))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                });
        return builder.create();
    }
}
