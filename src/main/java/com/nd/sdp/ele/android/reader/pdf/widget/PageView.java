/*
 * Displays one PDF page as two stacked image views: a whole-page bitmap at base size that is
 * stretched to the current layout, and a sharper patch that covers only the part of the page
 * visible inside the parent. setParentSize and setPageSize derive pageViewSize, the base size of
 * the page. setPageSize also starts an async render of the whole page, so setPdfCore,
 * setPageNumber, setParentSize and initViews must come first. Scroll end schedules a patch render
 * 150 ms later. Scrolling, pausing and size changes drop the patch. Detaching cancels both render
 * tasks and releases the bitmaps.
 */
package com.nd.sdp.ele.android.reader.pdf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.core.listener.LifecycleListener;
import com.nd.sdp.ele.android.reader.core.listener.ScrollListener;
import com.nd.sdp.ele.android.reader.pdf.page.PatchRenderer;
import com.nd.sdp.ele.android.reader.pdf.task.CancellableAsyncTask;

public class PageView extends RelativeLayout implements LifecycleListener, ScrollListener {

    protected final static String logTag = PageView.class.getSimpleName();

    private MuPDFCore core;

    /**
     * Each task reference is set back to null when the task completes or is cancelled, so a
     * non-null value means that render is still pending.
     */
    private CancellableAsyncTask entireRenderTask;
    private CancellableAsyncTask patchRenderTask;

    /**
     * Reused across whole-page renders while its size still equals pageViewSize.
     */
    private Bitmap entireBitmap;

    /**
     * Sized to parentSize because the visible patch never exceeds the parent area; it is reused
     * across patch renders.
     */
    private Bitmap patchBitmap;

    private ImageView pageImageView;

    private ImageView patchImageView;

    /**
     * Visible page region, in view-local coordinates, that the shown patch was rendered for; null
     * after the patch is cleared.
     */
    private Rect patchArea;

    private Point patchViewSize;

    /**
     * Last bounds of this view in parent coordinates, used to detect resizes and repeated layouts.
     */
    private Rect viewArea;

    /**
     * Page size scaled into the parent at base size; it is the parent size itself until a page
     * size is known.
     */
    private Rect pageViewSize;

    private Matrix pageMatrix;

    private int pageNumber;

    private Rect pageSize;

    private Rect parentSize;

    /**
     * Where the patch view was last placed, reapplied when the page moves without resizing.
     */
    private Rect patchLayoutArea;

    private boolean fitWidth = false;

    /**
     * Any message triggers a patch render; what = 1 is the code used to schedule and cancel it.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onDelayedRender();
        }
    };

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, boolean fitWidth) {
        super(context);
        this.fitWidth = fitWidth;
    }

    /**
     * The whole-page view is added first, so the patch view draws above it.
     */
    public void initViews(Context context) {
        removeAllViews();
        pageImageView = new ImageView(context);
        pageMatrix = new Matrix();
        addView(pageImageView);

        patchImageView = new ImageView(getContext());
        addView(patchImageView);
    }

    public void setPdfCore(MuPDFCore core) {
        this.core = core;
    }

    /**
     * 设置PDF视图父容器大小
     */
    public void setParentSize(int width, int height) {
        parentSize = new Rect(0, 0, width, height);
        computePageViewSize();
    }

    public Rect getParentSize() {
        return parentSize;
    }

    /**
     * Fit-width scales only by width; otherwise the smaller ratio keeps the whole page inside the
     * parent. Example: parent 1080x1920 and page 600x1200 give wScale 1.8 and hScale 1.6, so the
     * result is 960x1920.
     */
    private void computePageViewSize() {
        if (pageSize == null)
            pageViewSize = parentSize;
        else {
            float scale;
            if (fitWidth) {
                scale = (float) parentSize.width() / pageSize.width();
            } else {
                float wScale = (float) parentSize.width() / pageSize.width();
                float hScale = (float) parentSize.height() / pageSize.height();
                scale = Math.min(wScale, hScale);
            }
            pageViewSize = new Rect(0, 0, (int) (pageSize.width() * scale), (int) (pageSize.height() * scale));
        }
    }

    public Rect getPageViewSize() {
        return pageViewSize;
    }

    public void setPageSize(int width, int height) {
        pageSize = new Rect(0, 0, width, height);
        computePageViewSize();
        updatePageView();
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * 更新页面视图
     */
    private void updatePageView() {
        renderEntirePage();
    }

    /**
     * Erasing to white stops a half-drawn or stale page from showing while the next render runs.
     */
    private void cancelEntireRender() {
        if (entireRenderTask != null) {
            entireRenderTask.cancelTask();
            entireRenderTask = null;
        }
        if (entireBitmap != null) {
            entireBitmap.eraseColor(Color.WHITE);
        }
    }

    /**
     * The renderer gets pageViewSize both as the target size and as the area from 0,0, so the full
     * page is drawn. The bitmap is recreated only when that size changed, and it is cleared to
     * transparent before each render.
     */
    private void renderEntirePage() {
        cancelEntireRender();

        entireRenderTask = new CancellableAsyncTask(new PatchRenderer(core, pageNumber) {
            @Override
            public Bitmap getBitmap() {
                if (entireBitmap == null || entireBitmap.getWidth() != pageViewSize.width() || entireBitmap.getHeight() != pageViewSize.height()) {
                    entireBitmap = Bitmap.createBitmap(pageViewSize.width(), pageViewSize.height(), Bitmap.Config.ARGB_8888);
                }
                entireBitmap.eraseColor(Color.TRANSPARENT);
                return entireBitmap;
            }
        }.createPatchTask(pageViewSize.width(), pageViewSize.height(), 0, 0, pageViewSize.width(), pageViewSize.height())) {

            @Override
            protected void onPostExecute(Object result) {
                // The result is shown only on completion, so a cancelled task never replaces the
                // current image.
                pageImageView.setImageBitmap(entireBitmap);
                pageImageView.invalidate();
                entireRenderTask = null;
            }
        };
        entireRenderTask.execute();
    }

    /**
     * The patch is cleared when the view's size differs from the last call. No patch is rendered
     * when either dimension equals the base pageViewSize, or when the view lies outside the
     * parent. Any earlier patch task is cancelled before a new one starts.
     */
    private void renderPatch() {
        Rect newViewArea = new Rect(getLeft(), getTop(), getRight(), getBottom());

        if (viewArea == null || viewArea.width() != newViewArea.width() || viewArea.height() != newViewArea.height()) {
            /* View has been change, clear patch */
            patchImageView.setImageBitmap(null);
            patchImageView.invalidate();
        }

        viewArea = newViewArea;

        if (newViewArea.width() == pageViewSize.width() || newViewArea.height() == pageViewSize.height()) {
            Log.v(logTag, " size not changed.");
            return;
        }

        Rect newPatchArea = computeVisiblePatch(viewArea, getRight(), getBottom());
        if (newPatchArea == null) {
            Log.e(logTag, " render patch not intersect.");
            return;
        }

        // The patch is drawn at the view's current size, so it matches the present scale of the
        // page.
        final Point newPatchViewSize = new Point(newViewArea.width(), newViewArea.height());

        if (patchRenderTask != null) {
            patchRenderTask.cancelTask();
            patchRenderTask = null;
        }

        boolean update = true;
        // Rect.equals and Point.equals return false for null, so a render always follows
        // clearPatch.
        if (newPatchArea.equals(patchArea) && newPatchViewSize.equals(patchViewSize)) {
            // patch已经显示, 无需更新
            update = false;
        }

        if (update) {
            final Rect finalNewPatchArea = newPatchArea;
            patchRenderTask = new CancellableAsyncTask(new PatchRenderer(core, pageNumber) {
                @Override
                public Bitmap getBitmap() {
                    if (patchBitmap == null || patchBitmap.getWidth() != parentSize.width() || patchBitmap.getHeight() != parentSize.height()) {
                        patchBitmap = Bitmap.createBitmap(parentSize.width(), parentSize.height(), Bitmap.Config.ARGB_8888);
                    }
                    return patchBitmap;
                }
            }.createPatchTask(newPatchViewSize.x, newPatchViewSize.y,
                    finalNewPatchArea.left, finalNewPatchArea.top,
                    finalNewPatchArea.width(), finalNewPatchArea.height())) {

                @Override
                protected void onPostExecute(Object result) {
                    // State is recorded only when a render succeeds, so the skip check compares
                    // against what is really on screen.
                    patchArea = finalNewPatchArea;
                    patchViewSize = newPatchViewSize;
                    patchLayoutArea = computePatchLayout(patchArea, getLeft(), getTop(), getRight(), getBottom());
                    patchImageView.layout(patchLayoutArea.left, patchLayoutArea.top, patchLayoutArea.right, patchLayoutArea.bottom);
                    patchImageView.setImageBitmap(patchBitmap);
                    patchImageView.invalidate();
                    patchRenderTask = null;
                }
            };
            patchRenderTask.execute();
        }
    }

    /**
     * 计算当前页面可视patch view
     */
    private Rect computeVisiblePatch(Rect viewArea, int right, int bottom) {
        int patchWidth, patchHeight;

        int rightOffset = parentSize.width() - right;
        if (rightOffset > 0) {
            patchWidth = parentSize.width() - rightOffset;
        } else {
            patchWidth = parentSize.width();
        }

        int bottomOffset = parentSize.height() - bottom;
        if (bottomOffset > 0) {
            patchHeight = parentSize.height() - bottomOffset;
        } else {
            patchHeight = parentSize.height();
        }

        Rect patchArea = new Rect(0, 0, patchWidth, patchHeight);
        if (!patchArea.intersect(viewArea)) {
            patchArea = null;
        } else {
            patchArea.offset(-viewArea.left, -viewArea.top);
        }
        return patchArea;
    }

    /**
     * Turns the patch rect into the bounds used to place the patch view. The right and bottom
     * edges move by the gap between the view and the parent's far edge and by a positive left or
     * top. Example: with the patch (500,300,1580,2220) and view (-500,-300,2000,2500), both gaps
     * are negative and left and top are negative, so the result stays (500,300,1580,2220).
     */
    private Rect computePatchLayout(Rect patchArea, int left, int top, int right, int bottom) {
        int bottomOffset = parentSize.height() - bottom;
        int VB = bottomOffset > 0 ? bottomOffset + patchArea.bottom : patchArea.bottom;

        int TOffset = top > 0 ? top : 0;
        if (TOffset > 0) VB += TOffset;
        patchArea.bottom = VB;

        int rightOffset = parentSize.width() - right;
        int VR = rightOffset > 0 ? rightOffset + patchArea.right : patchArea.right;

        int LOffset = left > 0 ? left : 0;
        if (LOffset > 0) VR += LOffset;
        patchArea.right = VR;

        return new Rect(patchArea.left, patchArea.top, patchArea.right, patchArea.bottom);
    }


    /**
     * A patch rendered for the old position would be misplaced once the page moves.
     */
    @Override
    public void onScroll() {
        // 移除当前patch
        clearPatch();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // 移除当前patch
        clearPatch();
    }

    /**
     * Both the pending delayed render and any running tasks are dropped.
     */
    @Override
    public void onDestroy() {
        delayHandler.removeMessages(1);
        cancelRenderTasks();
    }

    /**
     * Rendering waits until scrolling stops, so a patch is not drawn for every intermediate
     * position.
     */
    @Override
    public void onScrollEnd() {
        scheduleDelayedRender();
    }

    private void onDelayedRender() {
        renderPatch();
    }

    private void clearPatch() {
        if (null != patchImageView) {
            patchImageView.setImageBitmap(null);
            patchImageView.invalidate();
        }
        patchArea = null;
        patchViewSize = null;
    }

    private void cancelRenderTasks() {
        if (entireRenderTask != null) {
            entireRenderTask.cancelTask();
            entireRenderTask = null;
        }
        if (patchRenderTask != null) {
            patchRenderTask.cancelTask();
            patchRenderTask = null;
        }
    }

    /**
     * Removing the earlier message first means a burst of calls leads to one render, 150 ms after
     * the last call.
     */
    public void scheduleDelayedRender() {
        delayHandler.removeMessages(1);
        delayHandler.sendEmptyMessageDelayed(1, 150);
    }

    /**
     * Without a constraint the page asks for its base size. EXACTLY and AT_MOST both take the
     * given size. pageViewSize must already be set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int x, y;
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                x = pageViewSize.width();
                break;
            default:
                x = MeasureSpec.getSize(widthMeasureSpec);
        }
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                y = pageViewSize.height();
                break;
            default:
                y = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(x, y);
    }

    /**
     * The whole-page bitmap is stretched by the layout-to-base ratio. Example: base 1080x1440 laid
     * out at 2160x2880 gives a scale of 2.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;

        float pageXScale = (float) width / pageViewSize.width();
        float pageYScale = (float) height / pageViewSize.height();

        // The matrix is rebuilt only when the view's size changes.
        if (pageImageView.getWidth() != width || pageImageView.getHeight() != height) {
            pageMatrix.setScale(pageXScale, pageYScale);
            pageImageView.setImageMatrix(pageMatrix);
            pageImageView.invalidate();
        }

        pageImageView.layout(0, 0, width, height);

        // Patch bookkeeping runs only when the view is visible and neither left nor top is zero.
        // Identical bounds are ignored. A move without a resize puts the patch back at its stored
        // place, and a resize drops the patch so it can be rendered again.
        if (left != 0 && top != 0 && getVisibility() == VISIBLE) {

            Rect newViewArea = new Rect(left, top, right, bottom);

            if (viewArea != null && viewArea.equals(newViewArea)) {
                // 排除重复的layout
                return;
            }

            if (viewArea != null && patchImageView != null) {
                if (viewArea.width() == newViewArea.width() && viewArea.height() == newViewArea.height()) {
                    // 显示patch
                    if (patchLayoutArea != null)
                        patchImageView.layout(patchLayoutArea.left, patchLayoutArea.top, patchLayoutArea.right, patchLayoutArea.bottom);
                } else {
                    // patch取消并重绘
                    patchArea = null;
                    patchViewSize = null;
                    patchImageView.setImageBitmap(null);
                    patchImageView.invalidate();
                }
            }
        }
    }

    /**
     * Both tasks are cancelled before the bitmaps are released, so no late callback shows a
     * released bitmap.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delayHandler.removeMessages(1);
        cancelRenderTasks();
        pageImageView.setImageBitmap(null);
        patchImageView.setImageBitmap(null);
        patchBitmap = null;
        entireBitmap = null;
    }
}
