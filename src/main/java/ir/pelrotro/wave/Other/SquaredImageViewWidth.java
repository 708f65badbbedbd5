package ir.pelrotro.wave.Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image as tall as it is wide: its height follows the width it is given. */
public class SquaredImageViewWidth extends AppCompatImageView {

    public SquaredImageViewWidth(Context context) {
        super(context);
    }

    public SquaredImageViewWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
