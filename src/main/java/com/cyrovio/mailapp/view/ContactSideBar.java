/*
 * Draws a vertical strip of index letters beside a contact list and moves the list as the user
 * drags along the strip. onDraw uses the full 27-entry index, or a 7-entry short one when a letter
 * does not fit its row, and stores the row height. onTouchEvent reuses that height to map a touch
 * to a letter, shows the letter in the supplied TextView and asks the list's adapter, which must
 * be a SectionIndexer, which row to select. setListView and setTextView must be called before the
 * first touch.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyrovio.mailapp.DimenResourceIds;
import com.cyrovio.mailapp.DrawableIds;

public class ContactSideBar extends View {
    private char[] indexChars;
    private char[] shortIndexChars;
    private char[] currentChars;
	private TextView textView;
	private float itemHeight;
	private boolean useShortList = false;
	private    Paint paint;
	private SectionIndexer indexer = null;
	private ListView listView;
	private int selectedIndex = -1;
	private Context context;
	Bitmap indicatorBitmap;
	public ContactSideBar(Context context) {
		super(context);
		init(context);
	}

	public ContactSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContactSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public static int dpToPx(Context context,float dp){
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 15dp at density 1.5 is 22.5 + 0.5 = 23px.
		return (int)(dp*density + 0.5f);
	}
	private void init(Context context) {
		this.context = context;
		indexChars = new char[] { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
				
				'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
				'U', 'V', 'W', 'X', 'Y', 'Z' };
		shortIndexChars = new char[] { '#', 'A', 'I','J', 'R', 'S', 'Z' };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (indicatorBitmap == null) {
			indicatorBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.contact_charlist_btn);
		}
		int bitmapWidth = dpToPx(context, 20);
		int bitmapHeight = dpToPx(context, 15);
		bitmapWidth = indicatorBitmap.getWidth();
		bitmapHeight = indicatorBitmap.getHeight();
		// Row height for the full index, e.g. 540px / 27 = 20px.
		float itemHeightPx = getHeight()*(1.0f)/indexChars.length;
		itemHeight = itemHeightPx;
		if (paint == null) {
			paint = new Paint();
			paint.setColor(0xFF595C61);
			paint.setTextSize(this
					.getResources()
					.getDimension(DimenResourceIds.mailcontact_first_char));
			paint.setTextAlign(Paint.Align.CENTER);
		}
		float xPos = getWidth()*1.0f/2;
		float btnOffset = (getWidth() - bitmapWidth)*1.0f/2;		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
		// Too little room for every letter: fall back to the short index
		if (itemHeightPx < fontHeight) {
			// With 20px rows and a 24px font height, the short list is used and the rows become
			// 540 / 7 ≈ 77px.
			useShortList = true;
			currentChars = shortIndexChars;
			itemHeight = getHeight()*1.0f/currentChars.length;
		} else {
			useShortList = false;
			currentChars = indexChars;
		}
		for (int i = 0; i < currentChars.length; i++) {
			if (selectedIndex == i) {
				float delta = 0;
				// The indicator is centred in the selected row only when the row is taller than
				// the bitmap; otherwise it starts at the row's top.
				if (itemHeight >  bitmapHeight) {
					delta = (itemHeight - bitmapHeight)/2;
				}
				canvas.drawBitmap(indicatorBitmap, btnOffset, (i*itemHeight) + delta, paint);
			}
			// Baseline that centres the text in row i: the row's bottom, raised by half the spare
			// height and by the font's extent below the baseline.
			float yPos = (i + 1) * itemHeight- (itemHeight-fontHeight)*0.5f - fontMetrics.bottom;
			canvas.drawText(String.valueOf(currentChars[i]), xPos,
					yPos, paint);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// currentChars and itemHeight come from the last draw, so touches map onto the same rows
		// that were painted.
		if (useShortList) {
			currentChars = shortIndexChars;
		} else {
			currentChars = indexChars;
		}
		// Example: y = 130 with 20px rows gives index 6, the letter F. Drags above or below the
		// strip are clamped to the first or last letter.
		int sectionIdx = (int) ( ((int)event.getY()) / itemHeight);
		if (sectionIdx >= currentChars.length) {
			sectionIdx = currentChars.length - 1;
		} else if (sectionIdx < 0) {
			sectionIdx = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			selectedIndex = sectionIdx;
			invalidate();
			textView.setText(currentChars[sectionIdx] + "");
			textView.setVisibility(View.VISIBLE);
			if (indexer == null) {
				indexer = (SectionIndexer) listView.getAdapter();
			}
			// The character's code is passed as the section. '#' always jumps to the top, and a -1
			// result leaves the list where it is.
			int position = indexer.getPositionForSection(currentChars[sectionIdx]);
			if (currentChars[sectionIdx] == '#') {
				position = 0;
			}
			if (position != -1) {
				listView.setSelection(position);
			}
		} else {
			// Up, cancel and any other action hide the letter popup and clear the highlight.
			textView.setVisibility(View.INVISIBLE);
			selectedIndex = -1;
			invalidate();
		}
		// Consuming every event keeps the rest of the gesture, including moves and the final up,
		// coming to this view.
		return true;
	}

	public void setListView(ListView _list) {
		this.listView = _list;
		indexer = (SectionIndexer) _list.getAdapter();
	}

	public void setTextView(TextView mTextDialog) {
		this.textView = mTextDialog;
	}

}
