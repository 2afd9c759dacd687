/*
 * Draws an indeterminate circular spinner by hand in a continuous redraw loop. With animation
 * enabled, a translucent disc first grows from the centre, is then hollowed into a ring, and the
 * ring is held for 50 frames before it is erased entirely. Once the ring has formed, a rotating
 * arc in the full progress color is drawn on top and keeps cycling between growing and shrinking.
 * Each frame draws into a fresh bitmap whose side is 2 × radius and clears inner circles with a
 * CLEAR xfermode, so all drawing sits in that square at the view's top-left corner.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * <strong>绘制一个圆形进度条</strong> <br>
 */

public class CircularProgressBar extends ProgressBar {
    // ring宽度
    int ringWidth;

    // 控件半径
    int radius;

    // 进度条颜色
    int progressColor;

    // 内圈缩到ring宽度后经过的帧数
    int fillCount = 0;
    /**
     * Becomes true once the translucent ring has been fully erased; after that the grow animation
     * is no longer drawn.
     */
    boolean growDone = false;

    // 扫过的角度
    int sweepAngle = 1;

    // 起始角度
    int startAngle = 0;

    // 扇形是否处于收缩阶段
    boolean shrinking = false;

    /**
     * Radius of the translucent disc in the first phase, growing 1 px per frame up to radius.
     */
    float growRadius = 0;
    /**
     * Radius of the cleared hole in the second phase; it stops at radius - ringWidth until
     * fillCount reaches 50, then grows to radius.
     */
    float eraseRadius = 0;

    // 控制旋转速率
    int rotateRate;

    // 控制进度增长速率
    int progressRate;

    // 进度条动画是否开启状态 默认开启
    boolean animationEnabled;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
        // The fallback values 2 and 16 are used as pixels, not dp.
        ringWidth = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_ring_width, 2);
        radius = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_radius, 16);
        progressColor = a.getColor(R.styleable.CircularProgressBar_cui_progress_color, Color.parseColor("#1E88E5"));
        rotateRate = a.getInteger(R.styleable.CircularProgressBar_cui_rotate_rate, 4);
        progressRate = a.getInteger(R.styleable.CircularProgressBar_cui_progress_rate, 6);
        animationEnabled = a.getBoolean(R.styleable.CircularProgressBar_cui_progress_animation, true);
        a.recycle();
    }

    /**
     * Keeps the RGB bytes of progressColor and replaces the alpha with 128, about half opacity.
     */
    protected int getTranslucentColor() {
        int alpha50 = 128;
        int redColor = (progressColor >> 16) & 0xFF;
        int greenColor = (progressColor >> 8) & 0xFF;
        int blueColor = (progressColor >> 0) & 0xFF;

        return Color.argb(alpha50, redColor, greenColor, blueColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationEnabled && !growDone) {
            drawGrowAnimation(canvas);
        }
        // The arc starts once the ring has formed (fillCount > 0) and keeps drawing after
        // growDone, because fillCount is never reset.
        if (!animationEnabled || fillCount > 0) {
            drawSweep(canvas);
        }
        // Requests another frame unconditionally, and this drives every animation step.
        invalidate();
    }

    /**
     * 绘制生长动画
     */
    private void drawGrowAnimation(Canvas canvas) {
        // 第一阶段 填充半透明的底色
        if (growRadius < radius) {
            Paint paint_growing = new Paint();
            paint_growing.setAntiAlias(true);
            paint_growing.setColor(getTranslucentColor());
            growRadius = (growRadius >= radius) ? radius : growRadius + 1;
            canvas.drawCircle(radius,
                              radius,
                              growRadius,
                              paint_growing);
            // 第二阶段 缩小到ring宽度。。。
        }
        else {
            // 第二 绘制外圆 扣除内圈 的半透明背景


            Bitmap maskBitmap = Bitmap.createBitmap(radius * 2,
                                                    radius * 2,
                                                    Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getTranslucentColor());

            maskCanvas.drawCircle(radius,
                                  radius,
                                  radius,
                                  paint);

            Paint clearPaint = new Paint();
            clearPaint.setAntiAlias(true);
            clearPaint.setColor(getResources().getColor(android.R.color.transparent));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // Example with radius 16 and ringWidth 2: the hole grows to 14 over 14 frames,
            // fillCount then counts up once per frame, and from fillCount 50 the hole grows to 16
            // over two more frames, which ends the phase.
            if (fillCount >= 50) {
                eraseRadius = (eraseRadius >= radius) ? radius : eraseRadius + 1;
            }
            else {
                eraseRadius = (eraseRadius >= radius - ringWidth) ? radius - ringWidth : eraseRadius + 1;
            }

            maskCanvas.drawCircle(radius,
                                  radius,
                                  eraseRadius,
                                  clearPaint);

            canvas.drawBitmap(maskBitmap,
                              0,
                              0,
                              new Paint());

            // fillCount keeps incrementing on the frames after 50 while the hole widens, because
            // the hole is already at least radius - ringWidth.
            if (eraseRadius >= radius - ringWidth) {
                fillCount++;
            }

            // 生长阶段结束后
            if (eraseRadius >= radius) {
                growDone = true;
            }

        }
    }

    /**
     * 绘制Sweep
     */
    private void drawSweep(Canvas canvas) {

        // Scale down some values as we've reached maximum
        if (startAngle >= 360) {
            // Wrapping keeps startAngle from growing without bound while it advances every frame.
            startAngle %= 360;
        }

        // With the defaults of rotate 4 and progress 6, the sweep grows 1, 7, …, 295 over 49
        // frames while the start moves 4, so the leading end moves 10 per frame. The start then
        // moves 10 and the sweep drops by 6 per frame until it reaches 1, so the leading end moves
        // only 4 and the arc seems to chase itself.
        if (sweepAngle < 290 && !shrinking) {
            startAngle += rotateRate;
            sweepAngle += progressRate;
        }
        else {
            shrinking = true;
            startAngle += (rotateRate + progressRate);
            sweepAngle -= progressRate;

            if (sweepAngle <= progressRate) {
                shrinking = false;
            }
        }

        // 绘制扇形


        Bitmap maskBitmap = Bitmap.createBitmap(radius * 2,
                                                radius * 2,
                                                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(progressColor);

        RectF arc = new RectF(0,
                              0,
                              radius * 2,
                              radius * 2);

        maskCanvas.drawArc(arc,
                           startAngle,
                           sweepAngle,
                           true,
                           paint);

        Paint clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Clearing the inner circle turns the filled pie wedge drawn above into an arc segment
        // ringWidth thick.
        maskCanvas.drawCircle(radius,
                              radius,
                              radius - ringWidth,
                              clearPaint);

        canvas.drawBitmap(maskBitmap,
                          0,
                          0,
                          new Paint());

    }


    /**
     * Changes the arc color, and the translucent color derived from it, instead of the view
     * background; the super method is not called.
     */
    @Override
    public void setBackgroundColor(int color) {
        progressColor = color;
    }

}
