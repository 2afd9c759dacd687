/*
 * Draws a number centred inside a stroked circle, with colour, starting number and text size read
 * from the CircleNumberView attributes. onMeasure fixes the circle diameter and rescales the text
 * to fit it, and onDraw uses both values; setNumber only swaps the text and redraws.
 */
package com.nd.slp.com.score;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆圈内包含数字的view
 */
public class CircleNumberView extends View {

    private Paint paint;

    private int circleSize;

    /**
     * Lower bound for the measured size: 19 sp converted by spToPx while the field is initialised.
     */
    private final int minSize = spToPx(getContext(), 19);

    private int foreColor;

    private int number;

    private String numberText;

    private float textSize;

    public CircleNumberView(Context context) {
        this(context, null);
    }

    public CircleNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R2.Styleable.CircleNumberView, defStyle, 0);
        foreColor = a.getColor(R2.Styleable.CircleNumberView_foreColor, getResources().getColor(R2.ColorRes2.scardard_text));

        number = a.getInteger(R2.Styleable.CircleNumberView_numberIndex, 1);
        textSize = a.getDimensionPixelSize(R2.Styleable.CircleNumberView_textSize, 30);
        numberText = "" + number;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        a.recycle();
    }

    public void setNumber(int number) {
        this.number = number;
        this.numberText = "" + number;
        // invalidate redraws without remeasuring, so the 0.8 or 0.6 text ratio stays as chosen at
        // the last measure.
        invalidate();
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel: 19 sp at scaledDensity 2 gives
        // 38.5, stored as 38.
        return (int) (sp * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The wanted size is the larger of the text size and minSize; resolveSize then applies the
        // parent's exact or at-most limit.
        final int measuredMin = (int) Math.max(textSize, minSize);
        int widthSize = resolveSize(measuredMin, widthMeasureSpec);
        int heightSize = resolveSize(measuredMin, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        circleSize = Math.min(widthSize, heightSize);
        // Text is rescaled only when the circle can hold it: 80% of the diameter, or 60% for
        // numbers of 10 and up, so a 50 px circle showing 12 gets 30 px text.
        if (circleSize >= textSize) {
            double proportion = 0.8;
            if (number >= 10) {
                proportion = 0.6;
            }
            textSize = (float) (circleSize * proportion);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(foreColor);
        // The radius shrinks by the stroke width so the ring stays inside the view.
        float strokeWidth = textSize / 15;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        int halfCircleSize = circleSize / 2;
        canvas.drawCircle(halfCircleSize, halfCircleSize, halfCircleSize - strokeWidth, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        // Centres the glyph box vertically: with ascent -30 and descent 8 the height is 38, and
        // the baseline falls 11 px below the centre.
        float baseY = halfCircleSize - (fontMetrics.descent - fontHeight / 2);

        canvas.drawText(numberText, halfCircleSize, baseY, paint);
    }
}
