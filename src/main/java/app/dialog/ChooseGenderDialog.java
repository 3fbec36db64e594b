/*
 * Dialog fragment listing gender choices from a string array and posting the tapped choice as a
 * ChooseGenderEvent.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talbetra.edu.R;
import com.talbetra.edu.event.ChooseGenderEvent;

import org.greenrobot.eventbus.EventBus;

public class ChooseGenderDialog extends DialogFragment {

    public static final String GENDER_TAG = "CHOOSE_GENDER";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The event receives position + 1, so the first array item is sent as 1, the second as 2,
        // and so on.
        builder.setTitle("性别")
                .setItems(R.array.ChooseGender, (dialog, position) -> EventBus.getDefault().post(new ChooseGenderEvent(position + 1)));
        return builder.create();
    }
}
