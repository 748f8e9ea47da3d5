/*
 * Builds sender avatars and provides bitmap helpers. The ImageView overload of setIconImage picks
 * a shop logo from resMap, a business icon from MailUtils, or a generated avatar, in that order.
 * The generated avatar comes from the String overload: it draws one character chosen by
 * getPaintString on a hash-picked colour, rounds the corners with toRoundBitmap, and stores the
 * result in two static caches that initCache creates on first use. fitToSize and scaleBitmap
 * resize bitmaps independently of the avatar path.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.mail.Address;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ImgUtils {

	/**
	 * Avatar background colours: the name's hashCode modulo the array length picks one, so equal
	 * names get the same colour.
	 */
	private static int[] colors = new int[]{-9977996, -13195295, -1784274, -14642227, -5414233, -416706, -10902850, -957596};

	/**
	 * Created lazily by initCache and then shared by every call for the rest of the process.
	 */
	private static BitmapCache memoryCache = null;
	private static ImageFileCache fileCache = null;
	
	private static void initCache(Context context) {
		if (null == memoryCache)
			memoryCache = new BitmapCache(context);
		if (null == fileCache) {
			fileCache = new ImageFileCache();
		}
	}	
	
	/**
	 * A null imageView does nothing, and a null address shows the default head drawable.
	 */
	public static void setIconImage(Context context, ImageView imageView, Address mailAddr) {
		if (imageView != null) {
			if (mailAddr != null) {
				String personal = mailAddr.getPersonal();
				String mailSender = mailAddr.getAddress();
				// The shop-domain map is checked first, so a listed domain wins over any display
				// name.
				int res_id = getElecSupplierDrawableId(mailSender);
				if (res_id != -1)
					imageView.setImageResource(res_id);
				else {
					if(!TextUtils.isEmpty(personal)) {
						if (personal.matches("^\\d*$") && !TextUtils.isEmpty(mailSender)) {
							// With no '@', the whole address counts as the local part.
							int prefixEnd = mailSender.indexOf("@") > -1 ? mailSender.indexOf("@") : mailSender.length();
							String prefix = mailSender.substring(0, prefixEnd);
							if (personal.equals(prefix)) {
								int resId = MailUtils.getBusinessIconRes(mailSender);
								// Only a result other than the default head drawable counts as a
								// business icon; the default falls through to the generated
								// avatar.
								if (resId != R.drawable.drawer_title_head) {
									imageView.setImageResource(resId);
									return;
								}
							}
						}
						imageView.setImageBitmap(setIconImage(context, personal));
					} else {
						// With no display name, the same business-icon check runs, and the avatar
						// is drawn from the address text instead.
						int resId = MailUtils.getBusinessIconRes(mailSender);
						if (resId != R.drawable.drawer_title_head)
							imageView.setImageResource(resId);
						else
							imageView.setImageBitmap(setIconImage(context, mailSender));
					}
				}
			} else {
				imageView.setImageResource(R.drawable.drawer_title_head);
			}
		}
	}
	
	/**
	 * 会优先获取缓存中的图，没有的话则创建
	 * @param personal
	 */
	public static Bitmap setIconImage(Context context, String personal) {
		Bitmap bitmap = null;
		// A null or empty name gets a freshly decoded default drawable that is never cached.
		if(TextUtils.isEmpty(personal)) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawer_title_head);
		} else {
			personal = personal.trim();
			// The key is the decimal hashCode of the trimmed name, so " Bob " and "Bob" share one
			// cache entry.
			String key = String.valueOf(personal.hashCode());
			initCache(context);
			bitmap =memoryCache.get(key);
			if (bitmap == null) {
				// A memory miss falls back to the file cache; a file hit is copied into memory
				// below.
				bitmap = fileCache.getImage(key);
				if (bitmap == null) {
					String paintTag = getPaintString(personal);
					// A whitespace-only name passes the earlier emptiness check but trims to "",
					// so getPaintString returns "" and the default drawable is used.
					if(TextUtils.isEmpty(paintTag)) {
						bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawer_title_head);
					} else {
		            	bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						
						// Math.abs is needed because hashCode can be negative and % keeps the
						// sign, e.g. -13 % 8 = -5 gives index 5.
						int color = colors[Math.abs(personal.hashCode() % colors.length)];
						
						int red = Color.red(color);
						int green = Color.green(color);
						int blue = Color.blue(color);
						
						Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
						try {
							// If loading the font from this path throws, the paint falls back to
							// the default typeface.
							Typeface tf = Typeface.createFromFile("system/fonts/Roboto-Light.ttf");
							paint.setTypeface(tf);
						} catch (Exception e) {
							e.printStackTrace();
							paint.setTypeface(null);
						}
						paint.setColor(0xffffffff);
						canvas.drawRGB(red, green, blue);
						
						paint.setTextSize(80);
					
						paint.setTextAlign(Paint.Align.CENTER);    
						
						Paint.FontMetrics fontMetrics = paint.getFontMetrics();    
				        
						float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;    
				        
						// This centres the font's top-to-bottom box vertically. For example,
						// metrics of top -74 and bottom 19 give 140 - (140 - 93)/2 - 19 = 97.5 as
						// the baseline.
						float offY = bitmap.getHeight() - (bitmap.getHeight()-fontTotalHeight)/2 - fontMetrics.bottom;    
						
						// With CENTER alignment, x = 140 >>> 1 = 70 centres the glyph
						// horizontally.
						canvas.drawText(paintTag, bitmap.getWidth()>>>1, offY, paint);  
						
						// A 10 px corner radius is applied; only the generated bitmap is written
						// to both caches.
						bitmap = toRoundBitmap(bitmap,10);
						if(bitmap != null) {
			            	fileCache.saveBitmap(bitmap, key);
			            	memoryCache.put(key, bitmap);
						}
					}
				} else {
	            	memoryCache.put(key, bitmap);
				}
			}
		}
		return bitmap;
	}

	private static String getPaintString(String paintTag) {

		String result = "";
		if(!TextUtils.isEmpty(paintTag)) {
			String englishRegex = "[a-zA-Z0-9]";
			String otherRegex = "[\\p{Punct}\\x00-\\x80\\uFE30-\\uFFA0]";
			char[] tags_c = paintTag.toCharArray();
			int len = tags_c.length;
			boolean isPunct = true;
			// isPunct stays true only while no character is alphanumeric and every accepted
			// character matches the filter.
			for(int i=0;i<len;i++) {
				paintTag = String.valueOf(tags_c[i]);
				boolean isChinese = MailUtils.isCjkOrPunctuation(tags_c[i]);
				if(!isChinese) {
					boolean isMatch = Pattern.compile(englishRegex).matcher(paintTag).matches();
					isPunct = isPunct && !isMatch;
					// Only the first alphanumeric character is kept, and only if nothing has been
					// chosen yet.
					if(TextUtils.isEmpty(result) && isMatch) {
						result = paintTag;
					}
				} else {
					boolean isFilter = Pattern.compile(otherRegex).matcher(paintTag).matches();
					isPunct = isPunct && isFilter;
					// An accepted character outside the filter overwrites any earlier choice. For
					// two such characters, the second is returned, even over an earlier letter.
					if(!isFilter) {
						result = paintTag;
					}
				}
			}
			// For a name made only of non-alphanumeric, filtered characters, e.g. "--", the first
			// character "-" is used.
			if (isPunct)
				result = String.valueOf(tags_c[0]);
		}
		// The choice is upper-cased, e.g. "j" becomes "J"; an empty input yields "".
		return result.toUpperCase();
	}
	
	/**
	 * 将图片裁剪为正方形并绘制圆角
	 * @param bitmap 传入Bitmap对象
	 * @param dignity 圆角半径
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, float dignity) {   
        int width = bitmap.getWidth();   
        int height = bitmap.getHeight();   
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;   
        // A tall or square image keeps its top square, e.g. 100x200 uses source (0,0)-(100,100).
        if (width <= height) {   
            top = 0;   
            bottom = width;   
            left = 0;   
            right = width;   
            height = width;   
            dst_left = 0;   
            dst_top = 0;   
            dst_right = width;   
            dst_bottom = width;   
        } else {   
            // A wide image is cropped at its centre, e.g. 200x100 gives clip 50 and source x
            // 50..150. The division is done on ints before widening.
            float clip = (width - height) / 2;   
            left = clip;   
            right = width - clip;   
            top = 0;   
            bottom = height;   
            width = height;   
            dst_left = 0;   
            dst_top = 0;   
            dst_right = height;   
            dst_bottom = height;   
        }   
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);   
        Canvas canvas = new Canvas(output);   
        Paint paint = new Paint();   
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);   
        Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);   
        RectF rectF = new RectF(dst);   
        paint.setAntiAlias(true);
        // The output starts fully transparent, so only the rounded rectangle gets opaque pixels.
        canvas.drawARGB(0, 0, 0, 0);   
        canvas.drawRoundRect(rectF, dignity, dignity, paint);   
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which
        // leaves the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
        canvas.drawBitmap(bitmap, src, dst, paint);   
        return output;   
    }  

	/**
	 * Keys are exact domains, so a subdomain of a listed domain does not match.
	 */
	private static Map<String, Integer> resMap = new HashMap<String, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			put("jd.com", R.drawable.business_icon_360buy);
			put("mail.suning.com", R.drawable.business_icon_suning);
			put("promotions.amazon.cn", R.drawable.business_icon_amazon);
			put("cs.amazon.cn", R.drawable.business_icon_amazon);
			put("transactions.amazon.cn", R.drawable.business_icon_amazon);
			put("bounces.amazon.com", R.drawable.business_icon_amazon);
		}
	};

	/**
	 * 判断是否为电商发送的邮件
	 */
	private static int getElecSupplierDrawableId(String sender) {
		int res_id = -1;
		if (!TextUtils.isEmpty(sender)) {
			int suffixStart = sender.indexOf("@") > -1 ? sender.indexOf("@") + 1 : 0;
			String suffix = sender.substring(suffixStart);
			if (!TextUtils.isEmpty(suffix) && resMap.containsKey(suffix))
				res_id = resMap.get(suffix);
		}
		return res_id;
	}

	/**
	 * Scales the bitmap so that its longer side is size pixels, keeping its proportions.
	 */
	public static Bitmap fitToSize(Bitmap bitmap, int size) {
		return scaleBitmap(bitmap, size, size, ImageView.ScaleType.FIT_CENTER);
	}

	/**
	 * FIT_XY stretches the bitmap to width x height; any other type keeps its proportions and
	 * fits it inside width x height.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ImageView.ScaleType scaleType) {
		if (scaleType != ImageView.ScaleType.FIT_XY) {
			// A uniform scale fits the image inside the box, e.g. 200x100 into 50x50 uses
			// min(0.25, 0.5) = 0.25 and gives 50x25.
			float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
			// Each side is kept at least 1 pixel, e.g. 1000x1 into 10x10 gives 10x1 rather than
			// 10x0.
			width = Math.max(1, Math.round(bitmap.getWidth() * scale));
			height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
