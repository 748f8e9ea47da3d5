/*
 * Pull-to-page container: a RelativeLayout that holds a ToggleScrollView between a top and a
 * bottom header view, plus a content view. onTouchEvent records on ACTION_DOWN whether the scroll
 * view is at its top, its bottom or both. On moves it turns half the finger travel into
 * pullOffset, which drawChild applies as a vertical shift of the scroll view, and it flips the
 * header arrows when the offset crosses triggerDistance. On release it either redraws unshifted
 * and resets the arrow, or runs a set of translate animations whose listeners carry on from there.
 * init must be called once the child views exist and before any touch or setTopText call, because
 * it finds every child and builds the animations.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;

public class MailPullView extends RelativeLayout  {
	Context mContext;
	ToggleScrollView scrollView;
	/**
	 * Header view shown above the scroll view.
	 */
	View topView;
	/**
	 * Footer view shown below the scroll view.
	 */
	View bottomView;
	private GestureDetector gestureDetector;
	PullListener listener;
	private ImageView topArrow, bottomArrow;
	private TextView topLabel, bottomLabel;
	View contentView;
	private boolean pullInProgress = false;
	/**
	 * Set on each drag move and cleared by drawChild after one draw of the scroll view, so the
	 * shift appears only on frames that follow a move.
	 */
	boolean needsTranslate = false;
	private float downY, downX;
	private Handler mHandler = new Handler();
	private boolean pullingDown = false;
	private boolean pullingUp = false;
	private boolean firstMove = true;
	boolean touchDisabled = false;
	private boolean animating = false;
	/**
	 * Half the finger travel in pixels since ACTION_DOWN: positive when pulling down, negative
	 * when pulling up, 0 outside a pull.
	 */
	float pullOffset = 0;
	// 1: at top, 2: at bottom, 3: at top and bottom, 4: none
	int pullDirection = 4;
	/**
	 * Only the difference between the two values matters; pullState moves between them as the pull
	 * crosses triggerDistance.
	 */
	int stateIdle = 99;
	int stateTriggered = 100;
	int pullState = stateIdle;
	/**
	 * The starting 130 is replaced in init by 12 dp plus a dimension resource.
	 */
	private int triggerDistance = 130;
    
    boolean bottomRefreshEnabled = false;
    boolean topRefreshEnabled = false;
	private int animationDuration = 350;
    private RotateAnimation topArrowFlipUp;
    private RotateAnimation topArrowFlipDown;
    private Animation slideInAnimation;
    private Animation slideBackAnimation;
    private Animation pullDownAnimation;
    private Animation pullUpAnimation;
    private Animation.AnimationListener pullDownListener;
    private Animation.AnimationListener pullUpListener;
	
	public MailPullView(Context context) {
		super(context);
	}
	
	public MailPullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MailPullView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * clearAnimation drops any half-finished flip first; both rotations fill after, so the arrow
	 * stays at the angle the last one ended on.
	 */
	private void animateTopArrow(boolean up) { 
    	topArrow.clearAnimation();
    	if ( up )
    		topArrow.startAnimation(topArrowFlipUp);
    	else
        	topArrow.startAnimation(topArrowFlipDown);
    }
    
    /**
     * Uses the top arrow's rotations the other way round: up plays -180 to 0, and down plays 0 to
     * -180.
     */
    private void animateBottomArrow(boolean up) { 
    	bottomArrow.clearAnimation();
    	if ( up )
    		bottomArrow.startAnimation(topArrowFlipDown);
    	else
    		bottomArrow.startAnimation(topArrowFlipUp);
    }

    /**
     * Animates the views back after a pull released at the given offset.
     */
	final void startTopRelease(float startPoint){
		// Both ratios turn pixel distances into RELATIVE_TO_SELF fractions. Example: content 800
		// px, top view 100 px and startPoint 200 give negativePercent 8, which moves the bottom
		// view up 8 of its own heights (800 px). They also give realPercent 0.25, so the scroll
		// view goes from -0.25 to -1.25 of its own height while the content view slides in from
		// one height below.
		float negativePercent = (float)contentView.getHeight()/(float)topView.getHeight(); //numerical percent
		float realPercent = startPoint/(float)contentView.getHeight();  //real page percent that means one.
		pullDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0-realPercent, Animation.RELATIVE_TO_SELF, -1-realPercent);
		Animation slideTopAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -negativePercent);
		
		slideInAnimation.setDuration(animationDuration);
		pullDownAnimation.setDuration(animationDuration);
		slideTopAnim.setDuration(animationDuration);
		slideTopAnim.setInterpolator(new LinearInterpolator());
		slideInAnimation.setInterpolator(new LinearInterpolator());
		pullDownAnimation.setInterpolator(new LinearInterpolator());
		// Only the content view's animation carries the listener, so its end is the one callback
		// for all three; they share a duration and a linear interpolator, so they finish together.
		slideInAnimation.setAnimationListener(pullDownListener);
		contentView.startAnimation(slideInAnimation);
		scrollView.startAnimation(pullDownAnimation);
		bottomView.startAnimation(slideTopAnim);
	}
	
	/**
	 * Animates the views back after a pull released at the given offset.
	 */
	final void startBottomRelease(float startPoint){
		// Mirror of startTopRelease with the signs flipped. startPoint 200 over content 800 moves
		// the scroll view from +0.25 to +1.25 of its height, the top view moves down by the
		// content height measured in its own heights, and the content view slides from one height
		// above to rest.
		float positiveRealPercent = startPoint/(float)contentView.getHeight();
		float positivePercent = (float)contentView.getHeight()/(float)bottomView.getHeight();
		
		pullUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, positiveRealPercent+0, Animation.RELATIVE_TO_SELF, positiveRealPercent+1);
		Animation slideTopAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, positivePercent);
		
		slideBackAnimation.setDuration(animationDuration);
		slideBackAnimation.setAnimationListener(pullUpListener);
		pullUpAnimation.setDuration(animationDuration);
		slideTopAnim.setDuration(animationDuration);
		slideTopAnim.setInterpolator(new LinearInterpolator());
		slideBackAnimation.setInterpolator(new LinearInterpolator());
		pullUpAnimation.setInterpolator(new LinearInterpolator());
		contentView.startAnimation(slideBackAnimation);
		scrollView.startAnimation(pullUpAnimation);
		topView.startAnimation(slideTopAnim);
	}
	
	
	/** Resets the top arrow to its initial image. */
    final void resetTopArrow(){
    	topArrow.clearAnimation();
    	// Clearing the animation before setting the image also drops the fill-after rotation, so
    	// the arrow shows unrotated.
    	topArrow.setImageResource(2130837980);
    }
    
    /** Resets the bottom arrow to its initial image. */
    final void resetBottomArrow(){
    	bottomArrow.clearAnimation();  
    	bottomArrow.setImageResource(2130837981);
    }

    public final void setBottomRefreshEnabled(boolean enabled) {
		this.bottomRefreshEnabled = enabled;		
	}

	public final void setTopRefreshEnabled(boolean enabled) {
		this.topRefreshEnabled = enabled;
		
	}

    public final void init(Context context){
    	mContext = context;
    	// Everything below looks up children, so init must run after inflation; both headers use
    	// the same ids and are searched inside their own view.
    	triggerDistance = MailUtils.dpToPx(mContext, 12.0F) + mContext.getResources().getDimensionPixelSize(2131296290);
		gestureDetector = new GestureDetector(mContext, new PullGestureListener(this));
		scrollView = (ToggleScrollView) findViewById(R.id.scroll_view);
		topView = findViewById(R.id.top_view);
		bottomView = findViewById(R.id.bottom_view);
		topArrow = (ImageView) topView.findViewById(R.id.spinner_image);
		bottomArrow = (ImageView) bottomView.findViewById(R.id.spinner_image);
		topArrow.setImageResource(2130837980);
		bottomArrow.setImageResource(2130837981);
		contentView = findViewById(R.id.content_view);
		topLabel = (TextView) topView.findViewById(R.id.text_refresh_status);
		TextView textTitle = (TextView) topView.findViewById(R.id.text_refresh_title);
		bottomLabel = (TextView) bottomView.findViewById(R.id.text_refresh_status);
		TextView bottomTitle = (TextView) bottomView.findViewById(R.id.text_refresh_title);
		textTitle.setText("下拉翻页");
		bottomTitle.setText("上拉翻页");
		// Both refresh flags are turned on here, so values set through the setters before init are
		// overwritten.
		topRefreshEnabled = true;
		bottomRefreshEnabled = true;
		topArrowFlipUp = new RotateAnimation(0, -180.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		topArrowFlipUp.setInterpolator(new LinearInterpolator());
		topArrowFlipUp.setDuration(250);
		topArrowFlipUp.setFillAfter(true);
		topArrowFlipDown = new RotateAnimation(-180.0F, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		topArrowFlipDown.setInterpolator(new LinearInterpolator());
		topArrowFlipDown.setDuration(250);
		topArrowFlipDown.setFillAfter(true);
		// For the top release the content slides from one own-height below to rest; for the bottom
		// release it slides from one height above.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, +1, Animation.RELATIVE_TO_SELF, 0);
		slideBackAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		pullDownListener = new TopAnimationListener(MailPullView.this);
		pullUpListener = new BottomAnimationListener(MailPullView.this);
    	
    }
    
    public final void setListener(PullListener listener) { this.listener = listener; }
    
    public final void setTopText(String text){ topLabel.setText(text);}
    
    public final void setBottomText(String text){bottomLabel.setText(text); }
    
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime){
		boolean retval;
	    // The translate is wrapped in save and restore, so only the scroll view moves and the
	    // other children draw in place.
	    if (child == scrollView && needsTranslate) { 
			canvas.save();
			canvas.translate(0, pullOffset);
			retval = super.drawChild(canvas, child, drawingTime);
			canvas.restore();
			needsTranslate = false;
		} else{
			retval = super.drawChild(canvas, child, drawingTime);
		}
	    	return retval;
	}
	
	public final ToggleScrollView getScrollView(){ return this.scrollView; }
	
	public final void scheduleTopReset(){
		// Posts the reset with a 1 ms delay on mHandler, which is bound to the looper of the
		// thread that built the view, so the reset runs on a later pass of that thread and not
		// inside the current call.
		mHandler.postDelayed(new TopResetTask(MailPullView.this), 1);
	}
	
	public final void scheduleBottomReset(){
		mHandler.postDelayed(new BottomResetTask(MailPullView.this), 1);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event){
		// Never intercepting means children get touches first; this view's onTouchEvent sees only
		// the events they leave unhandled.
		return false;
	}
    
	@Override
	public boolean onTouchEvent(MotionEvent event){
		boolean retval;
		// While touchDisabled is set, every event is consumed and nothing else runs.
		if (touchDisabled)
			retval = true;
		else
	        {
	          float y = event.getY();
	          float x = event.getX();
	          float deltaY = 0.0F;
	          // The allowed pull direction is fixed at down from the scroll position. If the view
	          // is at neither edge, it keeps 4 from the last up.
	          if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            //remember current down position for future purpose.
	            gestureDetector.onTouchEvent(event);
	        	this.downY = y;
	            this.downX = x;
	            // The edge is read once per gesture: top only gives 1, top and bottom together
	            // give 3, and bottom only gives 2.
	            if (this.scrollView.isAtTop()){
	            	pullDirection = 1;
	            	if (this.scrollView.isAtBottom()) {
		            	pullDirection = 3;
	                }
	              } else if (this.scrollView.isAtBottom()) {
	            	  pullDirection = 2;
	              }
	          }
	          else {
	            // When the detector handles an event, this view reports it as unhandled and skips
	            // all pull logic for that event.
	            if (gestureDetector.onTouchEvent(event))
	              return false;
	            if (event.getAction() == MotionEvent.ACTION_MOVE) {
	                deltaY = y - this.downY;
                    // Halving makes the pull lag the finger: 300 px of travel becomes a 150 px
                    // offset, so with a triggerDistance of 130 the finger must move 260 px.
                    deltaY /= 2.0F;
	                // The direction is chosen only on the first move after down, and later moves
	                // cannot switch it. A first move the wrong way, or at neither edge, leaves
	                // both flags false for the whole gesture.
	                if ((deltaY > 0.0F) && (pullDirection == 1 || pullDirection == 3) && firstMove) {
	                  pullingDown = true;
	                }
	                else if ((deltaY < 0.0F) && (pullDirection == 2 || pullDirection == 3) && firstMove) {
	                  pullingUp = true;
	                }
	                this.firstMove = false;
	                if (pullingDown) {
	                  // Dragging back above the start point clamps the offset to 0 instead of
	                  // shifting the view upward.
	                  if (deltaY <= 0.0F){
	                	  deltaY = 0.0F;
	                  }
	                  // Each check fires only on a change of state, so the arrow flips once when
	                  // the offset crosses the threshold and once when it falls back below it, not
	                  // on every move.
	                  if ((deltaY >= triggerDistance) && (pullState == stateIdle)) {
	                	  pullState = stateTriggered;
	                	  animateTopArrow(true);
	                  }
	                  else if ((deltaY < triggerDistance) && (pullState == stateTriggered)) {
	                	  pullState = stateIdle;
	                	  animateTopArrow(false);
	                  }
	                  if (deltaY >= 0.0F){
	                	  this.needsTranslate = true;
	                  }
	                  this.pullOffset = deltaY;
	                  invalidate(); //This will call our drawChild() method in here.
	                  return true;
	                }
	                if (pullingUp) {
	                  if (deltaY >= 0.0F){
	                	  deltaY = 0.0F;
	                  }
	                  // Upward offsets are negative, so the threshold is tested on the absolute
	                  // value.
	                  if ((Math.abs(deltaY) >= triggerDistance) && (pullState == stateIdle)) {
	                	  pullState = stateTriggered;
	                	  animateBottomArrow(false);
	                  }
	                  else if ((Math.abs(deltaY) < triggerDistance) && (pullState == stateTriggered)) {
	                	  pullState = stateIdle;
	                	  animateBottomArrow(true);
	                  }
	                  if (deltaY <= 0.0F) {
	                	  needsTranslate = true;
	                  }
	                  pullOffset = deltaY;
	                  invalidate();
	                  return true;
	                }
	            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
	                // Up or cancel clears all per-gesture state. It returns true only if a pull was in
	                // progress.
	                firstMove = true;
	                animating = false;
	                needsTranslate = false;
	                pullDirection = 4;
	                // Both pull flags are cleared before any animation starts, so the next gesture
	                // begins with neither set.
	                if (pullingUp) {
	                  pullingDown = false;
	                  pullingUp = false;
	                  // The release animation runs only on up, if the drag reached triggerDistance and
	                  // the flag is set. Otherwise it redraws with no offset, since needsTranslate
	                  // was already cleared, and resets the arrow.
	                  if ((topRefreshEnabled) && (pullState == stateTriggered) && (event.getAction() == MotionEvent.ACTION_UP)){
	                    startTopRelease(Math.abs(pullOffset));
	                  }else{
	                	invalidate();
	                    resetBottomArrow();
	                  }
	                  pullState = stateIdle;
	                  pullOffset = 0.0F;
	                  return true;
	                }
	                if (pullingDown) {
	                  pullingDown = false;
	                  pullingUp = false;
	                  if ((bottomRefreshEnabled) && (pullState == stateTriggered) && (event.getAction() == MotionEvent.ACTION_UP))
	                  {
	                    startBottomRelease(Math.abs(pullOffset));
	                  }else{
	                	invalidate();
	                    resetTopArrow();
	                  }
	                  pullState = stateIdle;
	                  pullOffset = 0.0F;
	                  return true;
	                }
	                // No pull was active: the state is still reset and the event is passed on to
	                // RelativeLayout below.
	                pullState = stateIdle;
	                pullOffset = 0.0F;
	            }
	          }
	          retval = super.onTouchEvent(event);
	        }
		return retval;
	}

}
