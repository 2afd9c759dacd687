/*
 * Lets the user long-press a ListView row and drag a bitmap copy of it, which floats in its own
 * WindowManager view. The list auto-scrolls when the finger nears the top or bottom, and the drop
 * position is reported through DragListener; plain taps are reported too. attachTouchListener
 * feeds every touch to a DragGestureListener, whose onDown, onScroll, onUp, onLongPress and
 * onSingleTap callbacks share dragPosition, dragging and the cached list metrics. onDown has to
 * run first in each gesture, because it refreshes the metrics and the pressed position that the
 * later callbacks read.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.module_im.im.util.GestureTouchHandler;

/**
 * <b>功能描述：</b>List拖动监听，只能监听ListView</br>
 *
 */
public class ListDragHelper {
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected Context context;

    protected ImageView dragView;
    protected ListView listView;

    /**
     * 描述：绘制当前选中Item的视图的Bitmap。</br></br>
     */
    protected Bitmap dragBitmap;
    /**
     * Set only by a successful long press and cleared on each down. Scroll and up events act only
     * while it is true.
     */
    protected boolean dragging = false;
    /**
     * The adapter position under the finger at the last down. It is -1 when pointToPosition finds
     * no row.
     */
    protected int dragPosition = -1;
    protected int itemCount = 0;
    /**
     * Zero doubles as "not measured yet", so itemHeight and listTop are read once and then kept.
     */
    protected int listTop = 0;
    protected int listHeight;
    protected int itemHeight = 0;
    private GestureTouchHandler gestureListener;
    private boolean canDrag = true;

    public interface DragListener {

        /**
         * 描述：回调按下时对应的列表项索引。</br></br>
         * @param position 当前触摸点对应的列表项索引
         */
        void onItemTapped(int position);

        /**
         * 描述：拖动结束放下列表项时回调此方法。</br></br>
         * @param fromPosition 拖动开始时的列表项索引
         * @param toPosition 拖动结束时的列表项索引
         */
        void onDragMoved(int fromPosition, int toPosition);
    }

    protected DragListener dragListener;

    /**
     * 构造方法
     * @param context 上下文
     * @param lv 列表控件
     */
    public ListDragHelper(Context context, ListView lv) {
        this.context = context;
        this.listView = lv;
        gestureListener = new DragGestureListener();
    }

    /**
     * 描述：绑定触摸事件。</br></br>
     */
    public void attachTouchListener() {
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureListener != null) {
                    gestureListener.onTouchEvent(event);
                }
                // Returning false leaves the ListView's own touch handling, such as scrolling and
                // clicks, running alongside the gesture detection.
                return false;
            }
        });
    }

    /**
     * 描述：设置拖动监听器。</br></br>
     * @param listener
     */
    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
        // Setting a listener also re-enables dragging, undoing an earlier setCanDrag(false).
        this.canDrag = true;
    }

    /**
     * 描述：设置是否可拖动。</br></br>
     * @param isCanDrag
     */
    public void setCanDrag(boolean isCanDrag) {
        this.canDrag = isCanDrag;
    }

    /**
     * 描述：计算触摸点到边缘的距离。</br></br>
     */
    protected int computeScrollStep(float nowY) {
        // With listHeight 1000 the edge band is 300. For nowY 100 the result is (300 - 100) / 10 =
        // 20, and for nowY 900 it is (100 - 300) / 10 = -20. The sign therefore follows which edge
        // the finger is near.
        int y = (int) nowY;
        int distance = (int) (listHeight * 0.3f);
        if (y > distance) {
            y = (listHeight - y) - distance;
        } else {
            y = distance - y;
        }
        return y / 10;
    }

    /**
     * 描述：更新列表数据。</br></br>
     */
    protected void updateListMetrics() {
        // Requires an adapter; getCount is called on it without a null check.
        ListAdapter adapter = listView.getAdapter();
        itemCount = adapter.getCount();
        if (itemCount > 0) {
            listHeight = listView.getHeight();
            if (listTop == 0) {
                // Child 0 is assumed to exist whenever the adapter has items. If the list's top
                // really is 0, this branch re-reads the values on every down.
                itemHeight = listView.getChildAt(0).getHeight();
                listTop = listView.getTop();
            }
        }
    }

    /**
     * 描述：创建拖动项明细视图。</br></br>
     * @param bm 拖动项的视图位图
     * @param y 点击坐标
     */
    public void createDragView(Bitmap bm, int y) {
        // Only one floating view exists at a time: any previous one is removed from the window
        // first.
        this.removeDragView();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = y;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so events keep reaching the ListView underneath and the gesture continues
        // there.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView iv = new ImageView(context);
        iv.setImageBitmap(bm);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 将该视图加入到WindowManager中
        windowManager.addView(iv, layoutParams);
        dragView = iv;
    }

    /**
     * 描述：移动拖动项。</br></br>
     * @param y Y轴坐标
     */
    public void moveDragView(int y) {
        if (dragView != null) {
            // Translucency is applied on the first move, so the copy is fully opaque until the
            // finger moves.
            layoutParams.alpha = 0.8f;
            // The caller passes a window coordinate, which onScroll builds as the touch Y plus
            // listTop.
            layoutParams.y = y;
            windowManager.updateViewLayout(dragView, layoutParams);
        }
    }

    /**
     * 描述：移除拖动项明细视图。</br></br>
     */
    public void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    protected class DragGestureListener extends GestureTouchHandler {

        public DragGestureListener() {
        }

        @Override
        // 点击的时候
        protected boolean onDown(float nowX, float nowY) {
            updateListMetrics();
            dragPosition = listView.pointToPosition((int) nowX, (int) nowY);
            dragging = false;
            return false;
        }

        @Override
        protected boolean onScroll(float beginX, float nowX, float beginY, float nowY) {
            if (itemCount > 0 && dragging) {
                // Auto-scroll only in the outer 30% at each edge. The step from computeScrollStep
                // shifts the first visible row's top: a positive value near the top pulls earlier
                // rows into view, a negative one near the bottom pushes the content up.
                if (nowY < listHeight * 0.3f || nowY > listHeight * 0.7f) {
                    View firstChild = listView.getChildAt(0);
                    int offset = computeScrollStep(nowY);
                    int firstPos = listView.getFirstVisiblePosition();
                    listView.setSelectionFromTop(firstPos, firstChild.getTop() + offset);
                }
                moveDragView((int) nowY + listTop);
            }
            return false;
        }

        @Override
        // 拖动放下时
        protected boolean onUp(float nowX, float nowY) {
            if (itemCount > 0 && dragging) {
                removeDragView();
                // The drop target is computed after the overlay is removed.
                int nowPos = listView.pointToPosition((int) nowX, (int) nowY);
                // Drops above the list map to the first item. Drops below the list, or below the
                // last row's extent, map to the last item. For example, with itemHeight 100, three
                // items and listHeight 1000, a drop at Y 500 exceeds 300 and becomes position 2.
                if (nowY <= 0) {
                    nowPos = 0;
                } else if (nowY > listHeight) {
                    nowPos = itemCount - 1;
                } else if (nowY > itemCount * itemHeight) {
                    nowPos = itemCount - 1;
                } else if (nowPos < 0 || nowPos > itemCount) {
                    // No row under the finger and no clamping case, so the drop is discarded
                    // without a callback.
                    return false;
                }
                if (dragListener != null) {
                    dragListener.onDragMoved(dragPosition, nowPos);
                }
            }
            return false;
        }

        @Override
        protected boolean onLongPress(float nowX, float nowY) {
            boolean ret = false;
            if (itemCount > 0 && canDrag
                    && dragPosition >= 0 && dragPosition <= itemCount) {
                int start = listView.getFirstVisiblePosition();
                // Converts the adapter position to a child index by subtracting the first visible
                // position. Rows whose view carries a tag are not dragged.
                View dragView = listView.getChildAt(dragPosition - start);
                if (dragView.getTag() == null) {
                    // Dropping the old cache first makes getDrawingCache capture the row as it
                    // looks now.
                    dragView.destroyDrawingCache();
                    dragView.setDrawingCacheEnabled(true);
                    dragBitmap = dragView.getDrawingCache();
                    dragging = true;
                    createDragView(dragBitmap, (int) nowY + listTop);
                    ret = true;
                }
            }
            return ret;
        }

        @Override
        protected boolean onSingleTap() {
            if (dragListener != null) {
                // Passes the position from the last down, which may be -1 when the tap hit no row.
                dragListener.onItemTapped(dragPosition);
            }
            return super.onSingleTap();
        }
    }
}
