package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import b.b.h0;
import b.b.i0;
import b.o.a.b_2;

import com.talbetra.edu.R;
import com.talbetra.edu.event.ChooseGenderEvent;

import m.a.a.c_2;

/**
 * Gender picker shown as a single-choice list.
 */
public class ChooseGenderDialog extends b_2 {

    public static final String GENDER_TAG = "CHOOSE_GENDER";

    @h0
    @Override
    public Dialog m(@i0 Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("性别")
                .setItems(R.array.ChooseGender, (dialog, position) -> c_2.f().q(new ChooseGenderEvent(position + 1)));
        return builder.create();
    }
}
