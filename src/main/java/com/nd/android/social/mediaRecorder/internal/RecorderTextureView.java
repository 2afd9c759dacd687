/*
 * Shows the camera preview on a TextureView and serves as the PreviewDisplay for its own
 * CameraRecorderCommand, exposed as the RecorderCommand. The texture listener keeps the current
 * SurfaceTexture and its width, and reports onPreviewReady once it is available. On destroy it
 * releases the camera and the Surface wrapped for MediaRecorder. onMeasure sizes the view to the
 * preview's aspect ratio. applyPreview attaches the camera to the texture, mirroring it for the
 * front camera when the option asks for it.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

/**
 * 基于TextureView的拍摄预览view
 */
public class RecorderTextureView extends TextureView implements TextureView.SurfaceTextureListener,
		RecorderView, CameraRecorderCommand.PreviewDisplay {

	private SurfaceTexture surfaceTexture;
	private CameraRecorderCommand cameraCommand;
	/**
	 * Width of the texture in pixels, used as the shift that brings the mirrored preview back into
	 * view.
	 */
	private int surfaceWidth;
	private Surface surface;
	/**
	 * Smallest measured height seen; MAX_VALUE makes the first measure set it and notify the
	 * listener.
	 */
	private int minHeight = Integer.MAX_VALUE;
	private MediaRecorderListener mediaRecorderListener;
	private RecorderViewChangeListener viewChangeListener;

	public RecorderTextureView(Context context) {
		this(context, null);
	}

	public RecorderTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.cameraCommand = new CameraRecorderCommand(context, this);
		setSurfaceTextureListener(this);
	}

	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width,
			int height) {
		surfaceWidth = width;
		surfaceTexture = texture;
		if (this.mediaRecorderListener != null)
			this.mediaRecorderListener.onPreviewReady();
	}

	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width,
			int height) {
		surfaceTexture = texture;
		surfaceWidth = width;
	}

	/**
	 * The camera is released before the texture field is cleared. Returning true tells
	 * TextureView to release the SurfaceTexture itself.
	 */
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		this.cameraCommand.release();
		if (surface != null) {
			surface.release();
			surface = null;
		}
		surfaceTexture = null;
		return true;
	}

	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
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
		if (mediaRecorder != null) {
			// The Surface is built from the current texture and reused until that texture is
			// destroyed.
			if (surface == null) {
				surface = new Surface(this.surfaceTexture);
			}
			mediaRecorder.setPreviewDisplay(surface);
		}
	}

	@Override
	public boolean applyPreview(RecorderOption option, Camera camera,
			boolean isFontCamera) {
		// Returns false until onSurfaceTextureAvailable has stored a texture, or when the option
		// or camera is null.
		if ((option != null) && (camera != null) && (surfaceTexture != null)) {
			Matrix matrix = new Matrix();
			// 前置摄像头需要镜像时水平翻转预览
			if ((isFontCamera) && (option.isNeedVideoMirror())) {
				// Scaling by -1 and then shifting by the width maps x to width - x; e.g. with
				// width 720 the left edge 0 lands at 720.
				matrix.setScale(-1.0F, 1.0F);
				matrix.postTranslate(surfaceWidth, 0.0F);
			}
			// The matrix is applied every time, so an identity matrix clears a flip left from an
			// earlier front-camera preview.
			setTransform(matrix);
			try {
				camera.setPreviewTexture(this.surfaceTexture);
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
		mediaRecorderListener = listener;
	}

	@Override
	public void setRecorderViewChangeListener(RecorderViewChangeListener listener) {
		viewChangeListener = listener;
	}

}
