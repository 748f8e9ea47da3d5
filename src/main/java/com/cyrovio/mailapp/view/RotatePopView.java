/*
 * A floating menu: a main button pinned to the bottom-right corner that fans its item buttons out
 * along an arc when tapped and pulls them back later. Items are inserted at index 0 while init
 * appends the main button, so the main button stays the last child, and every loop over children
 * relies on that to tell it apart from items. Each expand or collapse starts staggered per-child
 * animations through animateChild. On API 11 and above these are property animators; below that
 * they are view animations with fill-after. Completion is handed to listener objects built with
 * this view. The static ready flag blocks new toggles while animations run, and closeMenu runs the
 * chosen item and queues a delayed reset that returns items under the main button.
 */
package com.cyrovio.mailapp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrovio.mail21cn.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The view is its own click listener, but only for the main button; each item gets a separate
 * listener.
 */
public class RotatePopView extends RelativeLayout implements OnClickListener {

    /**
     * Maximum stagger in milliseconds. When opening, the first child starts at once and the last
     * after this whole delay; the order is reversed when closing.
     */
    long delay = 150;
	private int radius = 200;
	/**
	 * Degrees of arc the items span. animateChild shifts angles by arcAngle - 90, so a span of 100
	 * gives directions from 90 down to -10 degrees.
	 */
	private float arcAngle = 100;
	private long duration = 250;
    ImageView mainButton = null;
    /**
     * Starts true. While it is true, animateChild opens children; when it is false, the motion,
     * delay order and interpolator are reversed.
     */
    boolean closed = true;
    /**
     * Static, so a toggle in progress on any instance blocks clicks and collapse on every
     * instance. expand and collapse clear it, and closeMenu sets it again.
     */
    static boolean ready = true;
    private Context context;
    /**
     * Starts true and flips on each expand or collapse, so false means the fan is out.
     * onTouchEvent uses it to swallow touches and collapse on release.
     */
    private boolean toggled = true;
    /**
     * Inset given to each item so its smaller icon centres inside a box the size of the main
     * button.
     */
    private int padding = 0;
    /**
     * Item to run on closeMenu, which performs it once and clears it.
     */
    RotatePopItem currentItem = null;
    /**
     * Reset to 0 before every round of child animations.
     */
    int animatingIndex = 0;
    
    public RotatePopView(Context context) {
        super(context);
        init(context);
    }

    public RotatePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotatePopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor before any item exists, so the main button added here starts as
     * the only child.
     */
    private void init(Context ctx) {
    	context = ctx;
        
    	DisplayMetrics metrics = new DisplayMetrics();
    	
    	// Radius example: a 720-pixel-wide screen gives 720 / 480 * 96 = 144. Adding 0.5 for
    	// rounding and a 60-pixel item icon gives (int) 204.5 = 204 pixels.
    	int width = context.getResources().getDisplayMetrics().widthPixels;
    	// 获取子浮标的尺寸
    	int subSize = context.getResources().getDrawable(R.drawable.composer_attachment).getIntrinsicWidth();
    	// 半径：以480像素宽为基准缩放96像素，再加上子浮标的尺寸
    	radius = (int) (width / 480f * 96 + 0.5f + subSize);
    	
    	// 因中心浮标背景的尺寸比外围的浮标背景尺寸要大，因此作个偏移处理
    	int centerSize = context.getResources().getDrawable(R.drawable.composer_button).getIntrinsicWidth();
    	// Half the size difference, e.g. (80 - 60) >>> 1 = 10. The unsigned shift assumes the
    	// centre icon is not narrower than an item icon, since a negative difference would become
    	// a huge positive value.
    	padding = (centerSize - subSize) >>> 1;
    	
        // open button
        addMainButton();
    }

    /**
     * 动画
     * @param view
     * @param angle
     */
    @SuppressLint("NewApi")
    private void animateChild(final View view, float angle) {
    	// Items stay invisible while stacked under the main button, so each must be shown before
    	// it moves.
    	if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
    	// Maps the caller's range arcAngle..0 onto 90..(90 - arcAngle). With arcAngle 100, an
    	// input of 100 becomes 90 (straight up) and 0 becomes -10.
    	angle -= arcAngle - 90;
        Interpolator I = null;
        
        // The opening delay falls as the adjusted angle rises. At 90 it is 150 - 150 * 100 / 100 =
        // 0, and at -10 it is 150 - 0 = 150, so the topmost item leaves first.
        long realDelay = (long) (delay - (delay * (arcAngle + angle - 90) / arcAngle));
        I = new OvershootInterpolator();
        // Offsets are negated because screen y grows downward and items fan up and left of the
        // corner. At 90 degrees x is 0 and y is -radius; at -10 degrees x is about -0.98 radius
        // and y about +0.17 radius.
        int toXDelta = -(int) Math.round(radius * Math.cos((float) (angle * Math.PI / 180)));
    	int toYDelta = -(int) Math.round(radius * Math.sin((float) (angle * Math.PI / 180)));
    	// Closing flips the delay order so the last-opened item leaves first.
    	// AnticipateInterpolator pulls back before moving, and the negated offsets point back
    	// toward the main button.
    	if (!closed) {
			realDelay = (long) (delay * (arcAngle + angle - 90) / arcAngle);
			I = new AnticipateInterpolator();
			toXDelta = -toXDelta;
			toYDelta = -toYDelta;
		}
        
        
    	
    	// Property animators move the real x and y, so each later call starts from where the view
    	// actually sits.
    	if(Integer.parseInt(android.os.Build.VERSION.SDK) >=11) {
    		//x、y坐标的变化
    		ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "y", new float[]{view.getY(),view.getY() + toYDelta});
    		ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "x", new float[]{view.getX(),view.getX() + toXDelta});
    		//旋转Rotation
    		ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F,360F});
    		//添加到动画集
    		AnimatorSet animatorSet = new AnimatorSet();
    		animatorSet.playTogether(animatorY,animatorX,animatorRotation);
    		//设置动画效果和动画结束后的监听
    		animatorSet.setDuration(duration);
    		animatorSet.setStartDelay(realDelay);
    		animatorSet.setInterpolator(I);
    		animatorSet.addListener(new RotatePopMainAnimatorListener(this));
    		
    		animatorSet.start();
    	}else {
    		// Passing true makes both animations share the set's interpolator. View animations
    		// move only the drawing, and fill-after keeps it at the end point.
    		AnimationSet set = new AnimationSet(true);
    		RotateAnimation r = null;
    		TranslateAnimation a = null;
    		if (closed) {
    			r = new RotateAnimation(0, 360, 
    					Animation.RELATIVE_TO_SELF, 
    					0.5f, 
    					Animation.RELATIVE_TO_SELF, 
    					0.5f);
    			a = new TranslateAnimation(
    					Animation.ABSOLUTE, 
    					0, 
    					Animation.ABSOLUTE, 
    					toXDelta, 
    					Animation.ABSOLUTE, 
    					0,
    					Animation.ABSOLUTE,
    					toYDelta);
    		} else {
    			r = new RotateAnimation(360, 0, 
    					Animation.RELATIVE_TO_SELF, 
    					0.5f, 
    					Animation.RELATIVE_TO_SELF, 
    					0.5f);
    			a = new TranslateAnimation(
    					Animation.ABSOLUTE, 
    					0, 
    					Animation.ABSOLUTE, 
    					toXDelta, 
    					Animation.ABSOLUTE, 
    					0,
    					Animation.ABSOLUTE,
    					toYDelta);
    			// On closing, the listener is given zero offsets, so only the negated margins
    			// reach it.
    			toXDelta = 0;
    			toYDelta = 0;
    		}
    		set.addAnimation(r);
    		set.addAnimation(a);
    		set.setStartOffset(realDelay);
    		set.setFillAfter(true);
    		set.setDuration(duration);
    		set.setInterpolator(I);
    		// The listener receives the end offsets less the right and bottom corner margins.
    		set.setAnimationListener(new ZoomOutAnimationListener(this, view, toXDelta - context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_right), toYDelta - context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_bottom)));
    		
    		view.startAnimation(set);
    	}
    }

    /**
     * Static query of the shared flag, so callers need no instance.
     */
    public static boolean isReady() {
		return ready;
	}
    
    /**
     * Set when closeMenu queues a delayed reset and cleared when resetChildren runs.
     */
    boolean needsReset = false;
    
    // 重置子item
    final void resetChildren() {
    	// Returns every child to rest under the main button. On API 11+, zero-duration animators
    	// snap scale to 1, rotation to 0 and x and y to the main button's position. On older
    	// devices, the corner margins are restored instead.
    	needsReset = false;
		final int c = getChildCount();
		View v;
		for (int i = 0; i < c; i++)  {
			v = getChildAt(i);
            v.clearAnimation();
			if(Integer.parseInt(android.os.Build.VERSION.SDK) >=11) {
				// 原点的位置
				AnimatorSet animatorSet = new AnimatorSet();
				// Animating alpha from 1 to 1 with zero duration forces full opacity, undoing any
				// fade left by the zoom animations.
				ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(v, "alpha", new float[]{1.0F, 1.0F}).setDuration(0);
				// x
				PropertyValuesHolder animatorX = PropertyValuesHolder.ofFloat("x", v.getX() , mainButton.getX());  
				// y
				PropertyValuesHolder animatorY = PropertyValuesHolder.ofFloat("y", v.getY(), mainButton.getY());
				ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f), PropertyValuesHolder.ofFloat("rotation", 0.0F, 0.0F), animatorX, animatorY).setDuration(0);
				animatorSet.playTogether(animatorAlpha, animatorScale);
				animatorSet.start();
			}else {
	            // Below API 11 items only moved in drawing, so restoring the original corner
	            // margins is enough.
	            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
	            p.setMargins(0, 
	            		0, 
	            		context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_right), 
	            		context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_bottom));
	            v.setLayoutParams(p);
			}
            
			// 除最后一个(主浮标)外的子项隐藏
            if (i != c - 1) {
            	// Every child except the last, which is the main button, is hidden again.
            	v.setVisibility(View.INVISIBLE);
			}
        }
		
	}
    
    // 关闭菜单
    @SuppressLint("NewApi")
    final void closeMenu() {
    	// Runs only when an item was chosen. It runs the item, reopens the menu to clicks,
    	// restores the main icon and queues a reset 800 ms later.
    	if (currentItem != null) {
    		currentItem.perform();
    		currentItem = null;
    		toggled = true;
        	ready = true;
        	// 设置需要复位
        	needsReset = true;
    		
    		mainButton.setImageResource(R.drawable.composer_button);
    		
    		// 延迟执行复位
    		if (handler != null) {
    			if(Integer.parseInt(android.os.Build.VERSION.SDK) >=11) {
    				// Removing any queued reset first leaves only one pending and restarts the 800
    				// ms wait.
    				handler.removeCallbacks(resetTask);
    				handler.postDelayed(resetTask, 800);
    			}else {
    				handler.removeCallbacks(legacyResetTask);
    				handler.postDelayed(legacyResetTask, 800);
    			}
    		}
		}
    	
    	// Runs whether or not an item was chosen; childCount - 1 leaves the main button visible.
    	int c = getChildCount()-1;
        for (int i = 0; i<c; i++) {
        	View v = getChildAt(i);
			v.setVisibility(View.INVISIBLE);
		}
    }
    
    /**
     * new Handler() binds to the looper of the thread creating this view, so reset tasks run on
     * that thread.
     */
    final Handler handler = new Handler();
    // 复位
    final Runnable resetTask = new RotatePopStepRunnable(this);
    /**
     * Separate reset runnables serve API 11+ and older devices, and closeMenu picks one by the
     * same version test.
     */
    final Runnable legacyResetTask = new RotatePopToggleRunnable(this);
    
    final void setMainFloatingButtonAnimation(FloatingButtonAnimation mode) {
    	// Does nothing until the main button exists. Clearing its animation first stops a spin
    	// still running from an earlier toggle.
    	if(mainButton != null) {
    		mainButton.clearAnimation();
    		
    	}else {
    		return;
    	}
    	// OUT shows the close icon and spins it from -135 to 0 degrees while the items open.
    	if (mode == FloatingButtonAnimation.OUT) {
    		mainButton.setImageResource(R.drawable.composer_button_close);;
    		
    		// 浮标主动打开转135度
    		if(Integer.parseInt(android.os.Build.VERSION.SDK) >=11) {
    			ObjectAnimator animatorOpen = ObjectAnimator.ofFloat(mainButton, "rotation", new float[]{-135, 0.0F}).setDuration(duration);
        		animatorOpen.start();
    		}else {
    			RotateAnimation anim2 = new RotateAnimation(-135, 0,
        				Animation.RELATIVE_TO_SELF, 0.5f, 
        				Animation.RELATIVE_TO_SELF, 0.5f);
        		anim2.setDuration(duration);
        		mainButton.startAnimation(anim2);
    		}
		} else if (mode == FloatingButtonAnimation.IN) {
			// IN restores the normal icon with the mirror spin, from 135 to 0.
			mainButton.setImageResource(R.drawable.composer_button);
			
			// 浮标被动关闭转135度
			if(Integer.parseInt(android.os.Build.VERSION.SDK) >=11) {
				ObjectAnimator animatorClose = ObjectAnimator.ofFloat(mainButton, "rotation", new float[]{135, 0.0F}).setDuration(duration);
        		animatorClose.start();
			}else {
				RotateAnimation anim2 = new RotateAnimation(135, 0,
	    				Animation.RELATIVE_TO_SELF, 0.5f, 
	    				Animation.RELATIVE_TO_SELF, 0.5f);
	    		anim2.setDuration(duration);
	    		mainButton.startAnimation(anim2);
			}
		} else if (mode == FloatingButtonAnimation.DISAPPEAR) {
			// 动画：浮标旋转缩小消失
			// 先执行缩小动画，与不规则旋转动画
			if(Integer.parseInt(android.os.Build.VERSION.SDK) >=11) {
				// Total time is duration * 2. A 100 ms turn to -45 degrees comes first. From 100
				// ms, a spin to 340 degrees and a shrink to zero run over duration * 2 - 100, e.g.
				// 400 ms with duration 250.
				AnimatorSet animatorSet = new AnimatorSet();
				
				// 不规则适中的旋转动画
				ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(mainButton, "rotation", new float[]{0.0F,-45}).setDuration(100);
				ValueAnimator animatorRotationBounce = ObjectAnimator.ofFloat(mainButton, "rotation", new float[]{-45 ,340}).setDuration(duration * 2 - 100);
				animatorRotationBounce.setStartDelay(100);
				
				// 缩小动画
				PropertyValuesHolder animatorZoomOutX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f);  
				PropertyValuesHolder animatorZoomOutY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f);
				ObjectAnimator animatorZoomOut = ObjectAnimator.ofPropertyValuesHolder(mainButton,animatorZoomOutX,animatorZoomOutY).setDuration(duration * 2 - 100);
				animatorZoomOut.setStartDelay(100);
				
				animatorSet.playTogether(animatorRotation,animatorRotationBounce, animatorZoomOut);
				animatorSet.start();
			}else {
				// Passing false lets rotation and scale keep separate interpolators. Fill-after
				// keeps the button shrunk after the animation ends.
				AnimationSet set = new AnimationSet(false);
				
				// 旋转伴随着缩小
				RotateAnimation anim = new RotateAnimation(-45, 340,
		    				Animation.RELATIVE_TO_SELF, 0.5f, 
		    				Animation.RELATIVE_TO_SELF, 0.5f);
				ScaleAnimation scaleAnim = new ScaleAnimation(1, 0,
						1, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				
				set.addAnimation(scaleAnim);
				set.addAnimation(anim);
				set.setFillAfter(true);
				set.setDuration(duration*2);
				
				mainButton.startAnimation(set);
			}
		}
    }
    
    /**
     * Fades the view while growing it to four times its size over duration * 2; a null view is
     * ignored.
     */
    final void setZoomInAnimation(final View view) {
    	if (view == null) {
			return ;
		}
    	if(Integer.parseInt(android.os.Build.VERSION.SDK) >=11) {
    		AnimatorSet animatorSet = new AnimatorSet();
    		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0F}).setDuration(duration*2);
    		ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 4F), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 4f)).setDuration(duration*2);
    		
    		animatorSet.addListener(new RotatePopEndListener(this));
    		animatorSet.playTogether(animatorAlpha, animatorScale);
    		animatorSet.start();
    	}else {
    		AnimationSet set = new AnimationSet(false);
    		AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
    		ScaleAnimation scaleAnim = new ScaleAnimation(1, 4, 
    				1, 4, 
    				Animation.RELATIVE_TO_SELF, 0.5f,
    				Animation.RELATIVE_TO_SELF, 0.5f);
    		set.addAnimation(alphaAnim);
    		set.addAnimation(scaleAnim);
    		set.setDuration(duration*2);
    		set.setFillAfter(true);
    		set.setAnimationListener(new RotatePopRepeatListener(this));
    		view.startAnimation(set);
    	}
    }
    
    /**
     * Same fade, but shrinking to zero. HONEYCOMB is API 11, the same split that other methods
     * test through the SDK string.
     */
    final void setZoomOutAnimation(View view) {
    	if (view == null) {
			return ;
		}
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		AnimatorSet animatorSet = new AnimatorSet();
    		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0}).setDuration(duration*2);
    		ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f)).setDuration(duration*2);
    		animatorSet.addListener(new RotatePopEndListener(this));
    		animatorSet.playTogether(animatorAlpha, animatorScale);
    		animatorSet.start();
		}else {
			AnimationSet set = new AnimationSet(false);
	    	AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
	    	ScaleAnimation scaleAnim = new ScaleAnimation(1, 0,
	    			1, 0,
	    			Animation.RELATIVE_TO_SELF, 0.5f,
	    			Animation.RELATIVE_TO_SELF, 0.5f);
	    	
	    	set.addAnimation(alphaAnim);
	    	set.addAnimation(scaleAnim);
	    	set.setFillAfter(true);
	    	set.setDuration(duration*2);
	    	
	    	set.setAnimationListener(new RotatePopRepeatListener(this));
	    	
	    	view.startAnimation(set);
		}
    }
    
    // 增加子item
    @SuppressWarnings("deprecation")
	public void addItem(RotatePopItem item) {
    	// Each item is stacked on the main button, with the same bottom-right alignment and
    	// margins, and its padding makes its box as large as the main button's.
    	ImageView itemView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 
        		0, 
        		context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_right), 
        		context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_bottom));
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setLayoutParams(params);
        // getType serves as a drawable resource id. The tag carries the item so its click listener
        // can reach it.
        itemView.setImageResource(item.getType());
        itemView.setTag(item);
        
        itemView.setOnClickListener(new RotatePopItemClickListener(this));
        
        itemView.setVisibility(View.INVISIBLE);
        // Index 0 keeps the main button last, so items added later come first and take the topmost
        // slot of the arc.
        addView(itemView, 0);
	}
    
    public boolean isOpen() {
    	return !closed;
    }
    
    // 添加主浮标
    @SuppressWarnings("deprecation")
	public void addMainButton() {
    	// Appended as the last child, which the child loops rely on.
    	mainButton = new ImageView(context);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_right), context.getResources().getDimensionPixelSize(R.dimen.floating_button_to_bottom));
        mainButton.setLayoutParams(params);
        mainButton.setImageResource(R.drawable.composer_button);
        mainButton.setOnClickListener(this);
        addView(mainButton);
    }
    
    // 动画：打开子项
    public void expand() {
    	// expand does not check ready itself; onClick does.
    	toggled = !toggled;
	    ready = false;
	    mainButton.clearAnimation();
	    
		// Spacing divides the arc over the gaps between items. Four items give 100 / 3, about
		// 33.3, so their angles are 100, 66.7, 33.3 and 0. With one item, go is infinite in float
		// division, but only arcAngle is used.
		float go = arcAngle / (getChildCount() - 2);
		float deg = arcAngle;
		animatingIndex = 0;
		for (int i = 0; i < getChildCount()-1; i++) {
			View v = getChildAt(i);

			animateChild(v, deg);
			
			deg -= go;
		}
		
    	setMainFloatingButtonAnimation(FloatingButtonAnimation.OUT);
    }
    
    // 动画：收起子项
    public void collapse() {
    	// Unlike expand, collapse refuses while a toggle is still animating.
    	if(!ready) {
    		return;
    	}
		toggled = !toggled;
		ready = false;
		
		
		float go = arcAngle / (getChildCount() - 2);
		float deg = arcAngle;
		animatingIndex = 0;
		for (int i = 0; i < getChildCount()-1; i++) {
			View v = getChildAt(i);

			animateChild(v, deg);
			
			deg -= go;
		}
		setMainFloatingButtonAnimation(FloatingButtonAnimation.IN);
    }

    @Override
    public void onClick(View v) {
    	// Clicks during animation are dropped, and only the main button toggles. Each opening also
    	// records an analytics event.
    	if (ready) {
    		if (v == mainButton) {
        		if (closed) {
                	MobclickAgent.onEvent(context, "Write");
        			expand();
    			} else {
    				collapse();
    			}
    		}
		}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// While the fan is out, touches are consumed and a release collapses it once ready. While
    	// closed and idle, returning false passes touches to views beneath; during animation they
    	// are consumed.
    	if (!toggled) {
    		if (event.getAction() == MotionEvent.ACTION_UP) {
    			if (ready) {
					collapse();
				}
			} 
		} else if (ready){
			return false;
		}
    	return true;
    }

    // 延迟时间
	public void setDelay(long delay) {
		// Upper bound of the stagger between the first and last child.
		this.delay = delay;
	}

	// 动画时间
	public void setDuration(long duration) {
		// Per-child move time; the main-button zoom and disappear effects run for twice this.
		this.duration = duration;
	}

	// 悬浮半径
	public void setRadio(int radio) {
		// Replaces the radius that init computed in the constructor, so the new value holds for
		// later expands.
		this.radius = radio;
	}
	
}
