/*
 * Builds a business nickname from every kv data provider registered under the business-nickname
 * filter, and turns bracketed asset paths in text into inline images. getNickName queries the
 * providers, optionally sorts them, and concatenates each non-empty value for the key.
 * toImageSpannable finds each [path] token, then loads the asset, downsamples it, and scales it to
 * the requested height. It caches the bitmap in a shared LruCache measured in kilobytes and lays a
 * vertically centered ImageSpan over the token. A token whose image cannot be loaded stays as
 * plain text.
 */
package com.nd.sdp.android.nickname;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 业务昵称相关
 */
public final class BusinessNickNameHelper {

    /**
     * 获取全局的业务昵称
     *
     * @param key 业务昵称的kv键
     * @param comparator kv数据的排序比较器，Null则不排序
     * @return 各组件业务昵称拼接后的字符串
     */
    public static String getNickName(String key, Comparator<IKvDataProvider> comparator){
        StringBuilder result = new StringBuilder();

        List<IKvDataProvider> kvDataProviders = queryKvProviders();
        if(kvDataProviders == null || kvDataProviders.isEmpty()){
            return result.toString();
        }

        if(comparator != null){
            // Sorts the list returned by the data center in place.
            Collections.sort(kvDataProviders, comparator);
        }

        for(IKvDataProvider kvDataProvider : kvDataProviders){
            String businessNickName = kvDataProvider.getString(key);
            // Values are joined with no separator, and null or empty values are skipped. For
            // example, "A", "" and "B" give "AB".
            if (!TextUtils.isEmpty(businessNickName)) {
                result.append(businessNickName);
            }
        }

        return result.toString();
    }

    /**
     * 获取全局的业务昵称，不排序
     *
     * @param key 业务昵称的kv键
     * @return 各组件业务昵称拼接后的字符串
     */
    public static String getNickName(String key){
        return getNickName(key, null);
    }

    /**
     * The maximum heap in kilobytes. The cache gets one eighth of it, so a 256 MB heap gives a
     * limit of 32768 KB.
     */
    static final int cacheSizeKb = (int)(Runtime.getRuntime().maxMemory() / 1024);

    private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSizeKb / 8){
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // sizeOf must use the same unit as the cache limit, so each entry counts in kilobytes.
            // A bitmap smaller than 1 KB counts as 0.
            return sizeInKb(key, value);
        }

        protected int sizeInKb(String key, Bitmap bitmap){
            return bitmap.getByteCount() / 1024;
        }
    };

    /**
     * [content]转化成SpannableString
     */
    public static SpannableString toImageSpannable(Context context, String content,  final int drawablePadding, final int drawableHeight){
        return buildSpannable(context, content, "\\[[^\\]]+\\]", drawablePadding, drawableHeight);
    }

    /**
     * 查询组件中所有的业务昵称的kv数据组件
     */
    public static List<IKvDataProvider> queryKvProviders(){
        return AppFactory.instance().getDataCenter().queryKvProviderByFilter(
                "com.nd.sdp.uc.provider.filter.BUSINESS_NICK_NAME");
    }

    /**
     * 将匹配到的[assets图片路径]替换为图片
     */
    protected static void applyImageSpans(Context context, SpannableString s, Pattern patterns, int drawablePadding, int drawableHeight){
        Matcher matcher = patterns.matcher(s);
        while (matcher.find()) {
            String key = matcher.group();
            Log.d("BusinessNickNameHelper","key"+key);
            // Applies when applyImageSpans gets a different pattern: matches shorter than three
            // characters are skipped. Otherwise the outer characters are stripped, so
            // "[img/a.png]" becomes "img/a.png".
            if(key.length() < 3){
                continue;
            }
            String imagePath = key.substring(1, key.length() - 1);
            Log.d("BusinessNickNameHelper","imagePath"+imagePath);
            Bitmap bitmap = loadScaledBitmap(context, imagePath, drawableHeight);
            if(bitmap == null){
                continue;
            }

            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // The left bound is offset by drawablePadding, so the image is drawn that far from the
            // start of the span.
            drawable.setBounds(drawablePadding, 0, drawable.getIntrinsicWidth() + drawablePadding, drawable.getIntrinsicHeight());

            ImageSpan imageSpan = new CenteredImageSpan(drawable);
            // The span covers the whole token, including its brackets, so the image is drawn in
            // place of that text.
            s.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private static Bitmap loadScaledBitmap(Context context, String assertDrawablePath, int drawableHeight){
        // The key includes the target height, so the same asset requested at two heights is cached
        // twice.
        String drawableKey = assertDrawablePath + "_" + drawableHeight;
        Bitmap bitmap = bitmapCache.get(drawableKey);
        if(bitmap != null){
            return bitmap;
        }

        InputStream is = null;
        try {
            is = context.getAssets().open(assertDrawablePath);

            BitmapFactory.Options opts = new BitmapFactory.Options( );
            // This first pass reads only the image size, which is needed to choose a sample size
            // before any pixels are decoded.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            opts.inSampleSize = calculateInSampleSize(opts.outHeight, drawableHeight);
            opts.inJustDecodeBounds = false;

            // Rewinds the asset stream for the full decode. An IOException at this or any earlier
            // step is logged, and null is returned.
            is.reset();
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            if(bitmap == null){
                return null;
            }
            // Sampling only shrinks by whole factors, so the bitmap is then scaled to exactly
            // drawableHeight. A height below 1 skips this and keeps the sampled size.
            if(drawableHeight >= 1){
                bitmap = scaleBitmapToHeight(bitmap, drawableHeight);
            }

            bitmapCache.put(drawableKey, bitmap);
            return bitmap;
        } catch (IOException e) {
            Logger.w("BusinessNickNameHelper","dealExpression:" + e.getMessage());
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        return null;
    }

    public static int calculateInSampleSize(int actualHeight, int requirementHeight) {
        // Rounds the height ratio to the nearest whole number. For example, 100 against 30 gives
        // round(3.33) = 3, and 100 against 45 gives 2. An image no taller than the target keeps a
        // factor of 1.
        int inSampleSize = 1;
        if (actualHeight > requirementHeight) {
            inSampleSize = Math.round((1.0f * actualHeight) / requirementHeight);
        }
        return inSampleSize;
    }

    protected static SpannableString buildSpannable(Context context, String s, String patterns, int drawablePadding, int drawableHeight){
        SpannableString spannableString = new SpannableString(s);
        Pattern expressionPattern = Pattern.compile(patterns, Pattern.CASE_INSENSITIVE);
        try {
            applyImageSpans(context, spannableString, expressionPattern, drawablePadding, drawableHeight);
        } catch (Exception e) {
            Logger.w("BusinessNickNameHelper","getExpressionString:" + e.getMessage());
        }

        return spannableString;
    }

    protected static Bitmap scaleBitmapToHeight(Bitmap bitmap, float newHeight) {
        int bitmapHeight = bitmap.getHeight();
        // newHeight is a float, so this is a float division. The same factor is used on both axes
        // to keep the aspect ratio: a height of 60 scaled to 20 gives 0.333.
        float scale = newHeight / bitmapHeight;

        return scaleBitmap(bitmap, scale, scale);
    }

    protected static Bitmap scaleBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap=Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (null == resizedBitmap) {
            resizedBitmap = bitmap;
        }
        return resizedBitmap;
    }

    /**
     * 居中对齐的ImageSpan
     */
    static class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // Centers the drawable between the line's top and bottom. With top 0, bottom 40 and a
            // drawable bottom of 20, the translation is 10. save and restore stop the translation
            // from affecting later drawing.
            int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
