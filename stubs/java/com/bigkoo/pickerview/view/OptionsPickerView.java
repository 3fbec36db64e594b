// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not served here): picks from up to three linked lists.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Column 1 lists options1; column 2 the options2 list of the column-1 pick; column 3 the options3
 * list of both picks. Picking in a column resets the columns after it to their first entry. An
 * option shows its getPickerViewText() when it is an IPickerViewData, else its toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private List<T> mOptions1Items = Collections.emptyList();
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private int mOption1;
    private int mOption2;
    private int mOption3;
    private ListView mColumn2;
    private ListView mColumn3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        super(context, title);
        mListener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        mOption1 = 0;
        mOption2 = 0;
        mOption3 = 0;
    }

    @Override
    void addColumns(LinearLayout columns) {
        addColumn(columns, texts(mOptions1Items), mOption1, (parent, view, position, id) -> {
            mOption1 = position;
            mOption2 = 0;
            mOption3 = 0;
            refreshColumn2();
            refreshColumn3();
        });
        mColumn2 = mOptions2Items == null ? null : addColumn(columns, texts(level2()), mOption2, (parent, view, position, id) -> {
            mOption2 = position;
            mOption3 = 0;
            refreshColumn3();
        });
        mColumn3 = mOptions3Items == null ? null : addColumn(columns, texts(level3()), mOption3,
                (parent, view, position, id) -> mOption3 = position);
    }

    @Override
    void onSubmit(View v) {
        if (mListener != null) {
            mListener.onOptionsSelect(mOption1, mOption2, mOption3, v);
        }
    }

    private void refreshColumn2() {
        if (mColumn2 != null) {
            setColumnItems(mColumn2, texts(level2()), mOption2);
        }
    }

    private void refreshColumn3() {
        if (mColumn3 != null) {
            setColumnItems(mColumn3, texts(level3()), mOption3);
        }
    }

    private List<T> level2() {
        if (mOptions2Items == null || mOption1 >= mOptions2Items.size()) {
            return Collections.emptyList();
        }
        List<T> items = mOptions2Items.get(mOption1);
        return items == null ? Collections.<T>emptyList() : items;
    }

    private List<T> level3() {
        if (mOptions3Items == null || mOption1 >= mOptions3Items.size() || mOptions3Items.get(mOption1) == null
                || mOption2 >= mOptions3Items.get(mOption1).size()) {
            return Collections.emptyList();
        }
        List<T> items = mOptions3Items.get(mOption1).get(mOption2);
        return items == null ? Collections.<T>emptyList() : items;
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }
}
