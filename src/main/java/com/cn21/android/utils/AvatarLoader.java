/*
 * Puts a contact image into an ImageView for a mail Address: a business icon matched by exact
 * domain, else an icon MailUtils resolves from the address, else a generated avatar showing one
 * initial of the personal name or address. Generated avatars are 140-pixel squares filled with a
 * color chosen from the text's hash, with a centered white initial and rounded corners.
 * loadNameAvatar looks in diskCache, then memoryCache, and stores new avatars in both; initCaches
 * creates them on first use.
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

import com.cyrovio.mailapp.DrawableIds;
import com.melletix.k9.mail.Address;

import java.util.Map;
import java.util.regex.Pattern;

public class AvatarLoader {
	private static final int iconSize = 140;
	private static final int fontSize = 80;

	private static BitmapCache diskCache = null;
	private static ImageFileCache memoryCache = null;

	private static Map<String, Integer> domainIcons = new BusinessIconMap();
	/**
	 * Avatar background colors; loadNameAvatar picks one from the trimmed text's hash, so the same
	 * text always gets the same color.
	 */
	private static int[] avatarColors = { -9977996, -13195295, -1784274,
			-14642227, -5414233, -416706, -10902850, -957596 };

	public static void setAvatar(final Context context,
			final ImageView contactPhoto, final Address address) {

		if (contactPhoto == null) {
			return;
		}

		if (address != null) {
			String personalName = address.getPersonal();
			String mail = address.getAddress();

			int id = findBusinessIcon(mail);

			// first try business icon
			if (id != -1) {
				contactPhoto.setImageResource(id);
				return;
			}

			// then try personal name icon
			if (!TextUtils.isEmpty(personalName)) {
				// if personal name is number, then...
				String tel = personalName;
				if (tel.matches("^\\d*$") && !TextUtils.isEmpty(mail)
						&& tel.equals(mail.substring(0, mail.indexOf("@") > -1 ? mail
								.indexOf("@") : mail.length()))) {
					// try icon resolved from mail address
					int resouceId = MailUtils.getBusinessIconRes(mail);
					if (resouceId != DrawableIds.drawer_title_head) {
						contactPhoto.setImageResource(resouceId);
						return;
					}
				}
				contactPhoto.setImageBitmap(loadNameAvatar(context,personalName));
			} else {
				// try icon resolved from mail address
				int resouceId = MailUtils.getBusinessIconRes(mail);
				if (resouceId != DrawableIds.drawer_title_head) {
					contactPhoto.setImageResource(resouceId);
					return;
				}else{
					contactPhoto.setImageBitmap(loadNameAvatar(context, mail));
				}
			}

			return;
		} else {
			contactPhoto
					.setImageResource(DrawableIds.drawer_title_head);
		}
	}

	private static int findBusinessIcon(String address) {
		if (!TextUtils.isEmpty(address)) {
			String domainName = address.substring(address.indexOf("@") > -1 ? address
					.indexOf("@") + 1 : 0);

			if (!TextUtils.isEmpty(domainName)
					&& domainIcons.containsKey(domainName)) {
				return domainIcons.get(domainName);
			}
		}

		return -1;
	}

	/**
	 * Text is trimmed and keyed by its hashCode as a decimal string, so texts differing only in
	 * surrounding spaces share one cached avatar.
	 */
	public static Bitmap loadNameAvatar(Context context, String text) {
		Bitmap result;
		if (TextUtils.isEmpty(text)) {
			result = BitmapFactory.decodeResource(context.getResources(),
					DrawableIds.drawer_title_head);
		} else {
			text = text.trim();
			String name = String.valueOf(text.hashCode());
			initCaches(context);
			result = diskCache.get(name);

			if (result == null) {
				result = memoryCache.getImage(name);

				if (result == null) {
					String initials = extractInitial(text);
					// Only text that trims to nothing, such as all spaces, has no initial; it gets
					// the default head drawable, which is not cached.
					if (TextUtils.isEmpty(initials)) {
						result = BitmapFactory.decodeResource(
								context.getResources(), DrawableIds.drawer_title_head);
					} else {
						result = Bitmap.createBitmap(iconSize, iconSize,
								Bitmap.Config.ARGB_8888);

						Canvas c = new Canvas(result);
						// abs is applied after the remainder, so the index stays in 0..7: a hash
						// of -13 gives -13 % 8 = -5, index 5.
						int color = avatarColors[Math.abs(text.hashCode()
								% avatarColors.length)];
						int colorR = Color.red(color);
						int colorG = Color.green(color);
						int colorB = Color.blue(color);

						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						try {
							Typeface font = Typeface.createFromFile("system/fonts/Roboto-Light.ttf");
							p.setTypeface(font);
						} catch (Exception e) {
							e.printStackTrace();
							p.setTypeface(null);
						}
						p.setColor(Color.WHITE);

						c.drawRGB(colorR, colorG, colorB);// 绘制背景色

						p.setTextSize(fontSize);
						p.setTextAlign(Paint.Align.CENTER);
						Paint.FontMetrics fm = p.getFontMetrics();
						float textHeight = fm.bottom - fm.top;
						// Centers the font box vertically: with top -80 and bottom 20, textHeight
						// is 100 and baseY = 140 - 20 - 20 = 100, leaving 20 pixels above and
						// below.
						float baseY = result.getHeight() - (result.getHeight() - textHeight)
								/ 2 - fm.bottom;

						c.drawText(initials, result.getWidth() >>> 1, baseY, p);
						result = toRoundedBitmap(result, 10);
						if (result != null) {
							memoryCache.saveBitmap(result, name);
							diskCache.put(name, result);
						}
					}
				} else {
					// A hit found only in memoryCache is copied into diskCache, the first place
					// later calls look.
					diskCache.put(name, result);
				}
			}
		}
		return result;
	}
	
	/**
	 * Crops a centered square and masks it to a rounded rectangle: SRC_IN keeps source pixels only
	 * where the rounded shape was drawn. A 200x140 source gives diff 30, so columns 30 to 170 fill
	 * a 140x140 result; a taller source keeps its top square.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap_src, float radius) {
		int width = bitmap_src.getWidth();
		int height = bitmap_src.getHeight();
		int min = 0;
		float rect_left = 0, rect_right = 0, rect_bottom = 0, rect_top = 0;
		if (width <= height) {
			min = width;
			rect_left = 0;
			rect_right = width;
			rect_top = 0;
			rect_bottom = width;
		} else {
			min = height;
			int diff = (width - height) / 2;
			rect_left = diff;
			rect_right = width - diff;
			rect_top = 0;
			rect_bottom = height;
		}
		
		Bitmap bitmap_dst = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap_dst);
		Paint paint = new Paint();
		Rect src = new Rect((int)rect_left, (int)rect_top, (int)rect_right, (int) rect_bottom);
		Rect dst = new Rect(0, 0, min, min);
		RectF rectf = new RectF(dst);
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectf, radius, radius, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap_src, src, dst, paint);
		
		return bitmap_dst;
	}

	/**
	 * Chooses the initial. Any character that MailUtils.isCjkOrPunctuation accepts and that lies
	 * outside ASCII, \p{Punct} and U+FE30 to U+FFA0 takes precedence, and the last such character
	 * wins. Failing that, the first ASCII letter or digit is used, and failing both, the first
	 * character. The result is upper-cased, so bob gives B.
	 */
	private static String extractInitial(String text) {
		String initial = "";

		if (!TextUtils.isEmpty(text)) {
			boolean numFlag = true;
			String tempStr;

			for (char c : text.toCharArray()) {
				tempStr = String.valueOf(c);
				if (!MailUtils.isCjkOrPunctuation(c)) {
					Pattern pattern = Pattern.compile("[a-zA-Z0-9]");
					java.util.regex.Matcher matcher = pattern.matcher(tempStr);
					boolean fg = matcher.matches();
					numFlag &= !fg;//如果出现了字母则跳出英文数字的判断

					if (TextUtils.isEmpty(initial) && fg) {
						initial = tempStr;
					}
				} else {
					// to match Chinese punctuation marks
					Pattern pattern = Pattern
							.compile("[\\p{Punct}\\x00-\\x80\\uFE30-\\uFFA0]");
					java.util.regex.Matcher matcher = pattern.matcher(tempStr);
					boolean isNotSpecialCahr = matcher.matches();
					if (isNotSpecialCahr) {
						// do nothing
					} else {
						numFlag &= false;
						initial = tempStr;
					}
				}
			}

			if (numFlag) {
				initial = String.valueOf(text.toCharArray()[0]);
			}
		}
		return initial.toUpperCase();
	}

	private static void initCaches(Context ctx) {
		if (diskCache == null) {
			diskCache = new BitmapCache(ctx);
		}
		if (memoryCache == null) {
			memoryCache = new ImageFileCache();
		}
	}
}
