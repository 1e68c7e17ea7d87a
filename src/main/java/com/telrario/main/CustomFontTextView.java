/*
 * A text view that sets the nazanin font from assets in every constructor. It gets the font
 * whether it is inflated from XML, with or without a style, or created in code.
 */
package com.telrario.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {



    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each instance loads the font file from assets again; it is not shared.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/nazanin.ttf"));

    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/nazanin.ttf"));

    }

    public CustomFontTextView(Context context) {
        super(context);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/nazanin.ttf"));
    }
}
