// Part of the stand-in for the MPAndroidChart renderer (not served here): keeps what it is given.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
