/*
 * A composite field that pairs a text box with a dropdown arrow and fills the text from a
 * ListPopupWindow of strings. initView inflates the row, wires up the arrow and the popup, and
 * starts in read-only mode, where tapping the text also opens the list. setValueList must be
 * called before the popup can show. Until then, or while the list is empty, a tap shows a short
 * toast instead. Picking an item writes its text into the box and records its position, which
 * getIndex returns. The String stored by setTag(String) replaces what getTag returns.
 */
package com.talbetra.edu.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.talbetra.edu.R;

import java.util.ArrayList;

public class EdtSpinner extends FrameLayout {
    private int index;
    private String tag;
    private EditText valueEdt;
    private ImageView dropdownIv;
    private ArrayList<String> valueList;
    private ListPopupWindow popupWindow;

    public EdtSpinner(Context context) {
        super(context);
        initView(context);
    }

    public EdtSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EdtSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EdtSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The row is inflated with no parent and then added as this FrameLayout's child; the same
        // row later serves as the popup's anchor.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.view_sipnner_edt, null);
        addView(view);

        valueEdt = view.findViewById(R.id.value_edt);
        dropdownIv = view.findViewById(R.id.dropdown_iv);

        dropdownIv.setOnClickListener(this::showDropDown);
        // Starts read-only, which also routes taps on the text to the popup; valueEdt must already
        // be looked up for this call.
        setIsEdit(false);

        popupWindow = new ListPopupWindow(context);
        // Anchored to the whole inflated row, not just the arrow, and modal, so the popup receives
        // all touch and key input while shown.
        popupWindow.setAnchorView(view);
        popupWindow.setAnimationStyle(0);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(this::onItemClick);
    }

    private void showDropDown(View v) {
        if (valueList != null && valueList.size() > 0) {
            popupWindow.show();
        } else {
            ToastUtils.showShort("暂无选项");
        }
    }

    /**
     * The adapter position is used directly as an index into valueList, which holds because
     * setValueList builds the adapter over that same list. Focus and cursor move to the end of the
     * chosen text for editing when edit mode is on.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        valueEdt.setText(valueList.get(position));
        valueEdt.requestFocus();
        valueEdt.setSelection(valueEdt.getText().length());
        index = position;
        popupWindow.dismiss();
    }

    private void onEditTextClick(View v) {
        if (valueList != null && valueList.size() > 0) {
            popupWindow.show();
        } else {
            ToastUtils.showShort("暂无选项");
        }
    }

    /**
     * Returns 0 while no list has been set. Otherwise it returns the last position chosen in the
     * popup or through setSpSelection; typing and setText do not change it.
     */
    public int getIndex() {
        if (valueList == null) {
            return 0;
        }
        return index;
    }

    public String getText() {
        return valueEdt.getText().toString();
    }

    public void setHint(String hint) {
        valueEdt.setHint(hint);
    }

    public void setIsDropDownIvShow(boolean visible) {
        dropdownIv.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * In edit mode the text is focusable and typed into directly, and the tap-to-open listener is
     * removed, so only the arrow opens the list.
     */
    public void setIsEdit(boolean edit) {
        valueEdt.setFocusable(edit);
        valueEdt.setFocusableInTouchMode(edit);
        if (!edit) {
            valueEdt.setOnClickListener(this::onEditTextClick);
        } else {
            valueEdt.setOnClickListener(null);
        }
    }

    /**
     * Indexes at or past the list size are ignored, leaving both index and text unchanged; e.g.
     * with three items, 3 does nothing.
     */
    public void setSpSelection(int index) {
        if (index < valueList.size()) {
            this.index = index;
            valueEdt.setText(valueList.get(index));
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String value) {
        valueEdt.setText(value);
    }

    /**
     * Builds a fresh adapter over the given list on each call; the list itself is kept as the
     * source for onItemClick and setSpSelection.
     */
    public void setValueList(ArrayList<String> valueList) {
        this.valueList = valueList;
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_dropdown_item, R.id.option, valueList));
    }

    /**
     * Returns the String from setTag(String), not the Object tag stored by View.setTag(Object).
     */
    @Override
    public String getTag() {
        return tag;
    }
}
