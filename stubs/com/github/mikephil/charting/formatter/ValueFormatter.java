// Part of the stand-in for the MPAndroidChart renderer (not served here): keeps what it is given.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
