/*
 * Backs a grid with the six drawable ids in FACES; getItem returns the drawable id and getItemId
 * the position. Each cell is a square ImageView, created once and reused when convertView is
 * passed in. createAvatar renders a chosen face into a fresh ARGB_8888 bitmap sized by
 * AvatarUtils, which AvatarItemClickListener stores as the activity's avatarBitmap before saving.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cn21.android.utils.AvatarUtils;
import com.cyrovio.mail21cn.R;

/**
 * 头像选择格子：可直接选用的预设头像。
 */
class AvatarGridAdapter extends BaseAdapter {
	static final int[] FACES = { R.drawable.avatar_face_1, R.drawable.avatar_face_2, R.drawable.avatar_face_3,
			R.drawable.avatar_face_4, R.drawable.avatar_face_5, R.drawable.avatar_face_6 };

	final Context context;

	AvatarGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return FACES.length;
	}

	@Override
	public Object getItem(int position) {
		return FACES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 预设头像画成 140x140 的头像图 */
	Bitmap createAvatar(int position) {
		Bitmap bitmap = Bitmap.createBitmap(AvatarUtils.AVATAR_WIDTH, AvatarUtils.AVATAR_HEIGHT, Bitmap.Config.ARGB_8888);
		Drawable face = context.getResources().getDrawable(FACES[position]);
		// setBounds stretches the drawable over the whole bitmap, so its own intrinsic size does
		// not affect the result.
		face.setBounds(0, 0, AvatarUtils.AVATAR_WIDTH, AvatarUtils.AVATAR_HEIGHT);
		face.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			// 80 is in dp and density converts it to pixels, e.g. density 2.0 gives 160 by 160
			// pixels.
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		// Set on every call, since a recycled view may still show a different face.
		view.setImageResource(FACES[position]);
		return view;
	}
}
