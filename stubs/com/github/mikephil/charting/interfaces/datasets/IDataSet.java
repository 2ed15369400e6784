// Part of the stand-in for the MPAndroidChart renderer (not served here): keeps what it is given.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);
}
