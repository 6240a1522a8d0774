// Stand-in for the Pandora banner SDK, which no registry here serves; it fetches no banner code.
package com.pandora.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ad extends View {

    public ad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
