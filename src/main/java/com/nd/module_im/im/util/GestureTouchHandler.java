/*
 * Turns a stream of MotionEvents into gesture callbacks: taps, long presses, press highlight,
 * scrolls, flings in four directions, a two-finger pinch ratio and a three-finger area ratio.
 * onTouchEvent keeps the down point and a set of flags across events. Every gesture callback is an
 * overridable hook that does nothing by default, so a subclass overrides only what it needs. A
 * long press can come from a task posted on DOWN or from a MOVE after the timeout, and
 * mbLongClickNotified lets only one of them report it per touch.
 */
package com.nd.module_im.im.util;

import android.os.Handler;
import android.view.MotionEvent;

public abstract class GestureTouchHandler
{
	private float mfDownX;
	private float mfDownY;
	private float mfCurrentX;
	private float mfCurrentY;
	/**
	 * Distance between the first two pointers when the second finger landed; this is the divisor
	 * for the pinch ratio.
	 */
	private float mfInitialPinchDistance;
	private float mfInitialPointerArea;
	private float mfCurrentPointerArea;
	private float mfPinchScale;
	private float mfAreaScale;
	private float mfScaleThreshold;
	private float mfMinHorizontalDistance;
	private float mfMinVerticalDistance;

	private boolean mbIsScaling = false;
	private boolean mbIsRotating = false;
	/**
	 * True only while the finger stays within 35 units of the down point and no extra finger has
	 * landed; both tap and long press need it.
	 */
	private boolean mbCanBeClick = false;
	/**
	 * Set once a long press is reported, so the delayed task and MOVE cannot both report it; UP
	 * clears it.
	 */
	private boolean mbLongClickNotified = false;
	private boolean mbIsSingleDown = false;

	/**
	 * Set once onShowPress has been sent for this touch, so UP knows to pair it with onPressUp.
	 */
	protected boolean mbPressStarted = false;

	private int mnShowPressDelay = 100;
	private int mnLongPressTimeout = 700;

	/**
	 * Grows by one on each DOWN, so a delayed long-press task from an older DOWN sees a different
	 * value and does nothing.
	 */
	private int mnPressToken = 0;

	public boolean onTouchEvent(final MotionEvent e) {

		boolean bResult = false;

		// Runs before every event, whatever its action.
		resetState();

		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mfDownX = e.getX();
				mfDownY = e.getY();
				bResult = onDown(mfDownX, mfDownY);
				mbCanBeClick = true;
				mbIsSingleDown = true;
				mbPressStarted = false;

				// If the user presses, lifts and presses again within 700 ms, the first task finds
				// the field one higher than its stored token and returns.
				mnPressToken++;
				PressTokenHandler handler = new PressTokenHandler();
				handler.setToken(mnPressToken);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (handler.isStale(mnPressToken))
							return;

						// Reports only if the finger has not left the click radius and no second
						// finger came down in the meantime.
						if (mbCanBeClick && mbIsSingleDown) {
							// 这里如果已经滑动了,那么不应该再回调
							log("mbCanBeClick && mbIsSingleDown && mbLongClickNotified=" + mbLongClickNotified);
							if (!mbLongClickNotified) {
								log("mbLongClickNotified=" + mbLongClickNotified);
								onLongPress(mfDownX, mfDownY);

								mbLongClickNotified = true;
							}
						}
					}
				}, mnLongPressTimeout);
			}
			break;

			// UP is resolved in this order: end of pinch, onUp, single tap, then fling. Each
			// earlier stage can return before the later ones run.
			case MotionEvent.ACTION_UP: {
				mfCurrentX = e.getX();
				mfCurrentY = e.getY();
				mbIsSingleDown = false;
				mbLongClickNotified = false;

				// 缩放
				if (mbIsScaling) {
					mbIsScaling = false;
					return bResult;
				}

				// 双击
				bResult = onUp(mfCurrentX, mfCurrentY);
				if (bResult) {
					if (mbPressStarted) {
						onPressUp(mfCurrentX, mfCurrentY);
					}

					return bResult;
				}

				if (mbCanBeClick) {
					// The whole touch's duration in ms; a release before the long-press timeout
					// counts as a tap.
					float timePassed = e.getEventTime() - e.getDownTime();
					if (timePassed < mnLongPressTimeout) {
						// 单击
						bResult = onSingleTap();

						if (mbPressStarted) {
							onPressUp(mfCurrentX, mfCurrentY);
						} else {
							// If the highlight never appeared because the release came within 100
							// ms, it is shown now and cleared 100 ms later.
							onShowPress(mfCurrentX, mfCurrentY);
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									onPressUp(mfCurrentX, mfCurrentY);
								}
							}, mnShowPressDelay);
						}

						// A false return from onSingleTap does not end handling, so the fling
						// check below still runs.
						if (bResult)
							return bResult;
					}
				}


				// 滑动
				float fDX = mfCurrentX - mfDownX;
				float fDY = mfCurrentY - mfDownY;
				float fXMoveDist = Math.abs(fDX);
				float fYMoveDist = Math.abs(fDY);
				// The axis with the larger move wins: down at (100,100) and up at (180,120) give
				// dX=80 and dY=20, so onFlingRight(80) runs if 80 exceeds mfMinHorizontalDistance.
				// Negative deltas reach onFlingLeft and onFlingUp unchanged.
				if (fXMoveDist > fYMoveDist) {
					if (fXMoveDist > mfMinHorizontalDistance) {
						if (fDX > 0) {
							bResult = onFlingRight(fDX);
						} else {
							bResult = onFlingLeft(fDX);
						}
					}
				} else {
					if (fYMoveDist > mfMinVerticalDistance) {
						if (fDY > 0) {
							bResult = onFlingDown(fDY);
						} else {
							bResult = onFlingUp(fDY);
						}
					}
				}

				if (mbPressStarted) {
					onPressUp(mfCurrentX, mfCurrentY);
				}
			}
			break;

			// getAction() includes the pointer index, so these cases match lifts of particular
			// pointers; they end the pinch but not the area tracking.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP: {
				mbIsScaling = false;
			}
			break;

			case MotionEvent.ACTION_POINTER_3_UP: {
				mbIsRotating = false;
			}
			break;

			case MotionEvent.ACTION_POINTER_2_DOWN: {
				int nFinger = e.getPointerCount();
				mbIsSingleDown = false;

				// Records the starting pinch distance and cancels tap and long press for the rest
				// of this touch.
				if (nFinger >= 2) {
					mfInitialPinchDistance = distance(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
					bResult = onScaleBegin();

					mbIsScaling = true;
					mbCanBeClick = false;
				} else {
					mbIsScaling = false;
				}
			}
			break;

			case MotionEvent.ACTION_POINTER_3_DOWN: {
				int nFinger = e.getPointerCount();
				mbIsSingleDown = false;

				if (nFinger >= 3) {
					bResult = onRotateBegin();

					mbIsScaling = false;
					mbCanBeClick = false;
					mbIsRotating = true;

					mfInitialPointerArea = pointerArea(e);
				} else {
					mbIsRotating = false;
					mbIsScaling = false;
				}
			}
			break;

			case MotionEvent.ACTION_MOVE: {
				mfCurrentX = e.getX();
				mfCurrentY = e.getY();

				float distance = distance(mfCurrentX, mfCurrentY, mfDownX, mfDownY);
				// Nothing sets the flag back until the next DOWN, so one move past 35 units
				// cancels click handling for the whole touch.
				if (distance > 35) {
					mbCanBeClick = false;
				}

				onScroll(mfDownX, mfCurrentX, mfDownY, mfCurrentY);

				// 三指操作
				if (mbIsRotating) {
					if (e.getPointerCount() > 2) {
						mfCurrentPointerArea = pointerArea(e);
						mfAreaScale = mfCurrentPointerArea / mfInitialPointerArea;

						bResult = onRotate(mfAreaScale);
					} else {
						mbIsRotating = false;
					}

					break;
				}

				// 双指缩放
				if (mbIsScaling) {
					if (e.getPointerCount() > 1) {
						float nowDistance = distance(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
						// Fingers 100 apart at the start and 150 apart now give 1.5. onScale's
						// return decides whether pinching goes on, and the default returns false.
						mfPinchScale = nowDistance / mfInitialPinchDistance;

						mbIsScaling = onScale(mfPinchScale, mfScaleThreshold);
					} else {
						mbIsScaling = false;
					}

					break;
				}

				// 长按
				if (mbCanBeClick && !mbLongClickNotified) {
					float timePassed = e.getEventTime() - e.getDownTime();
					if (timePassed > mnLongPressTimeout) {
						bResult = onLongPress(mfCurrentX, mfCurrentY);
						mbLongClickNotified = true;
					} else if (timePassed > mnShowPressDelay && !mbPressStarted) {
						// 按下
						onShowPress(mfCurrentX, mfCurrentY);
						mbPressStarted = true;
					}
				}
			}
			break;

			default:
				break;
		}

		return bResult;
	}

	private float distance(float mfStartX, float mfStartY, float mfEndX, float mfEndY) {
		float x = mfEndX - mfStartX;
		float y = mfEndY - mfStartY;
		return (float) Math.sqrt(x * x + y * y);
	}

	// 三个触点围成的三角形面积
	private float pointerArea(MotionEvent event) {
		float mfPoint1X = event.getX(0);
		float mfPoint1Y = event.getY(0);
		float mfPoint2X = event.getX(1);
		float mfPoint2Y = event.getY(1);
		float a = distance(mfPoint1X, mfPoint1Y, mfPoint2X, mfPoint2Y);

		mfPoint2X = event.getX(2);
		mfPoint2Y = event.getY(2);

		float b = distance(mfPoint1X, mfPoint1Y, mfPoint2X, mfPoint2Y);

		mfPoint1X = event.getX(1);
		mfPoint1Y = event.getY(1);
		float c = distance(mfPoint1X, mfPoint1Y, mfPoint2X, mfPoint2Y);

		return triangleArea(a, b, c);
	}

	// 海伦公式
	private float triangleArea(float fSideA, float fSideB, float fSideC) {
		// P is half the perimeter: sides 3, 4 and 5 give P=6 and area sqrt(6*3*2*1)=6.
		float P = (fSideA + fSideB + fSideC) / 2.0f;
		return (float) Math.sqrt(P * (P - fSideA) * (P - fSideB) * (P - fSideC));
	}

	private void log(String text)
	{

	}

	protected boolean onDown(float startX, float startY){
		return false;
	}

	protected boolean onScroll(float fStartX, float fEndX, float fStartY, float fEndY){
		return false;
	}

	protected boolean onUp(float fNowX, float fNowY){
		return false;
	}

	protected boolean onScale(float fDynamicScale, float fOriginalScale){
		return false;
	}

	protected boolean onRotate(float rate){
		return false;
	}

	protected boolean onScaleBegin(){
		return false;
	}

	protected boolean onRotateBegin(){
		return false;
	}

	protected boolean onFlingLeft(float deltaX){
		return false;
	}

	protected boolean onFlingRight(float deltaX){
		return false;
	}

	protected boolean onFlingUp(float deltaY){
		return false;
	}

	protected boolean onFlingDown(float deltaY){
		return false;
	}

	protected boolean onSingleTap(){
		return false;
	}

	protected boolean onLongPress(float nNowX, float fNowY){
		return false;
	}

	protected void onShowPress(float nNowX, float nNowY){

	}

	protected void onPressUp(float fNowX, float nNowY){

	}

	protected void resetState() {
	}


	/**
	 * Holds the token current at its DOWN; isStale turns true once a later DOWN has changed the
	 * live value.
	 */
	private static class PressTokenHandler extends Handler
	{
		private int token;
		public void setToken(int newToken)
		{
			token = newToken;
		}
		public boolean isStale(int newToken)
		{
			return (token != newToken);
		}
	}
}
