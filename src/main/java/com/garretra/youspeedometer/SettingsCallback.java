/*
 * Callback through which the text style view reports edited text, a chosen font name and four
 * separately picked colours.
 */
package com.garretra.youspeedometer;

public interface SettingsCallback
{
    public void onTextEntered(String text);
    public void onFontSelected(String font);
    public void onPrimaryColorChanged(int color);
    public void onSecondaryColorChanged(int color);
    public void onTertiaryColorChanged(int color);
    public void onQuaternaryColorChanged(int color);
}
