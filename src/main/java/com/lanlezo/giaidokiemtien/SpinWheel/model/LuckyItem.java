/*
 * One wheel slice: two labels plus text and fill colours.
 */
package com.lanlezo.giaidokiemtien.SpinWheel.model;

public class LuckyItem {
    public String topText;
    public String secondaryText;
    public int textColor;
    public int color;
}
