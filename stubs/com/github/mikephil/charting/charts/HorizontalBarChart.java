// Stand-in for the MPAndroidChart library (not served here): the app only declares this view in its
// layouts (through view binding) and gives it no data, so it is a plain view with nothing to draw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalBarChart extends View {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
