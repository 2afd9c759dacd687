/*
 * Renders the ImageView's drawable into an offscreen result bitmap, lays an optional mask image
 * over it, and then trims the result to the opaque area of a shape image before onDraw copies it
 * out. The shape and mask drawables come from XML attributes or setters and are pre-rendered into
 * view-sized bitmaps whenever the size changes. The result bitmap and its canvas are created
 * together with the shape bitmap. The dirty flag, set by every invalidate, decides whether onDraw
 * recomposes the result or reuses it. All three bitmaps are recycled on detach and rebuilt on
 * attach from the last recorded size.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nd.android.skin.core.SkinManager;
import com.nd.module_im.ResourceIds;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.commons.util.logger.Logger;

public class MaskShapImageView extends ImageView {
    private static final String LOG_TAG = MaskShapImageView.class
            .getSimpleName();

    /**
     * DST_IN keeps destination pixels only where the source has alpha, so drawing the shape bitmap
     * with it cuts the composed image to the shape.
     */
    private static final PorterDuffXfermode DST_IN_XFERMODE = new PorterDuffXfermode(
            PorterDuff.Mode.DST_IN);

    /**
     * Shape bitmap
     */
    private Bitmap shapeBitmap;


    /**
     * Source for maskBitmap; drawMask either fits it or stretches it into the view size.
     */
    private Drawable maskDrawable;
    /**
     * Masked canvas
     */
    private Canvas maskCanvas;
    /**
     * Masked bitmap
     */
    private Bitmap maskBitmap;
    /**
     * for draw
     */
    private Paint shapePaint;
    /**
     * Paint for rendering maskDrawable into maskBitmap; it is reset before every render.
     */
    private Paint maskPaint;
    /**
     * If result bitmap needs to be redrawn
     */
    private boolean dirty = true;
    /**
     * Display square
     */
    private boolean square = false;
    /**
     * Show mask image
     */
    private boolean showMask = true;
    /**
     * Show shaper image
     */
    private boolean showShape = true;
    /**
     * Shape canvas
     */
    private Canvas shapeCanvas;
    /**
     * For drawing-result
     */
    private Canvas resultCanvas;
    /**
     * Holds the composed image; onDraw copies it to the screen only while dirty is false.
     */
    private Bitmap resultBitmap;
    /**
     * Shared by the clear, image, mask and shape passes, so its xfermode is set before each pass.
     */
    private Paint resultPaint;

    /**
     * With no shape drawable, shapeBitmap stays fully transparent, and the DST_IN pass then erases
     * the whole result unless showShape is false.
     */
    private Drawable shapeDrawable;
    /**
     * Set by computeDrawableMatrix to the fitted matrix, or null when no fit was needed; drawShape
     * and drawMask read it right after that call.
     */
    private Matrix drawMatrix;

    /**
     * Last drawed bitmap size
     */
    private int lastWidth;
    /**
     * Size from the latest onSizeChanged; the setters redraw at this size, and onAttachedToWindow
     * rebuilds the buffers from it.
     */
    private int lastHeight;
    /**
     * CLEAR mode used to wipe the result bitmap before each recomposition.
     */
    PorterDuffXfermode clearXfermode;

    public MaskShapImageView(Context context) {
        super(context);
        // Every constructor ends in loadAttributes, which also creates the paints that the buffer
        // code resets and uses.
        loadAttributes(context, null, 0);
    }

    public MaskShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public MaskShapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    /**
     * Set shape image drawable
     *
     * @param drawable drawable res
     */
    public void setShapeImageResource(@DrawableRes int drawable) {
        // Before the first size change no buffers exist, so the drawable is only stored here and
        // createShapeCanvas renders it later.
        shapeDrawable = SkinResources.getDrawable(getContext(), drawable);
        if (shapeCanvas != null && shapeBitmap != null) {
            // Erases the buffer to fully transparent so no part of the previous shape remains.
            shapeBitmap.eraseColor(0);
            shapePaint.reset();
            drawShape(shapeCanvas, shapePaint, lastWidth, lastHeight);
        }
        invalidate();
    }

    /**
     * Set mask image drawable
     *
     * @param drawable drawable res
     */
    public void setMaskImageResource(@DrawableRes int drawable) {
        // Follows the same rule as setShapeImageResource, for the mask buffer.
        maskDrawable = SkinResources.getDrawable(getContext(), drawable);
        if (maskCanvas != null && maskBitmap != null) {
            maskBitmap.eraseColor(0);
            maskPaint.reset();
            drawMask(maskCanvas, maskPaint, lastWidth, lastHeight);
        }
        invalidate();
    }

    /**
     * If display mask image
     * <p/>
     * Default is display
     *
     * @param showMask If display mask image
     */
    public void setShowMask(boolean showMask) {
        // Only flips the flag; the recomposition that invalidate triggers reads it.
        this.showMask = showMask;
        invalidate();
    }

    /**
     * If display shaper image
     * <p/>
     * Default is display
     *
     * @param showShap If display shaper image
     */
    public void setShowShap(boolean showShap) {
        this.showShape = showShap;
        invalidate();
    }

    /**
     * Load attrs from xml file
     *
     * @param context  context
     * @param attrs    attribute set
     * @param defStyle style
     */
    private void loadAttributes(Context context, AttributeSet attrs,
                                int defStyle) {
        // Without attributes, as with the one-argument constructor, no shape or mask is loaded
        // here.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    ResourceIds.StyleableRes2.ShaderImageView, defStyle, 0);
            Drawable d;
            TypedValue tv = new TypedValue();
            // Tries the skin context first, using the attribute's resource id; any exception or a
            // null result falls back to the drawable resolved by the TypedArray.
            ta.getValue(ResourceIds.StyleableRes2.ShaderImageView_siShape, tv);
            try {
                d = SkinManager.getInstance().getSkinContext().getDrawable(tv.resourceId);
            } catch (Exception e) {
                d = null;
            }
            if (d == null) {
                shapeDrawable = ta.getDrawable(ResourceIds.StyleableRes2.ShaderImageView_siShape);
            } else {
                shapeDrawable = d;
            }

            // The mask attribute uses the same skin-first lookup.
            TypedValue mask = new TypedValue();
            ta.getValue(ResourceIds.StyleableRes2.ShaderImageView_siMask, mask);
            try {
                d = SkinManager.getInstance().getSkinContext().getDrawable(mask.resourceId);
            } catch (Exception e) {
                d = null;
            }
            if (d == null) {
                maskDrawable = ta.getDrawable(ResourceIds.StyleableRes2.ShaderImageView_siMask);
            } else {
                maskDrawable = d;
            }
            // The TypedArray is recycled only after both drawables have been read.
            ta.recycle();
        }

        // FIT_CENTER is ImageView's default, so unless another scale type is set the image is
        // centre-cropped; an explicit fitCenter is replaced too.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            this.setScaleType(ScaleType.CENTER_CROP);
        }
        // Both paints start as anti-aliased opaque black.
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setColor(0xff000000);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xff000000);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }


    @Override
    public void invalidate() {
        // Any invalidate, including the ones made by the setters, makes onDraw recompose the
        // result bitmap.
        this.dirty = true;
        super.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The buffers are rebuilt before the new size is recorded; the setters later redraw at the
        // recorded size.
        createShapeCanvas(w, h, oldw, oldh);
        createMaskCanvas(w, h, oldw, oldh);
        lastHeight = h;
        lastWidth = w;
    }

    private void createMaskCanvas(int currentWidth, int currentHeight, int oldw, int oldh) {
        // Reuses the existing buffer when a canvas exists and the size is unchanged; a zero width
        // or height skips creation and leaves the fields as they were.
        boolean sizeChanged = (currentWidth != oldw || currentHeight != oldh);
        boolean isValid = (currentWidth > 0 && currentHeight > 0);

        if (isValid && (maskCanvas == null || sizeChanged)) {
            maskCanvas = new Canvas();
            try {
                maskBitmap = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Logger.w("MaskShapImageView", "createMaskCanvas w=" + currentWidth + ",h=" + currentHeight + ",oldw=" + oldw + ",oldh=" + oldh);
                // On out-of-memory, retries at half width and height, so 400x300 becomes 200x150;
                // a second failure is not caught.
                maskBitmap = Bitmap.createBitmap(currentWidth / 2, currentHeight / 2, Bitmap.Config.ARGB_8888);
            }
            maskCanvas.setBitmap(maskBitmap);
            maskPaint.reset();
            drawMask(maskCanvas, maskPaint, currentWidth, currentHeight);
        }
    }

    /**
     * Overridable. A bitmap drawable whose known intrinsic size differs from the view is fitted
     * and centred through the matrix; every other drawable is stretched over the full width and
     * height.
     */
    protected void drawMask(Canvas maskCanvas, Paint maskPaint, int currentWidth, int currentHeight) {
        if (maskDrawable != null) {
            if (maskDrawable instanceof BitmapDrawable) {
                Matrix matrix = computeDrawableMatrix(maskDrawable, currentWidth, currentHeight);
                // Tests the field rather than the local matrix, because computeDrawableMatrix sets
                // drawMatrix only when it computed a fit and otherwise returns an identity matrix.
                if (drawMatrix != null) {
                    int drawableSaveCount = maskCanvas.getSaveCount();
                    maskCanvas.save();
                    maskCanvas.concat(matrix);
                    maskDrawable.draw(maskCanvas);
                    // Restoring to the saved count undoes the concat, so later draws on this
                    // canvas are unaffected.
                    maskCanvas.restoreToCount(drawableSaveCount);
                    return;
                }
            }

            // On the stretch path the drawable fills the view size whatever its aspect ratio.
            maskDrawable.setBounds(0, 0, currentWidth,
                    currentHeight);
            maskDrawable.draw(maskCanvas);
        }
    }

    private void createShapeCanvas(int currentWidth, int currentHeight, int oldw, int oldh) {
        boolean sizeChanged = (currentWidth != oldw || currentHeight != oldh);
        boolean isValid = (currentWidth > 0 && currentHeight > 0);
        // Besides the shape buffer, this also creates the result canvas, bitmap and paint and
        // marks the view dirty, so the result buffer is rebuilt only when the shape buffer is.
        if (isValid && (shapeCanvas == null || sizeChanged)) {
            shapeCanvas = new Canvas();
            try {
                shapeBitmap = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Logger.w("MaskShapImageView", "createShapeCanvas w=" + currentWidth + ",h=" + currentHeight + ",oldw=" + oldw + ",oldh=" + oldh);
                shapeBitmap = Bitmap.createBitmap(currentWidth / 2, currentHeight / 2, Bitmap.Config.ARGB_8888);
            }
            shapeCanvas.setBitmap(shapeBitmap);
            shapePaint.reset();
            drawShape(shapeCanvas, shapePaint, currentWidth, currentHeight);
            resultCanvas = new Canvas();
            try {
                resultBitmap = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // The result bitmap uses the same half-size retry, without logging.
                resultBitmap = Bitmap.createBitmap(currentWidth / 2, currentHeight / 2, Bitmap.Config.ARGB_8888);
            }
            resultCanvas.setBitmap(resultBitmap);
            resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dirty = true;
        }
    }

    protected void drawShape(Canvas shapeCanvas, Paint shapePaint, int currentWidth, int currentHeight) {
        if (shapeDrawable != null) {
            if (shapeDrawable instanceof BitmapDrawable) {
                Matrix matrix = computeDrawableMatrix(shapeDrawable, currentWidth, currentHeight);
                // A fitted shape covers only the fitted area. For a 50x50 shape in a 200x100 view
                // it spans columns 50 to 149, so columns 0 to 49 and 150 to 199 stay transparent
                // and are cut away by the DST_IN pass.
                if (drawMatrix != null) {
                    int saveCount = shapeCanvas.getSaveCount();
                    shapeCanvas.save();
                    shapeCanvas.concat(matrix);
                    shapeDrawable.draw(shapeCanvas);
                    shapeCanvas.restoreToCount(saveCount);
                    return;
                }
            }
            shapeDrawable.setBounds(0, 0, currentWidth,
                    currentHeight);
            shapeDrawable.draw(shapeCanvas);
        }
    }

    /**
     * Fits the drawable inside the given size, keeping its aspect and rounding offsets to whole
     * pixels. For example, 50x50 into 200x100 gives scale 2, dx 50 and dy 0. It returns identity
     * and clears drawMatrix when the sizes match or the intrinsic size is unknown; otherwise it
     * keeps the matrix in drawMatrix and sets the drawable bounds to its intrinsic size.
     */
    private Matrix computeDrawableMatrix(Drawable drawable, int currentWidth, int currentHeight) {
        drawMatrix = null;
        Matrix matrix = new Matrix();
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w > 0 && h > 0 && (currentWidth != w || currentHeight != h)) {
            drawable.setBounds(0, 0, w, h);

            float scaleX = (float) currentWidth / w;
            float scaleY = (float) currentHeight / h;
            float scale = Math.min(scaleX, scaleY);
            float dx = (int) ((currentWidth - w * scale) * 0.5f + 0.5f);
            float dy = (int) ((currentHeight - h * scale) * 0.5f + 0.5f);
            matrix.setScale(scale, scale);//用户设定大小，计算放大比例;
            matrix.postTranslate(dx, dy);
            drawMatrix = matrix;
        }
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            // Draws into an offscreen layer the size of the view; the finally block restores it
            // even when composition throws.
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            try {
                // Only a dirty view is recomposed; otherwise the cached result is drawn as is.
                if (dirty) {
                    if (resultPaint == null) {
                        resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    }
                    // Wipes the whole result bitmap with CLEAR mode before the new image is laid
                    // down.
                    resultPaint.setXfermode(clearXfermode);
                    resultCanvas.drawPaint(resultPaint);//清理画板

                    Drawable dw = getDrawable();
                    // With no image drawable, dirty stays true, so nothing is drawn and the next
                    // onDraw tries again.
                    if (dw != null) {
                        dirty = false;
                        // Applies the ImageView's image matrix, which reflects its scale type.
                        Matrix matrix = getImageMatrix();
                        if (matrix == null) {
                            dw.draw(resultCanvas);
                        } else {
                            int saveCount = resultCanvas.getSaveCount();
                            resultCanvas.save();
                            resultCanvas.concat(matrix);
                            dw.draw(resultCanvas);
                            resultCanvas.restoreToCount(saveCount);
                        }
                        // Reset paint
                        resultPaint.reset();
                        // Drops the CLEAR mode and turns off bitmap filtering for the mask and
                        // shape copies, which are drawn one-to-one at the origin.
                        resultPaint.setFilterBitmap(false);
                        // The mask uses the default source-over mode, covering the image wherever
                        // the mask is opaque; it needs both a mask drawable and its buffer.
                        if (maskDrawable != null && maskBitmap != null && showMask) {//设置遮罩
                            resultPaint.setXfermode(null);
                            resultCanvas.drawBitmap(maskBitmap, 0, 0, resultPaint);
                        }
                        if (showShape) {//设置图像形状
                            // Scales each result pixel by the shape's alpha, so anything outside
                            // the shape, the mask included, is removed.
                            resultPaint.setXfermode(DST_IN_XFERMODE);
                            resultCanvas.drawBitmap(shapeBitmap, 0, 0, resultPaint);
                        }
                    }
                }

                // dirty is false here only when a drawable has been composed, either in this call
                // or in an earlier one.
                if (!dirty) {
                    resultPaint.setXfermode(null);
                    canvas.drawBitmap(resultBitmap, 0, 0, resultPaint);
                }
            } catch (Exception e) {
                // Exceptions during composition are logged with the view id and then swallowed.
                String message = "Exception occured while drawing " + this.getId();
                Logger.d(LOG_TAG, message + e.toString());
                e.printStackTrace();
            } finally {
                canvas.restoreToCount(count);
            }
        } else {
            // Show original picture while in edit mode
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When square is set, both sides shrink to the smaller measured one, so 300x200 becomes
        // 200x200.
        if (square) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            int min = Math.min(width, height);
            setMeasuredDimension(min, min);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the canvases are null, so passing the last size as both old and new sizes
        // still rebuilds them; a view never laid out has size 0 and gets nothing.
        if (shapeCanvas == null || maskCanvas == null || resultCanvas == null) {
            createShapeCanvas(lastWidth, lastHeight, lastWidth, lastHeight);
            createMaskCanvas(lastWidth, lastHeight, lastWidth, lastHeight);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Each canvas is nulled with its bitmap so that onAttachedToWindow sees it missing and
        // recreates it.
        if (shapeBitmap != null) {
            shapeCanvas = null;
            shapeBitmap.recycle();
            shapeBitmap = null;
        }
        if (maskBitmap != null) {
            maskCanvas = null;
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (resultBitmap != null) {
            resultCanvas = null;
            resultBitmap.recycle();
            resultBitmap = null;
        }
        super.onDetachedFromWindow();
    }
}
