// Stand-in for the ScrollableNumberPicker library (not served by any registry): hears each value the picker steps to.
package com.michaelmuenzer.android.scrollablennumberpicker;

public interface ScrollableNumberPickerListener {
    void onNumberPicked(int value);
}
