package ir.pelrotro.wave.Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/** A one-line text that grows or shrinks its text to fill its width (from 8sp to 40sp). */
public class FillTextView extends AppCompatTextView {

    public FillTextView(Context context) {
        this(context, null);
    }

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 40, 1,
                android.util.TypedValue.COMPLEX_UNIT_SP);
    }
}
