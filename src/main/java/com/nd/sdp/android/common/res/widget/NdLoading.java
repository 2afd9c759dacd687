/*
 * Draws a loading indicator from three bitmaps: a circle image spun about its center, a background
 * frame centered in it, and a foreground image shown only below a moving sine-wave line whose
 * level rises with progress. Bitmaps come from SkinResources, so a skin image is used when
 * present, and the view's size is the circle image plus padding. show() starts InvalidateTask,
 * which redraws every 60 ms until progress reaches maxProgress, and each onDraw advances both the
 * spin angle and the wave phase. Detaching recycles the bitmaps; onAttachedToWindow decodes them
 * again.
 */
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.nd.sdp.android.common.res.ResIds;
import com.nd.sdp.android.common.res.skin.SkinResources;

/**
 * 加载状态View
 *
 */
public class NdLoading extends View {
    //circle
    private int circleResId = ResIds.drawable.general_loading_nd_circle;
    /**
     * Decoded bitmaps are owned by this view: onDetachedFromWindow recycles them and sets the
     * fields to null.
     */
    private Bitmap circleBitmap;
    //background
    private int backgroundResId = ResIds.drawable.general_loading_nd_surface;
    private Bitmap backgroundBitmap;
    //foreground
    private int foregroundResId = ResIds.drawable.general_loading_nd_content;
    private Bitmap foregroundBitmap;
    //width & height
    private int circleWidth;
    private int circleHeight;
    private int foregroundWidth;
    private int foregroundHeight;
    //progress
    private int progress = 0;   //0-100
    /**
     * Progress is a percentage; the wave level and the redraw loop both compare it to this
     * maximum.
     */
    private int maxProgress = 100;
    /**
     * Offsets that center the background and foreground inside the circle image; set in
     * prepareBitmaps.
     */
    private int foregroundOffsetX = 0;
    private int foregroundOffsetY = 0;
    //painter
    private Paint paint;
    /**
     * One wave sample per foreground pixel column, before and after phase shifting; both arrays
     * are sized to foregroundWidth in initWave.
     */
    private float[] waveHeights;
    private float[] shiftedWaves;
    //wave
    private int waveCount = 5;
    /**
     * Radians per column, so the sine wave spans exactly one period across the foreground width.
     */
    private float angleStep;
    /**
     * Water level in pixels above the foreground's bottom edge, recomputed each frame.
     */
    private int waterOffset;
    private DrawFilter drawFilter;
    /**
     * Columns the wave phase advances per frame; waveShift below is the current phase and stays in
     * [0, foregroundWidth).
     */
    private int waveStep;
    private int waveShift;
    //animation
    private float rotation = 0F;
    /**
     * Set by InvalidateTask once it stops rescheduling; show() clears it.
     */
    private boolean finished = false;

    InvalidateTask invalidateTask;
    /** 隐藏时回调接口 */
    OnHideListener hideListener;

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * getIndexCount lists only attributes present in XML or style, so unset parts keep their
     * default ids and are decoded later by prepareBitmaps.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResIds.styleable.NdLoading, defStyleAttr, 0);
        Resources resources = getResources();
        int n = typedArray.getIndexCount();
        if (n > 0) {
            for (int i = 0; i < n; ++i) {
                int attr = typedArray.getIndex(i);
                if (attr == ResIds.styleable.NdLoading_circleProgress) {
                    this.circleResId = typedArray.getResourceId(attr, ResIds.drawable.general_loading_nd_circle);
                    circleBitmap = SkinResources.getBitmap(resources, circleResId);
                } else if (attr == ResIds.styleable.NdLoading_ndBackground) {
                    this.backgroundResId = typedArray.getResourceId(attr, ResIds.drawable.general_loading_nd_surface);
                    backgroundBitmap = SkinResources.getBitmap(resources, backgroundResId);
                } else if (attr == ResIds.styleable.NdLoading_ndForegroundBitmap) {
                    this.foregroundResId = typedArray.getResourceId(attr, ResIds.drawable.general_loading_nd_content);
                    foregroundBitmap = SkinResources.getBitmap(resources, foregroundResId);
                }
            }
        }
        typedArray.recycle();
        // Runs after the attribute loop so bitmaps already decoded from XML are not loaded again.
        prepareBitmaps();
    }

    /**
     * Loads any missing bitmap, then derives all geometry from the circle and foreground sizes,
     * creates the paint and draw filter, and rebuilds the wave. It also runs after resources
     * change, so sizes are recomputed every time.
     */
    private void prepareBitmaps() {
        Resources resources = getResources();
        if (circleBitmap == null) {
            circleBitmap = SkinResources.getBitmap(resources, circleResId);
        }
        if (backgroundBitmap == null) {
            backgroundBitmap = SkinResources.getBitmap(resources, backgroundResId);
        }
        if (foregroundBitmap == null) {
            foregroundBitmap = SkinResources.getBitmap(resources, foregroundResId);
        }
        circleWidth = circleBitmap.getWidth();
        circleHeight = circleBitmap.getHeight();
        foregroundWidth = foregroundBitmap.getWidth();
        foregroundHeight = foregroundBitmap.getHeight();
        // Integer halves of the size difference, e.g. a 100x100 circle and a 60x40 foreground give
        // offsets 20 and 30.
        foregroundOffsetX = (circleWidth - foregroundWidth) / 2;
        foregroundOffsetY = (circleHeight - foregroundHeight) / 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        // Adds anti-aliasing and bitmap filtering to everything drawn on the canvas, which smooths
        // the rotated circle.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initWave();
    }

    /**
     * Rebuilding resets waveShift to 0 and sizes the arrays to the current foreground width.
     */
    private void initWave() {
        waveHeights = new float[foregroundWidth];
        shiftedWaves = new float[foregroundWidth];
        angleStep = (float) (2 * Math.PI / foregroundWidth);
        for (int i = 0; i < waveHeights.length; ++i) {
            // Amplitude 3 px around 0; e.g. with width 60, column 15 is a quarter period and gives
            // 3, column 45 gives -3.
            waveHeights[i] = (float) (0F + 3 * Math.sin(angleStep * i));
            //                  Min     Amplitude
        }
        waveStep = 4;
        waveShift = 0;
    }

    private void shiftWave() {
        // Rotates the samples left by waveShift: with length 60 and shift 8, shiftedWaves[0..51]
        // gets waveHeights[8..59] and shiftedWaves[52..59] gets waveHeights[0..7]. waveShift stays
        // below the length, so both copy lengths are non-negative.
        int yOneInterval = waveHeights.length - waveShift;
        System.arraycopy(waveHeights, waveShift, shiftedWaves, 0, yOneInterval);
        System.arraycopy(waveHeights, 0, shiftedWaves, yOneInterval, waveShift);
    }

    private Path buildWavePath() {
        shiftWave();
        // The int multiply and divide run first, then 3 px is added; e.g. height 60 and progress
        // 50 give 30 + 3 = 33, so the wave sits near y = 27. At progress 0 a strip about 3 px high
        // still shows.
        waterOffset = (int) (foregroundHeight * progress / maxProgress + 3F);
        Path path = new Path();
        float beginY = 0;
        for (int i = 0; i < foregroundWidth; ++i) {
            // Canvas y grows downward, so a higher level or a larger sample gives a smaller y.
            float y = foregroundHeight - shiftedWaves[i] - waterOffset;
            if (i == 0) {
                path.moveTo(i, y);
                beginY = y;
            } else {
                path.lineTo(i, y);
            }
        }
        // Closes the shape down the right edge, along the bottom and up the left edge, so the clip
        // covers everything below the wave.
        path.lineTo(foregroundWidth, foregroundHeight);
        path.lineTo(0, foregroundHeight);
        path.lineTo(0, beginY);
        // Resets to 0 instead of wrapping by modulo; e.g. width 62 with step 4 goes 56, 60, then
        // 0.
        waveShift += waveStep;
        if (waveShift >= foregroundWidth) {
            waveShift = 0;
        }
        return path;
    }

    /**
     * The padding translation happens before save(), so it persists after restore() and applies to
     * all three bitmaps; only the rotation is undone. Any exception while drawing, such as one
     * from a recycled bitmap, is caught and printed, ending that frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            canvas.setDrawFilter(drawFilter);
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.save();
            // Rotates about the circle's center; the angle advances 10 degrees per frame and
            // returns to 0 after 350, one full turn every 36 frames.
            canvas.rotate(rotation, circleWidth / 2, circleHeight / 2);
            rotation += 10F; //360/36tick
            if (rotation > 359) {
                rotation = 0F;
            }
            canvas.drawBitmap(circleBitmap, 0, 0, paint); //转圈
            canvas.restore();
            // Moves the origin to the centered position, so the background and the clip path use
            // foreground coordinates.
            canvas.translate(foregroundOffsetX, foregroundOffsetY);
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint); //边框

            canvas.save();
            Path p = buildWavePath();
            // Clipping to the wave path shows the foreground only at and below the water line.
            canvas.clipPath(p);
            canvas.drawBitmap(foregroundBitmap, 0, 0, paint); //内容
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 0 id keeps the current resource for that part. All three bitmaps are decoded again, even
     * unchanged ones, and prepareBitmaps then recomputes sizes and resets the wave phase.
     */
    public void setLoadingResources(@DrawableRes int circleProgressResId, //转圈
                                    @DrawableRes int ndBackgroundResId, //框框
                                    @DrawableRes int ndForegroundResId) {//内容
        Resources resources = getResources();

        try {
            circleResId = circleProgressResId == 0 ? circleResId : circleProgressResId;
            circleBitmap = SkinResources.getBitmap(resources, circleResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            backgroundResId = ndBackgroundResId == 0 ? backgroundResId : ndBackgroundResId;
            backgroundBitmap = SkinResources.getBitmap(resources, backgroundResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            foregroundResId = ndForegroundResId == 0 ? foregroundResId : ndForegroundResId;
            foregroundBitmap = SkinResources.getBitmap(resources, foregroundResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        prepareBitmaps();
    }

    /**
     * 显示加载效果
     */
    public void show() {
        setVisibility(VISIBLE);
        progress = 0;
        finished = false;
        // Removing before posting keeps a single redraw chain when show() is called repeatedly.
        if (invalidateTask == null) {
            invalidateTask = new InvalidateTask();
        }
        removeCallbacks(invalidateTask);
        post(invalidateTask);
    }

    /**
     * 设置进度
     * @param currentCount 当前完成数
     * @param maxCount 最大完成数
     */
    public void setProgress(long currentCount, long maxCount) {
        // Example: 3 of 4 gives 0.75 and progress 75. A maxCount of 0 makes p infinite or NaN,
        // which the int cast turns into Integer.MAX_VALUE or 0. Values above 100 are kept; they
        // end the redraw loop and lift the water above the whole image.
        float p = (float) currentCount / maxCount;
        int pro = (int) (p * 100);
        // Only a rise requests a redraw; a drop is stored and shows on the next frame.
        if (pro > progress) {
            postInvalidate();
        }
        progress = pro;
        if (progress < 0) {
            progress = 0;
        }
    }

    /**
     * Parent constraints are ignored: the view is always exactly the circle image plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(circleWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        // Decodes bitmaps recycled by an earlier detach. The redraw task is not restarted here;
        // show() does that.
        if (circleBitmap == null || backgroundBitmap == null || foregroundBitmap == null) {
            prepareBitmaps();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycling frees the pixel memory at once; the null fields let onAttachedToWindow decode
        // them again.
        if (circleBitmap != null) {
            circleBitmap.recycle();
            circleBitmap = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
        if (invalidateTask != null) {
            removeCallbacks(invalidateTask);
            invalidateTask = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Redraws and reposts itself every 60 ms while unfinished and below maxProgress; the first run
     * after that point draws once more and sets finished. post and postDelayed run it on the UI
     * thread.
     */
    private class InvalidateTask implements Runnable {
        @Override
        public void run() {
            synchronized (NdLoading.this) {
                invalidate();
                if (!finished && progress < maxProgress) {
                    postDelayed(this, 60L);
                } else {
                    finished = true;
                }
            }
        }
    }

    /**
     * 加载效果隐藏后的回调
     */
    public interface OnHideListener {
        void onHidden();
    }

    /**
     * Hides the view with GONE when a hide animation ends, then notifies hideListener if one is
     * set. loading must be assigned before the animation ends, since onAnimationEnd dereferences
     * it.
     */
    static class HideAnimationListener implements Animation.AnimationListener {

        NdLoading loading;

        HideAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            loading.setVisibility(View.GONE);
            if (loading.hideListener != null) {
                loading.hideListener.onHidden();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
