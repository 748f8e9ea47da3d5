/*
 * Hand-writing screen in which strokes drawn on HandDrawView2 are delivered through
 * HandDrawListener. DrawableEditView collects the content, along with new lines and blank images
 * inserted from the bottom bar. The pen style and pen color buttons toggle two chooser panels
 * whose listeners receive the chosen style and color. Opening one panel through onClick hides the
 * other. saveDrawing renders the whole edit view to a PNG in the temp directory and returns its
 * path as the activity result. Back with non-blank text asks for confirmation before leaving.
 */
package com.cyrovio.mailapp.handdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn21.android.utils.ImgUtils;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CustomDialogHelper;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.handdraw.view.DrawableEditView;
import com.cyrovio.mailapp.handdraw.view.HandDrawPenColorChooserView;
import com.cyrovio.mailapp.handdraw.view.HandDrawPenStyleChooserView;
import com.cyrovio.mailapp.handdraw.view.HandDrawView2;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.helper.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class HandDrawerActivity extends K9Activity implements View.OnClickListener {
	Context mContext;
	DrawableEditView drawEditView;
	HandDrawView2 handDrawView;
	NavigationActionBar actionBar;

	HandDrawPenStyleChooserView penStyleChooser;
	HandDrawPenColorChooserView penColorChooser;
	LinearLayout penStyleButton;
	LinearLayout penColorButton;
	private LinearLayout newLineButton;
	private LinearLayout addImageButton;
	private LinearLayout clearButton;

	/**
	 * Scales both sides by targetHeight / height to keep the aspect ratio; a 200x100 bitmap with
	 * targetHeight 50 gives scale 0.5 and a 100x50 result, with fractional sizes truncated.
	 */
	Bitmap scaleToHeight(Bitmap bitmap, int targetHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scale = (float) targetHeight / height;
		matrix.postScale(scale, scale);
		return ImgUtils.scaleBitmap(bitmap, (int) (width * scale), (int) (height * scale), ImageView.ScaleType.FIT_XY);
	}

	// Renders the whole edit view into a bitmap, stores it and returns its path to the caller
	void saveDrawing() {
		drawEditView.setFocusable(false);
		int actionBarHeight = actionBar.getHeight();
		// Width is capped at the current width but height is UNSPECIFIED, so the measured height
		// covers all content rather than only the visible part, and the bitmap is sized to it.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(drawEditView.getWidth(), View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		drawEditView.measure(widthSpec, heightSpec);
		Bitmap bitmap = Bitmap.createBitmap(drawEditView.getMeasuredWidth(), drawEditView.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Lays the view out at its full measured height, offset down by the action bar height,
		// before drawing it into the canvas.
		drawEditView.layout(0, actionBarHeight, drawEditView.getMeasuredWidth(), drawEditView.getMeasuredHeight() + actionBarHeight);
		drawEditView.draw(canvas);
		if (bitmap != null) {
			String timestamp = String.valueOf(System.currentTimeMillis());
			File dir = StorageDirs.getTmpDir();
			// The millisecond timestamp gives each saved drawing its own file name.
			File imageFile = new File(dir, "handdraw_" + timestamp + ".png");
			FileOutputStream stream = null;
			try {
				stream = new FileOutputStream(imageFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
				stream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} finally {
				// closeQuietly covers the paths where the close above was not reached.
				IOUtils.closeQuietly(stream);
			}
			Intent intent = new Intent();
			// The caller reads the PNG path from the hand_draw_bitmap_file extra.
			intent.putExtra("hand_draw_bitmap_file", imageFile.getPath());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Content means text that is non-blank after trimming; a null edit view or blank text lets
		// Back act normally.
		boolean hasContent = (drawEditView != null && !StringUtils.isNullOrEmpty(drawEditView.getText().toString().trim()));
		if (hasContent) {
			String titleStr = mContext.getResources().getString(R.string.draw_giveup_edit_draft_text);
			String messageStr = mContext.getResources().getString(R.string.draw_giveup_edit_message_text);
			String btnOKText = mContext.getResources().getString(R.string.provider_register_successful_btn);
			String btnCloseText = mContext.getResources().getString(R.string.sure_cancel);
			
			// The user's choice is handled by GiveUpDialogListener, which is given this screen.
			CustomDialogHelper.showTextViewDialog(mContext,
					titleStr,
					messageStr,
					btnOKText, 
					btnCloseText,
					new GiveUpDialogListener(this));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hand_draw_view);

		mContext = this;

		actionBar = (NavigationActionBar) findViewById(R.id.actionbar);
		actionBar.setBackMode(true);
		actionBar.setNavText(mContext.getResources().getString(R.string.draw_letter_text));

		actionBar.getBackBtn().setVisibility(View.VISIBLE);
		actionBar.getBackBtn().setOnClickListener(new BackClickListener(HandDrawerActivity.this));

		actionBar.addRightButton(new DoneClickListener(HandDrawerActivity.this));

		drawEditView = (DrawableEditView) findViewById(R.id.dragDropEditText);
		drawEditView.setLongClickable(false);
		MailUtils.initEditText(this, drawEditView);

		handDrawView = (HandDrawView2) findViewById(R.id.handDrawView);

		handDrawView.setDrawingCallback(new HandDrawListener(this));

		handDrawView.setFlushDelay(500);
		handDrawView.setPenScale(getResources().getDimension(R.dimen.hand_draw_pen_width));

		penStyleChooser = (HandDrawPenStyleChooserView) findViewById(R.id.penStyleChooser);
		penStyleChooser.setStyleListener(new PenStyleListener(this));

		penColorChooser = (HandDrawPenColorChooserView) findViewById(R.id.penColorChooser);
		penColorChooser.setColorListener(new PenColorListener(this));

		// 获得控制按钮
		findViewById(R.id.bottomControlButtonBar);
		penStyleButton = (LinearLayout) findViewById(R.id.penStyleButton);
		penStyleButton.setOnClickListener(this);
		penColorButton = (LinearLayout) findViewById(R.id.penColorButton);
		penColorButton.setOnClickListener(this);
		newLineButton = (LinearLayout) findViewById(R.id.newLineButton);
		newLineButton.setOnClickListener(this);
		addImageButton = (LinearLayout) findViewById(R.id.addImageButton);
		addImageButton.setOnClickListener(this);
		clearButton = (LinearLayout) findViewById(R.id.deleteButton);
		clearButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Opening either chooser hides the other and resets that one's button. The open chooser's
		// button uses bg_draw_text_tab, and a closed one uses bg_draw_text_tab_selected.
		if (v == penStyleButton) {

			penColorChooser.setVisibility(View.GONE);
			penColorButton.setBackgroundResource(R.color.bg_draw_text_tab_selected);

			boolean isShow = penStyleChooser.getVisibility() == View.VISIBLE;
			if (isShow) {

				penStyleChooser.setVisibility(View.GONE);
				penStyleButton.setBackgroundResource(R.color.bg_draw_text_tab_selected);

			} else {
				penStyleChooser.setVisibility(View.VISIBLE);
				penStyleButton.setBackgroundResource(R.color.bg_draw_text_tab);
			}
		} else if (v == penColorButton) {

			penStyleChooser.setVisibility(View.GONE);
			penStyleButton.setBackgroundResource(R.color.bg_draw_text_tab_selected);

			boolean isShow = penColorChooser.getVisibility() == View.VISIBLE;
			if (isShow) {

				penColorChooser.setVisibility(View.GONE);
				penColorButton.setBackgroundResource(R.color.bg_draw_text_tab_selected);

			} else {
				penColorChooser.setVisibility(View.VISIBLE);
				penColorButton.setBackgroundResource(R.color.bg_draw_text_tab);
			}
		} else if (v == newLineButton) {
			drawEditView.newLine();
		} else if (v == addImageButton) {
			// The inserted image is an empty ARGB_8888 bitmap sized by the hand_writing_width and
			// hand_writing_height dimensions, truncated to whole pixels.
			Bitmap bm = Bitmap.createBitmap((int) mContext.getResources().getDimension(R.dimen.hand_writing_width),
					(int) mContext.getResources().getDimension(R.dimen.hand_writing_height),
					Bitmap.Config.ARGB_8888);

			drawEditView.insertImage(bm);
		} else if (v == clearButton) {
			drawEditView.deleteLastChar();
		}
	}
}
