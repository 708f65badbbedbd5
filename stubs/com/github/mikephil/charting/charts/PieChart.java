// Stand-in for the MPAndroidChart library (not served here): the app only declares this view in its
// layouts (through view binding) and gives it no data, so it is a plain view with nothing to draw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
