/*
 * Holds one falling petal: its bitmap, its current position, and the start position, velocities
 * and start tick that its position is computed from.
 */
package com.nd.module_im.im.widget.lift;

import android.graphics.Bitmap;

/**
 * 飘花
 * 
 *
 */
public class Petal {
	// 图片
	private Bitmap bitmap;
	// 坐标
	private int x;
	private int y;
	// 起始坐标
	private int startX;
	private int startY;
	// 速度
	private double verticalVelocity;
	private double horizontalVelocity;
	// 起始时间
	private double startTime;
	
	public Petal(Bitmap Image, int x, int y, double vertical_v, double horizontal_v,
			double startTime){
		this.bitmap = Image;
		this.x = x;
		this.y = y;
		// The start coordinates never change after construction, so PetalThread recomputes x and y
		// from them on each tick instead of adding small steps.
		this.startX = x;
		this.startY = y;
		this.verticalVelocity = vertical_v;
		this.horizontalVelocity = horizontal_v;
		this.startTime = startTime;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	public double getVerticalVelocity() {
		return verticalVelocity;
	}

	public double getHorizontalVelocity() {
		return horizontalVelocity;
	}

	public double getStartTime() {
		return startTime;
	}
	
}
