/*
 * A transparent SurfaceView drawn above other views that animates falling petals with two threads.
 * PetalThread advances a tick counter, spawns a petal every 140 ticks through PetalGenerator while
 * living, moves every petal and drops those below bottomBound. DrawThread clears the surface and
 * draws the current petals about every 10 ms. Both threads start in surfaceCreated.
 * surfaceDestroyed stops them, waits for them to finish and then releases the bitmaps. Clearing
 * living lets PetalThread finish once the remaining petals have fallen out, and it then calls its
 * listener.
 */
package com.nd.module_im.im.widget.lift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 飘花SurfaceView
 * 用于显示飘花
 * 
 * 
 */
public class PetalSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
	// 画花线程
	private DrawThread drawThread;
	// 生成花线程
	protected PetalThread petalThread;
	// 生成花操作类
	protected PetalGenerator petalGenerator;
	// 底限
	protected int bottomBound = 80;
	// 画笔
	private Paint paint = new Paint();

	public PetalSurfaceView(Context context, int width, int height,
			PetalInfo liftPetal) {
		super(context);
		getHolder().addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// Starts 80 px below the given height; onLayout later replaces it with the laid-out
		// height.
		bottomBound = height + 80;
		
		drawThread = new DrawThread(this, getHolder());

		petalGenerator = new PetalGenerator(liftPetal);
		petalThread = new PetalThread(this, width);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int height = bottom - top;
		if (bottomBound != height) {
			bottomBound = height;
		}
	}

	public void drawPetals(Canvas canvas) {
		// CLEAR mode wipes the previous frame to full transparency, so only the petals show over
		// the content behind.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		List<Petal> petalList = petalGenerator.getPetals();
		for (int i = 0; i < petalList.size(); i++) {
			Petal drawPetal = petalList.get(i);
			int tempX = drawPetal.getX();
			int tempY = drawPetal.getY();
			canvas.drawBitmap(drawPetal.getBitmap(), tempX, tempY, paint);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (petalThread != null && drawThread != null) {
			// A Thread can be started only once, so a running thread is not started again.
			if (!petalThread.isAlive()) {
				petalThread.start();
			}
			if (!drawThread.isAlive()) {
				drawThread.start();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (drawThread != null && petalThread != null) {
			DrawThread stoppedDraw = drawThread;
			PetalThread stoppedPetal = petalThread;
			drawThread.running = false;
			drawThread = null;
			// The listener is removed before stopping, so a teardown never triggers the
			// controller's end callback.
			petalThread.setListener(null);
			petalThread.running = false;
			petalThread = null;
			// Both threads are joined before release(), so neither can touch a recycled bitmap or
			// the cleared list.
			joinQuietly(stoppedDraw);
			joinQuietly(stoppedPetal);
		}
		petalGenerator.release();
	}

	/**
	 * Waits until the thread ends even if interrupted. If an interrupt arrived, the interrupt flag
	 * is set again afterwards.
	 */
	private static void joinQuietly(Thread thread) {
		boolean interrupted = false;
		while (true) {
			try {
				thread.join();
				break;
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	// 画花线程
	public static class DrawThread extends Thread {
		private SurfaceHolder holder;
		private Canvas canvas = null;
		protected volatile boolean running;
		private PetalSurfaceView surfaceView;

		public DrawThread(PetalSurfaceView pv, SurfaceHolder sHolder) {
			holder = sHolder;
			running = true;
			surfaceView = pv;
		}

		@Override
		public void run() {
			while (running) {
				try {
					canvas = holder.lockCanvas(null);
					synchronized (holder) {
						if (null != canvas) {
							surfaceView.drawPetals(canvas);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The canvas is posted back in finally, so a drawing error does not leave the
					// surface locked.
					if (canvas != null) {
						try {
							holder.unlockCanvasAndPost(canvas);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				try {
					Thread.sleep(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 生成花线程
	public class PetalThread extends Thread {
		protected int period = 140; // 飘花生成刷新间隔
		private double time = 0;
		private boolean living = true; // 存活状态
		protected volatile boolean running;
		private PetalSurfaceView surfaceView;
		private int width;
		private PetalThreadListener listener;

		public PetalThread(PetalSurfaceView surfaceView, int width) {
			this.surfaceView = surfaceView;
			running = true;
			this.width = width;
		}

		public void setListener(PetalThreadListener mOnPetalThread) {
			listener = mOnPetalThread;
		}

		public void setLiving(boolean isLife) {
			living = isLife;
		}

		@Override
		public void run() {
			while (running) {
				if (living) {
					// 生成花瓣
					if (time % period == 0) {
						surfaceView.petalGenerator.generatePetals(1, time,
								surfaceView.getContext(), width);
					}
				} else {
					// After setLiving(false) nothing new spawns, and the loop ends once every
					// petal has been removed.
					if (surfaceView.petalGenerator.getPetals().size() == 0) {
						break;
					}
				}
				// Iterates over a copy, so removing petals from the generator's list does not
				// shift the indices being read.
				List<Petal> petalList = new ArrayList<Petal>();
				petalList.addAll(surfaceView.petalGenerator.getPetals());
				for (int i = 0; i < petalList.size(); i++) {
					Petal petal = petalList.get(i);
					// Each tick adds a quarter of the velocity. With vertical speed 2 and start y
					// -100, y after t ticks is -100 + t/2, reaching a bottomBound of 1000 after
					// 2200 ticks.
					double timeSpan = (time - petal.getStartTime()) / 4;
					int tempX = (int) (petal.getStartX() + petal
							.getHorizontalVelocity() * timeSpan);
					int tempY = (int) (petal.getStartY() + petal
							.getVerticalVelocity() * timeSpan);
					if (tempY > bottomBound) {
						surfaceView.petalGenerator.removePetal(petal);
					}
					petal.setX(tempX);
					petal.setY(tempY);
				}
				time++;

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Called on this thread, both when living was cleared and the list emptied and when
			// running was set false.
			if (listener != null) {
				listener.onPetalThreadEnd(this);
			}
		}
	}

	public interface PetalThreadListener {
		void onPetalThreadEnd(PetalThread petalThread);
	}

}
