/*
 * Shows the camera preview on a SurfaceView and serves as the PreviewDisplay for its own
 * CameraRecorderCommand, which it creates and exposes as the RecorderCommand. Surface callbacks
 * keep the current holder, report onPreviewReady when the surface appears, and release the camera
 * when it goes. The camera command then attaches Camera or MediaRecorder output to that holder.
 * onMeasure sizes the view to the preview's aspect ratio.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * 基于SurfaceView的拍摄预览view
 */
public class RecorderSurfaceView extends SurfaceView implements SurfaceHolder.Callback, RecorderView,
		CameraRecorderCommand.PreviewDisplay {

	private SurfaceHolder surfaceHolder;
	private CameraRecorderCommand cameraCommand;
	/**
	 * Smallest measured height so far; it starts at MAX_VALUE so the first measure always sets it.
	 */
	private int minHeight = Integer.MAX_VALUE;
	private MediaRecorderListener mediaRecorderListener;
	private RecorderViewChangeListener viewChangeListener;

	public RecorderSurfaceView(Context context) {
		this(context, null);
	}

	public RecorderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.cameraCommand = new CameraRecorderCommand(context, this);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(3);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (this.mediaRecorderListener != null) {
			this.mediaRecorderListener.onPreviewReady();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		surfaceHolder = holder;
	}

	/**
	 * Clearing the holder makes later bindPreview calls skip the recorder until a new surface is
	 * created.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		this.cameraCommand.release();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = this.cameraCommand.getPreviewSize();
		if (size != null) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			int height = getMeasuredHeight();
			boolean needNotify = false;
			if (height < this.minHeight) {
				this.minHeight = height;
				needNotify = true;
			}
			// 按预览尺寸的比例计算宽度
			int width = this.minHeight * size[1] / size[0];
			// The listener is told only when the height shrinks to a new minimum, not on every
			// measure.
			if ((needNotify) && (this.viewChangeListener != null)) {
				this.viewChangeListener.onViewSizeChanged(width, height);
			}
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.EXACTLY);
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void bindPreview(MediaRecorder mediaRecorder) {
		if ((mediaRecorder != null) && (this.surfaceHolder != null))
			mediaRecorder.setPreviewDisplay(this.surfaceHolder.getSurface());
	}

	@Override
	public boolean applyPreview(RecorderOption option, Camera camera,
			boolean isFontCamera) {
		// The option and camera-facing flag are ignored here. Returns false when there is no
		// camera or when setPreviewDisplay throws.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(this.surfaceHolder);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public RecorderCommand getRecorderCommand() {
		return this.cameraCommand;
	}

	@Override
	public void setMediaRecorderListener(MediaRecorderListener listener) {
		this.mediaRecorderListener = listener;
	}

	@Override
	public void setRecorderViewChangeListener(RecorderViewChangeListener listener) {
		this.viewChangeListener = listener;
	}

}
