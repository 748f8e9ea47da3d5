/*
 * Backs a gallery of image attachments: each position maps to an attachment id in the list, and
 * getView opens that attachment through the account's viewing URI, decodes it and shows it in a
 * newly inflated item. The list and account are held as passed in, so the count follows the list's
 * current size.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;
import com.melletix.k9.provider.AttachmentProvider;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class AttachmentGalleryAdapter extends BaseAdapter{

	Context mContext;
	ArrayList<Long> imageID;
	Account mAccount;
	
	public AttachmentGalleryAdapter(Context context, ArrayList<Long> imageID, Account account ){
		this.mContext = context;
		this.imageID =imageID;
		this.mAccount = account;
	}
	@Override
	public int getCount() {
		return imageID.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.attachment_pic_gallery_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.attachment_gallery_pic);
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// A sample size of 2 halves width and height, so a 2000x1500 image decodes to
			// 1000x750, a quarter of the pixels.
			op.inSampleSize = 2;
			InputStream in = mContext.getContentResolver().openInputStream(
					AttachmentProvider.getAttachmentUriForViewing(mAccount, imageID.get(position)));
			Bitmap mBitmap;
			try {
				mBitmap = BitmapFactory.decodeStream(in,null,op);
			} finally {
				// Closing in finally releases the stream whether or not decoding succeeds.
				IOUtils.closeQuietly(in);
			}
			image.setImageBitmap(mBitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return view;
	}

}
