/*
 * Creates petals for one PetalInfo and keeps the list that PetalThread moves and drawPetals draws.
 * Each image path from the info is decoded from assets once, scaled to the screen width and the
 * info's zoom, and cached for later petals. release recycles every cached bitmap and empties the
 * list, so no petal may be drawn after it.
 */
package com.nd.module_im.im.widget.lift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 飘花生成
 * 
 *
 */
public class PetalGenerator {
	// 缓存图片
	private Map<String, Bitmap> bitmapCache;
	// 花瓣列表
	private ArrayList<Petal> petals;
    private PetalInfo petalInfo;
	private Random random;

	public PetalGenerator(PetalInfo liftPetal) {
		bitmapCache = new HashMap<String, Bitmap>();
		petals = new ArrayList<Petal>();
		petalInfo = liftPetal;
		random = new Random();
	}

	public List<Petal> getPetals() {
		return petals;
	}

	/**
	 * Does nothing for an empty list or a null petal.
	 */
	public void removePetal(Petal petal) {
		if (petals == null || petals.size() == 0) {
			return;
		}
		if (petal != null) {
			petals.remove(petal);
		}
	}

	/**
	 * 生成飘花
	 * 
	 * @param n
	 *            个数
	 * @param time
	 *            初始时间
	 * @param context
	 *            上下文
	 * @param width
	 *            宽度
	 */
	public void generatePetals(int n, double time, Context context, int width) {
		// An empty path or a failed decode ends the whole batch with return, and petals created
		// earlier in the loop stay in the list.
		for (int i = 0; i < n; i++) {
			Bitmap tempImage = null;
			String imagePath = pickImagePath();
			if (TextUtils.isEmpty(imagePath)) {
				return;
			}
			if (bitmapCache.containsKey(imagePath)) {
				tempImage = bitmapCache.get(imagePath);
			}
			if (tempImage == null) {
				try {
					InputStream is = context.getAssets().open(imagePath);                    
					tempImage = BitmapFactory.decodeStream(is);
					// 默认飘花为屏幕宽度的7%，根据缩放比例调整
					float scale = (float) (width * 0.07) / tempImage.getWidth();
					scale = scale * (petalInfo.getZoom() / 100.0f);

					if (scale != 1) {
						tempImage = CommonUtils.scaleBitmap(tempImage, scale);
					}
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				bitmapCache.put(imagePath, tempImage);
			}
			// Math.random() falls in [0,1), so the factor 3*(r+0.3)/5 falls in [0.18,0.78). With
			// width 1000, x lands between 180 and 779.
			int tempX = (int) (0 + width * 3 * (Math.random() + 0.3) / 5);
			// Each petal starts 100 px above the top edge and moves straight down: vertical speed
			// 2, horizontal speed 0.
			int tempY = -100;
			int tempv_v = 2;
			int tempv_h = 0;
			Petal petal = new Petal(tempImage, tempX, tempY, tempv_v, tempv_h,
					time);
			petals.add(petal);
		}
	}

	private String pickImagePath() {
		List<String> imageResPaths = petalInfo.getLiftResIds();
		// random.nextInt throws when the list from getLiftResIds is empty, so the info must name
		// at least one image.
		int next = random.nextInt(imageResPaths.size());
		return imageResPaths.get(next);
	}

	public void release() {
		try {
			for (Bitmap bmp : bitmapCache.values()) {
				bmp.recycle();
			}
			bitmapCache.clear();
			petals.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
