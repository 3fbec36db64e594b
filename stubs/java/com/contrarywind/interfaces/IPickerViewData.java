// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:Android-PickerView, not served here).
package com.contrarywind.interfaces;

/**
 * An option that gives the picker its text.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
