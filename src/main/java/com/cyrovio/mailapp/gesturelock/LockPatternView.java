/*
 * A touch-driven 3x3 pattern grid. onTouchEvent maps each touch sample to a cell with hitCell and
 * adds it through addCell, which keeps the ordered pattern list and the selected matrix in step.
 * On ACTION_UP, a copy of a non-empty pattern goes to the listener, which may answer with
 * setDisplayMode or clearPattern. onDraw then draws lines colored by the mode and draws each cell
 * with one of five drawables, chosen from its selection state and the mode.
 */
package com.cyrovio.mailapp.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：手指依次划过的点组成图案，抬起时交给 OnPatternListener。
 */
public class LockPatternView extends View {

	/** 图案的显示方式：绘制中、正确、错误 */
	public enum DisplayMode {
		Drawing, Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		/** 抬起手指时的图案（至少一个点） */
		void onPatternDetected(List<PatternCell> pattern);
	}

	/** 0 未选的点, 1 绘制中选中的点, 2 正确图案的点, 3 错误图案的点, 4 错误图案的最后一点 */
	private final Drawable[] cellDrawables = new Drawable[5];
	/**
	 * selected[row][column] marks cells already in pattern, so each cell joins at most once;
	 * clearPattern resets both together.
	 */
	private final boolean[][] selected = new boolean[3][3];
	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>();
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Drawing;
	private boolean hidePath = false;
	private boolean feedbackEnabled = true;
	private int errorColor = Color.RED;
	/**
	 * Line color in Drawing and Correct modes; errorColor replaces it in Wrong mode.
	 */
	private int pathColor = Color.rgb(0x2c, 0xa5, 0xe0);
	/**
	 * Latest touch position; onDraw uses it for the trailing line from the last cell to the
	 * finger.
	 */
	private float touchX, touchY;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	private boolean drawing = false;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Round caps and joins let consecutive segments meet without gaps.
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/**
	 * The argument order matches the state indexes 0 to 4 used in onDraw; a state whose drawable
	 * is unset is skipped when drawing.
	 */
	public void setCellDrawables(int normal, int drawing, int correct, int wrong, int wrongLast) {
		int[] ids = { normal, drawing, correct, wrong, wrongLast };
		for (int i = 0; i < ids.length; i++) {
			cellDrawables[i] = getResources().getDrawable(ids[i]);
		}
		invalidate();
	}

	public void setErrorColor(int color) {
		errorColor = color;
	}

	/** true 时不画连线，选中的点的样子由 setCellDrawables 决定 */
	public void setHidePath(boolean hidePath) {
		this.hidePath = hidePath;
		invalidate();
	}

	public void setFeedbackEnabled(boolean enabled) {
		feedbackEnabled = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/**
	 * Also returns the view to Drawing mode, so a wrong result stays on screen only until the next
	 * touch starts.
	 */
	public void clearPattern() {
		pattern.clear();
		for (boolean[] row : selected) {
			java.util.Arrays.fill(row, false);
		}
		displayMode = DisplayMode.Drawing;
		invalidate();
	}

	public List<PatternCell> getPattern() {
		// Returns a copy, so a listener can keep it after the next touch clears the internal list.
		return new ArrayList<PatternCell>(pattern);
	}

	private float cellSize() {
		// Cells are square, sized from the smaller padded side. For example, a 300x360 content
		// area gives 100-pixel cells, and the extra height stays below the grid.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		// With 100-pixel cells and 10 px left padding, column 1 is centered at 10 + 1.5 × 100 =
		// 160.
		return getPaddingLeft() + (column + 0.5f) * cellSize();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellSize();
	}

	/** 触点落在某点的圆内（半径为格宽的 0.35）时返回该点 */
	private PatternCell hitCell(float x, float y) {
		float size = cellSize();
		// Before layout the size is 0 or less, so no cell can be hit.
		if (size <= 0) {
			return null;
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column), dy = y - centerY(row);
				// The hit radius is 0.35 of the cell, e.g. 35 px in 100-pixel cells; touches
				// between the circles select nothing.
				if (dx * dx + dy * dy <= (size * 0.35f) * (size * 0.35f)) {
					return new PatternCell(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(PatternCell cell) {
		// Ignores misses and cells already chosen, so each cell appears at most once in the
		// pattern.
		if (cell == null || selected[cell.row][cell.column]) {
			return;
		}
		selected[cell.row][cell.column] = true;
		pattern.add(cell);
		if (feedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Stored before the switch so onDraw can draw the trailing line to the latest point.
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts a fresh pattern and resets the display mode.
			clearPattern();
			drawing = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			addCell(hitCell(touchX, touchY));
			break;
		case MotionEvent.ACTION_MOVE:
			// Batched historical samples are checked as well, so a fast swipe does not skip cells
			// between move events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCell(hitCell(event.getHistoricalX(i), event.getHistoricalY(i)));
			}
			addCell(hitCell(touchX, touchY));
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			// A gesture that hit no cell reports nothing.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(getPattern());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			// A cancelled gesture discards the partial pattern without telling the listener.
			clearPattern();
			break;
		}
		// Every event redraws; returning true keeps the rest of the gesture coming to this view.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		if (!hidePath && !pattern.isEmpty()) {
			pathPaint.setColor(displayMode == DisplayMode.Wrong ? errorColor : pathColor);
			// Stroke width is 1/12 of a cell, about 8.3 px for 100-pixel cells.
			pathPaint.setStrokeWidth(size / 12f);
			for (int i = 1; i < pattern.size(); i++) {
				PatternCell a = pattern.get(i - 1), b = pattern.get(i);
				canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
			}
			if (drawing) {
				PatternCell last = pattern.get(pattern.size() - 1);
				canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
			}
		}
		// Needed only in Wrong mode, where the last cell gets state 4; it is non-null whenever any
		// cell is selected, because selected and pattern change together.
		PatternCell last = pattern.isEmpty() ? null : pattern.get(pattern.size() - 1);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				int state = 0;
				if (selected[row][column]) {
					if (displayMode == DisplayMode.Drawing) {
						state = 1;
					} else if (displayMode == DisplayMode.Correct) {
						state = 2;
					} else {
						state = (last.row == row && last.column == column) ? 4 : 3;
					}
				}
				Drawable d = cellDrawables[state];
				if (d == null) {
					continue;
				}
				// Each drawable fills a square 0.7 of a cell wide around the center, the same size
				// as the hit circle.
				int half = (int) (size * 0.35f);
				int cx = (int) centerX(column), cy = (int) centerY(row);
				d.setBounds(cx - half, cy - half, cx + half, cy + half);
				d.draw(canvas);
			}
		}
	}
}
