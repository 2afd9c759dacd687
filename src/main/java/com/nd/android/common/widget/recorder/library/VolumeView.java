/*
 * Volume meter that maps each sample to a level from 0 to 6 and draws one of seven bitmaps at a
 * height that rises with the level. The scale adapts: minVolume and maxVolume widen whenever a
 * sample falls outside them. Bitmaps are recycled when the window goes away and reloaded when it
 * returns.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class VolumeView extends View
{
	/**
	 * Starting bounds of the adaptive range; setVolume only ever widens them.
	 */
	private double maxVolume = 10000;
	private double minVolume = 0;

	int level = 0;//0-5, 6(all)

	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	Context context = null;

	int drawY = 0;
	int lastLevel = 0;

	public VolumeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadBitmaps(context);
	}

	public VolumeView(Context context)
	{
		this(context, null);
		loadBitmaps(context);
	}

	public void loadBitmaps(Context context)
	{
		this.context = context;
		bitmaps.add(decodeBitmap(RecordResources.DrawableIds.audio_record_volume_1));
		bitmaps.add(decodeBitmap(RecordResources.DrawableIds.audio_record_volume_2));
		bitmaps.add(decodeBitmap(RecordResources.DrawableIds.audio_record_volume_3));
		bitmaps.add(decodeBitmap(RecordResources.DrawableIds.audio_record_volume_4));
		bitmaps.add(decodeBitmap(RecordResources.DrawableIds.audio_record_volume_5));
		bitmaps.add(decodeBitmap(RecordResources.DrawableIds.audio_record_volume_6));
		bitmaps.add(decodeBitmap(RecordResources.DrawableIds.audio_record_volume_7));
	}

	public Bitmap decodeBitmap(int id)
	{
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (level >= 6)
			level = 6;
		if (level != -1)
		{
			// Each level moves the bitmap up 23 pixels from a base of 138; for example, level 2
			// draws at y 92 and level 6 at y 0.
			drawY = 153 - level * 23 - 15;
			Bitmap bitmap = bitmaps.get(level);
			if (bitmap != null && !bitmap.isRecycled())
			{
				canvas.drawBitmap(bitmap, 0, drawY, null);
			}
		}
	}

	/**
	 * With the default range of 0 to 10000, a sample of 5000 gives level 3. A sample of 20000
	 * raises maxVolume to 20000 and gives level 6. Samples below minVolume lower it in the same
	 * way, so the level stays between 0 and 6.
	 */
	public void setVolume(double volume)
	{
		if (volume < minVolume)
			minVolume = volume;
		if (volume > maxVolume)
			maxVolume = volume;

		if ((maxVolume - minVolume) > 0)
			level = (int) ((volume - minVolume) / (maxVolume - minVolume) * 6);
		else
			level = 6;
		invalidate();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// Bitmaps are recycled once the window is gone. onDraw skips recycled ones, and they are
		// reloaded when the window shows again.
		if (visibility == View.GONE)
		{
			for (Bitmap bitmap : bitmaps)
			{
				if (bitmap != null)
				{
					bitmap.recycle();
				}
			}
		}
		else
		{
			boolean recycled = false;
			for (Bitmap bitmap : bitmaps)
			{
				if (bitmap != null && bitmap.isRecycled())
				{
					recycled = true;
				}
			}
			if (recycled)
			{
				bitmaps.clear();
				loadBitmaps(context);
			}
		}

	}

}
