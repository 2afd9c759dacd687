/*
 * Shows a petal animation over a RelativeLayout for four seconds at a time. state is 1 when no
 * animation view is attached and 0 while a PetalSurfaceView is attached. show waits for the
 * container to be measured, showPetal replaces any current view with a new PetalSurfaceView, and
 * StopRunnable stops new petals from spawning. Once the existing petals have fallen out, the
 * thread's end callback is posted back to the UI thread, where RemoveRunnable detaches the view
 * and returns state to 1.
 */
package com.nd.module_im.im.widget.lift;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 飘花容器
 * 
 *
 */
public final class PetalLiftController {
    private Context context;

    private RelativeLayout container;

    private StopRunnable stopRunnable;
    private ShowRunnable showRunnable;
    private RemoveRunnable removeRunnable;

    /**
     * 1 means idle and 0 means a petal view is attached. Only showPetal sets it to 0, and only
     * RemoveRunnable sets it back to 1.
     */
    private int state = 1;
    private PetalSurfaceView petalView = null;
    private int viewWidth;
    private int viewHeight;
    private boolean sizeKnown = false;

    private PetalInfo pendingPetal;
    
    public PetalLiftController(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.container = relativeLayout;

        final ViewTreeObserver vto = container.getViewTreeObserver();
        // Records the container size on the first pre-draw only. Later size changes are not picked
        // up.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (sizeKnown == false) {
                    viewWidth = container.getWidth();
                    viewHeight = container.getHeight();
                    sizeKnown = true;
                }
                return true;
            }
        });
        // Zero-size placeholder view that the first idle showPetal removes before adding the real
        // petal view.
        surfaceView = new SurfaceView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        container.addView(surfaceView, params);

        stopRunnable = new StopRunnable();
        removeRunnable = new RemoveRunnable();
        showRunnable = new ShowRunnable();
    }


    SurfaceView surfaceView = null;

    /**
     * Only the most recent request is kept in pendingPetal. Removing the callback before posting
     * it means at most one retry is queued.
     */
    public void show(PetalInfo liftPetal) {
        if (liftPetal == null) {
            return;
        }
        pendingPetal = liftPetal;
        // Retries every 100 ms until either dimension is non-zero.
        if (viewWidth == 0 && viewHeight == 0) {
            container.removeCallbacks(showRunnable);
            container.postDelayed(showRunnable, 100);
        } else {
            showPetal(liftPetal);
        }
    }
    public void showPetal(PetalInfo liftPetal) {
        if (liftPetal == null) {
            return;
        }
        // From idle a new view is added. While an animation is running, the branch below cancels
        // its pending stop and removal and replaces it at once, so each call restarts the
        // four-second timer.
        if (state == 1) {
            state = 0;
            container.removeView(surfaceView);
            petalView = new PetalSurfaceView(context, viewWidth, viewHeight, liftPetal);
            container.addView(petalView);
            // 4秒后停止飘花
            container.postDelayed(stopRunnable, 1000 * 4);
        } else {
            container.removeCallbacks(stopRunnable);
            container.removeCallbacks(removeRunnable);
            container.removeView(petalView);
            state = 0;
            petalView = new PetalSurfaceView(context, viewWidth, viewHeight, liftPetal);

            container.addView(petalView);
            container.postDelayed(stopRunnable, 1000 * 4);
        }
    }


    /**
     * Only cancels a pending stop. An attached view and its threads are left as they are.
     */
    public void hide() {
        try {
            if (container != null && stopRunnable != null) {
                container.removeCallbacks(stopRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class StopRunnable implements Runnable {
        @Override
        public void run() {
            // The field is null once the surface has been destroyed, and then nothing is stopped
            // or removed.
            if (petalView.petalThread != null) {
                final PetalSurfaceView stoppingView = petalView;
                // The listener is set before living is cleared, so the end of the thread cannot be
                // missed.
                petalView.petalThread.setListener(new PetalSurfaceView.PetalThreadListener() {
                    @Override
                    public void onPetalThreadEnd(PetalSurfaceView.PetalThread petalThread) {
                        // onPetalThreadEnd runs on the petal thread, so the view removal is posted
                        // to the UI thread.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the removal if a newer showPetal has already replaced the
                                // view that was stopping.
                                if (petalView == stoppingView) {
                                    removeRunnable.run();
                                }
                            }
                        });
                    }
                });
                petalView.petalThread.setLiving(false);
            }
        }
    }
    
    private class RemoveRunnable implements Runnable {
        @Override
        public void run() {
            if( petalView != null ){
                container.removeView(petalView);
                state = 1;
            }
        }
    }

    private class ShowRunnable implements Runnable {
        @Override
        public void run() {
            show(pendingPetal);
        }
    }
}
