/*
 * A FrameLayout that slides its center child right to reveal a left child underneath, driven by
 * drags that start near the left edge. onFinishInflate finds both children by id. onMeasure sizes
 * the left child and records widths, and onLayout places the center child at currentLeft.
 * onInterceptTouchEvent decides whether a gesture belongs to the drawer. onTouchEvent moves the
 * center child's leftMargin and, on release, animates it to 0 or leftWidth. updateDrawerState then
 * records closed (2) or open (1).
 */
package com.cyrovio.mailapp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.cyrovio.mailapp.ResourceIds;

/**
 * 允许从屏幕左侧拖拽出一个drawer组件的容器
 */
public class DrawerViewGroup extends FrameLayout {

	private GestureDetector     gestureDetector;
	/**
	 * Only the values 1 and 2 are assigned. It starts at 2 in onFinishInflate and changes only
	 * when the margin sits exactly at 0 or leftWidth.
	 */
	private int                 drawerState;            //左边View的状态：1完全打开，2完全关闭
	
	View                        leftView;
	View                        centerView;
	FrameLayout.LayoutParams centerParams;
	
	int                           leftWidth;              //左边View的宽度
	int                           centerWidth;            // 滑动中View的宽度
	int                           centerHeight;           // 滑动中View的高度
	
	boolean                   shouldIntercept = false;// 是否需要手势拦截
	private boolean             slideEnabled    = true; // Drawer滑动功能是否可用
	
	/**
	 * Copied from centerParams.leftMargin at the start of each onTouchEvent and used by onLayout,
	 * so a relayout keeps the center child where it was.
	 */
	int                           currentLeft     = 0;    //浮动View的当前位置
	private int                 startLeftMargin;        //手指按下那一瞬浮动View在左边留白多少
	float               		  touchDownX;             //手指按下X坐标
	float                    touchDownY;
	float                        lastTouchY;
	/**
	 * Subtracted from the available width when measuring the left child, so an open drawer leaves
	 * this much of the center child visible.
	 */
	int                           switchWidth     = 0;    //样式属性switch_width
	
	boolean                   isMoving        = false;
	boolean                   hasMoved        = false;
	boolean                    moveEnabled     = false;  // 是否允许拖动

	float           velocityThreshold;//快速滑动的速度阈值
	private int                 slideThreshold  = 90;   //松开手后决定反弹方向的阈值
	int                 maxRange;               //能开始检测手势的最大位置
	private int                 animationDuration;      //动画时长

	boolean                   useAlpha = false;
	private boolean             leftShouldMeasure = true;
	private Context context;

	public DrawerViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read with a null namespace, so they must be unqualified in the XML, and
		// each missing dimension falls back to a dp default. The other constructors read no
		// attributes, which leaves slideThreshold at 90 px and switchWidth, maxRange,
		// velocityThreshold and animationDuration at zero.
		animationDuration = attrs.getAttributeIntValue(null, "animation_duration", 250);
		
		float threshold = readDimension(context, attrs, "threshold_velocity");
		velocityThreshold = threshold == -1? dipToPx(context,255.0f):threshold;
		
		float switchWidth = readDimension(context, attrs, "switch_width");
		this.switchWidth = (int)(switchWidth == -1? dipToPx(context,40.0f):switchWidth);
		float maxRange = readDimension(context, attrs, "max_range");
		this.maxRange = (int)(maxRange == -1? dipToPx(context,30.0f):maxRange);
		float slideThreshold = readDimension(context, attrs, "threshold_slide");
		this.slideThreshold = (int)(slideThreshold == -1? dipToPx(context,90.0f):slideThreshold);
		init(context);
	}

	public DrawerViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DrawerViewGroup(Context context) {
		super(context);
		init(context);
	}
	
	private int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30dp at density 0.75 is 22.5,
        // which becomes 23.
        return (int) (dip * scale + 0.5f);
    }
	
	/**
	 * Returns -1 when the attribute is absent or has none of the units dip, px or dp. For example,
	 * "12dip" is converted from dp, "20px" gives 20, and a bare "20" gives -1, so the default is
	 * used. Text before the unit that is not a number makes parseFloat throw.
	 */
	private int readDimension(Context context, AttributeSet attrs, String key) {
		int dimension = -1;
		String tempString = attrs.getAttributeValue(null, key);
        if(tempString != null) {
        	if(tempString.contains("dip")) {
        		dimension = dipToPx(context, Float.parseFloat(tempString.substring(0, tempString.indexOf("dip"))));
        	}else if(tempString.contains("px")) {
        		dimension = (int) Float.parseFloat(tempString.substring(0, tempString.indexOf("px")));
        	} else if(tempString.contains("dp")) {
				dimension = dipToPx(context, Float.parseFloat(tempString.substring(0, tempString.indexOf("dp"))));
			}
        }
        return dimension;
	}

	/**
	 * The animation receives only the distance to - from: closing from margin 200 passes -200. The
	 * callback may be null and is handed to DrawerAnimationListener.
	 */
	private void animateLeftMargin(int to,int from,final AnimationEndCallback callback) {
		final DrawerSlideAnimation animation = new DrawerSlideAnimation(this, to - from);
		animation.setDuration(animationDuration);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new DrawerAnimationListener(this,callback));

		centerView.startAnimation(animation);
	}

	private void init(Context context) {
		this.context = context; 
		gestureDetector = new GestureDetector(this.context, new DrawerFlingListener(this));

		// setAlpha, used during drags, exists only from API 11, so alpha fading is switched on
		// only there.
		if(Build.VERSION.SDK_INT>=11)
			useAlpha = true;
	}

	public static boolean isTouchInView(View view, MotionEvent ev) {
	    int x=(int)ev.getX();
	    int y=(int)ev.getY();
	    Rect frame = new Rect();
	    view.getHitRect(frame);
	    return frame.contains(x, y);
	}

	private boolean isInTransition() {
		return centerParams.leftMargin != 0 && centerParams.leftMargin != leftWidth;
	}
	/**
	 * Always clears the drag flags. The state, interception and the left child's enabled flag
	 * change only when the margin is exactly at an end; at an intermediate margin they are left as
	 * they were.
	 */
	final void updateDrawerState() {
		moveEnabled = false;
		hasMoved = false;

		if (centerParams.leftMargin == 0) {
			drawerState = 2;
			shouldIntercept = false;
			leftView.setEnabled(false);
		} else if (centerParams.leftMargin == leftWidth) {
			drawerState = 1;
			shouldIntercept = true;
			leftView.setEnabled(true);
		}
	}

	public void openDrawer() {
		animateLeftMargin(leftWidth, centerParams.leftMargin,null);
	}

	public void closeDrawer(AnimationEndCallback callback) {
		animateLeftMargin(0, centerParams.leftMargin,callback);
	}

	public boolean isOpen() {
		return centerParams.leftMargin > 0;
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftView = findViewById(ResourceIds.left_view);
		centerView = findViewById(ResourceIds.center_view);
		centerParams = (LayoutParams) centerView.getLayoutParams();
		
		drawerState = 2;
	}

	@Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(!slideEnabled) return false;
		float dx, dy;
		final float x = ev.getX();
		final float y = ev.getY();
		lastTouchY = y;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = x;
			touchDownY = y;
			if (drawerState == 1) {
				startLeftMargin = leftWidth;
			} else if (drawerState == 2) {
				startLeftMargin = 0;
			}
			
			isMoving = false;
			if (drawerState == 1) {
				// When the drawer is open, a down on the visible center child is claimed at once,
				// so a plain tap there reaches onTouchEvent and closes the drawer.
				if(isTouchInView(centerView, ev)){
					setShouldIntercept(true);
					setMoveEnabled(true);
					return true;
				}
			} else if (drawerState == 2) {
				if(isTouchInView(centerView, ev) && 0<=x && x<=this.maxRange){// 只在左侧maxRange范围内按下时才开始拖动
					setShouldIntercept(true);
					setMoveEnabled(true);
				} else {
					setShouldIntercept(false);
				}
			}
				
			if (!shouldIntercept)
				return false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!shouldIntercept)
				return false;
			dx = Math.abs(x - touchDownX);
			dy = Math.abs(y - touchDownY);
			//水平移动明显大于垂直移动时才拦截
			if (dx < 1.5 * dy || dx < 5.0f) {
				isMoving = false;
			} else {
				isMoving = true;
			}
			break;
		default:
			if (!shouldIntercept)
				return false;
			moveEnabled = false;
			isMoving = false;
		}
		return isMoving;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(leftShouldMeasure)leftView.layout(0, 0, leftWidth, b - t);
		centerView.layout(currentLeft, 0, currentLeft + centerWidth, b - t);
		leftShouldMeasure = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int sizeNumber = getChildCount();
		for (int i = 0; i < sizeNumber; ++i) {
			View child = getChildAt(i);
			if (child == leftView) {
				if(leftShouldMeasure){
					// Subtracting the raw value works because UNSPECIFIED's mode bits are zero, so
					// only the size bits drop. An EXACTLY 1080 spec with switchWidth 120 becomes
					// EXACTLY 960.
					child.measure(widthMeasureSpec
							- MeasureSpec.makeMeasureSpec(switchWidth,
									MeasureSpec.UNSPECIFIED), heightMeasureSpec);// 减去
					leftWidth = leftView.getMeasuredWidth();// 提前计算宽度
				}
			} else child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		centerWidth = centerView.getMeasuredWidth();
		centerHeight = centerView.getMeasuredHeight();
	}

	@Override
	@TargetApi(11)
	 public boolean onTouchEvent(MotionEvent ev) {
		if(!slideEnabled)return false;
		final float x = ev.getX();
		final float y = ev.getY();
		final float dx = x - touchDownX;
		// touchDownX is replaced by the current x at the end of every call, so dx is the movement
		// since the previous event, added to the real margin.
		currentLeft = centerParams.leftMargin;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startLeftMargin = currentLeft;
			if (drawerState == 1) {
				startLeftMargin = leftWidth;
			} else if (drawerState == 2) {
				startLeftMargin = 0;
			}
			isMoving = true;
			break;
		default:
			// When the gesture detector reports the event as consumed, the drag code below is
			// skipped and false is returned.
			if (gestureDetector.onTouchEvent(ev)) {
				return false;
			} else if(!moveEnabled) {
				return false;
			}

			if (ev.getAction() == MotionEvent.ACTION_MOVE) {// y方向有移动时hasMoved设置为true
				// Any vertical change of at least 0.8 px since the last event sets hasMoved, which
				// later keeps a release on the open drawer from counting as a tap.
				if(Math.abs(lastTouchY-y)>=0.8)	hasMoved = true;
				currentLeft = Math.round(dx + currentLeft);// 加上本次移动的偏移量
				// Steps that would leave the range are dropped, not clamped. With leftWidth 300,
				// margin 295 and dx +10, the result 305 leaves the child at 295.
				if (currentLeft >= 0 && currentLeft <= leftWidth) {// 如果本次滑动后，在滑动范围内
					centerParams.leftMargin = currentLeft;
					// Alpha runs from 0.2 when closed to 1.0 when fully open; at half width it is
					// 0.6.
					if(useAlpha)leftView.setAlpha(0.8f * currentLeft / leftWidth + 0.2f);
					centerView.layout(currentLeft, 0, currentLeft + centerWidth, centerHeight);
				}

				isMoving = true;

			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				final float offset = currentLeft - startLeftMargin;
				// A release on the open drawer with no net offset and no vertical movement is
				// treated as a tap, so the drawer closes.
				if (drawerState == 1 && !hasMoved && offset == 0) {
					closeDrawer(null);
					moveEnabled = false;
					hasMoved = false;
					return true;
				}
				// With leftWidth 300 and slideThreshold 90: opening from 0 and releasing at 100
				// (offset 100) animates open, while releasing at 60 animates back closed. Starting
				// open, releasing at 250 (offset -50) returns to open, and releasing at 180
				// (offset -120) closes.
				if (isInTransition()) {// 处于开与闭之间
					if (offset > 0) {// 正位移
						if (offset >= slideThreshold) {// 如果大于阈值
							animateLeftMargin(leftWidth, currentLeft,null);// 那么打开
						} else {
							animateLeftMargin(0, currentLeft,null);// 不然就关闭
						}
					} else if (offset < 0) {// 负位移
						if (offset <= -slideThreshold) {// 如果小于负阈值
							animateLeftMargin(0, currentLeft,null);// 那么关闭
						} else {
							if (offset < 0) {
								animateLeftMargin(leftWidth, currentLeft,null);
							}
						}
					}
				} else {
					updateDrawerState();
				}
				moveEnabled = false;
				hasMoved = false;
				isMoving = true;
			}
			break;
		}
		lastTouchY = y;
		touchDownX = x;
		return isMoving;
	}
	public void setDrawerSlideEnable(boolean enable){
		this.slideEnabled = enable;
	}
	
	/**
	 * Passing false keeps the previous leftWidth in the next onMeasure and skips laying out the
	 * left child once; onLayout then sets it back to true.
	 */
	public void setLeftShouldMeasured(boolean enable){
		this.leftShouldMeasure = enable;
	}
	
	public void setMoveEnabled(boolean enable){
		this.moveEnabled = enable;
	}
	public void setShouldIntercept(boolean enable){
		this.shouldIntercept = enable;
	}
}
