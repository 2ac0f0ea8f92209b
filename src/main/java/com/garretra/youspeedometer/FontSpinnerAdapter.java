/*
 * Feeds the designer's font spinner from TextStyleView.fontNames and draws every row in the
 * typeface it names, both in the open list and in the closed spinner. Fonts are loaded through
 * FontCache from the assets, and each row's label is the file name without its extension, from
 * TextStyleView.getTypeFaceName. Position 0 holds "" in fontNames, so it is labelled "Android" and
 * drawn in Typeface.DEFAULT rather than loaded. The adapter reads owner.fontNames on every row, so
 * that array has to be filled before the adapter is set on the spinner.
 */
package com.garretra.youspeedometer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garretra.middletier.utility.FontCache;

/**
 * Spinner adapter that draws each font entry in its own typeface. Position 0 is always the
 * platform default.
 */
class FontSpinnerAdapter extends ArrayAdapter {
    /**
     * Supplies fontNames and getTypeFaceName; the same TextStyleView owns the spinner this adapter
     * is set on.
     */
    final TextStyleView owner;
    /**
     * Used by FontCache to load font files by name, with Typeface.DEFAULT as fallback.
     */
    private final AssetManager assets;
    /**
     * objects is the same array as owner.fontNames, so row positions and font positions match.
     */
    FontSpinnerAdapter(TextStyleView owner, Context context, int textViewResourceId,
                           String[] objects,AssetManager theAssets) {
        super(context, textViewResourceId, objects);
        this.owner=owner;
        assets=theAssets;
    }
    /**
     * Keep this and getView in step, or the open list and the closed spinner show different text
     * or fonts.
     */
    @Override
    public  View getDropDownView(int position, View convertView,
                                 ViewGroup parent) {
        // ArrayAdapter builds the row, which must be a TextView or the casts below throw.
        View view = super.getDropDownView(position, convertView, parent);
        // The empty font name at position 0 would give an empty label, so a fixed label and the
        // default face are used.
        if(position==0)//First Android Default field
        {
            ((TextView)view).setTypeface(Typeface.DEFAULT);
            ((TextView) view).setText("Android");
        }
        else {
            ((TextView) view).setTypeface(FontCache.loadFont(assets,owner.fontNames[position],Typeface.DEFAULT));
            ((TextView) view).setText(owner.getTypeFaceName(owner.fontNames[position]));

        }

        // For "akashi.ttf" the row reads "akashi" in the face loaded from that asset, or in the
        // default face if loading falls back.
        return view;
    }
    /**
     * Same rendering as the dropdown. owner.fontNames needs an entry at every position past 0.
     */
    @Override
    public View getView (int position, View convertView,
                         ViewGroup parent){
        // ArrayAdapter builds the closed view from the simple_spinner_item layout passed in, a
        // TextView, so the casts below hold.
        View view = super.getView(position, convertView, parent);
        if(position==0)//First Android Default field
        {
            ((TextView)view).setTypeface(Typeface.DEFAULT);
            ((TextView) view).setText("Android");
        }
        else {
            ((TextView) view).setTypeface(FontCache.loadFont(assets, owner.fontNames[position], Typeface.DEFAULT));
            ((TextView)view).setText(owner.getTypeFaceName(owner.fontNames[position]));
        }

        return view;
    }
}
