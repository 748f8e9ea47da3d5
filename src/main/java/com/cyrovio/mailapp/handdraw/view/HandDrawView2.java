/*
 * A drawing surface that turns touch movement into brush strokes on an offscreen bitmap, with
 * stroke width varying by finger speed. onSizeChanged must run before the first touch: it builds
 * the bitmap, loads the two brush images and sets the radii from screen density. Each touch event
 * is split into steps from the last point, and at each step an inner and an outer brush image are
 * stamped and that area is invalidated. Lifting the finger posts a StrokeFlushTask after
 * flushDelayMs, which the next touch-down marks cancelled. The extent of the touches is tracked
 * for cropDrawnArea.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.handdraw.callback.DrawingCallback;

public class HandDrawView2 extends SurfaceView{
    int height;
    private Canvas canvas;
    Bitmap mBitmap;
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Rect dirtyRect = new Rect();
    private StrokePoint currentPoint;
    private double penRadius;
    private double density;
    private double maxRadius;
    private boolean blankBackground = true;
    private Bitmap backgroundBitmap;
    private Bitmap outerBrush;
    private Bitmap innerBrush;
    private double speed = 0.0;           // 当前速度
    private StrokePoint tmpPoint = new StrokePoint();
    private StrokeFlushTask flushTask = null;

    // 默认情况下，手指离开控件后，1.2秒后抬笔
    private int flushDelayMs = 1200;

    DrawingCallback drawingCallback;
    private StrokeSmoother smoother = new StrokeSmoother();
    private Matrix matrix = new Matrix();
    
    /**
     * Touch extent in view coordinates. The start values 1e7 and 0 mean nothing has been recorded
     * yet, and controlStroke(2) restores them.
     */
    float   minX = 1e7f, maxX = 0f;
    private float  minY = 1e7f, maxY = 0f;
    private float penScale = 0.5f;
    private int targetHeight = 200;
    
    public HandDrawView2(Context context) {
        super(context);
    }
    
    public HandDrawView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HandDrawView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    // 截取已绘制的横向区域（左右各留20像素，且至少包含中线）
    static Bitmap cropDrawnArea(HandDrawView2 view) {
        // Pads the touched range by 20 px, clamps it to the bitmap, then stretches it to reach the
        // vertical midline. For a 1000 px wide bitmap with touches from x 600 to 700, left is 580
        // and right is 720; left is then pulled to 500, giving a 220 px wide, full-height crop.
        // With nothing recorded, both edges collapse to 500 and the width is 0.
        int left;
        if (Math.round(view.minX) - 20 > 0) {
            left = Math.round(view.minX) - 20;
        } else {
            left = 0;
        }
        int right;
        if (Math.round(view.maxX) + 20 < view.mBitmap.getWidth()) {
            right = Math.round(view.maxX) + 20;
        } else {
            right = view.mBitmap.getWidth();
        }
        if (right < view.mBitmap.getWidth() / 2) {
            right = view.mBitmap.getWidth() / 2;
        }
        if (left > view.mBitmap.getWidth() / 2) {
            left = view.mBitmap.getWidth() / 2;
        }
        int cropWidth = right - left;
        return Bitmap.createBitmap(view.mBitmap, left, 0, cropWidth, view.height);
    }
    
    private void resetCanvas() {
        // Uses the width and height stored by onSizeChanged, so both are 0 until the first layout.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(mBitmap);
    }
    
    public final void setFlushDelay(int delay) {
        flushDelayMs = delay;
    }
    
    /**
     * Action codes: 0 posts a fresh StrokeFlushTask after flushDelayMs and replaces the reference
     * to any earlier task; 1 marks the pending task cancelled rather than removing it from the
     * queue; 2 starts a new blank bitmap and forgets the touch extent. Synchronized on this view.
     */
    public final synchronized void controlStroke(int action) {
        switch (action)
          {
          case 0:
            flushTask = new StrokeFlushTask(this);
            this.postDelayed(flushTask, flushDelayMs);
            
            break;
        case 1:
            if (flushTask != null) {
              flushTask.cancelled = true;
            }
            break;
        case 2:
        	// 清空x, y坐标的记录
        	resetCanvas();
            minX = 1e7f;
          	maxX = 0f;
          	minY = 1e7f;
          	maxY = 0f;
          	
          	// postInvalidate, unlike invalidate, may be called off the UI thread.
          	postInvalidate();
            break;
        }
    }
    
    public final void setDrawingCallback(DrawingCallback callback) {
        drawingCallback = callback;
    }
    
    /**
     * Brushes set here are replaced by the resource images on the next onSizeChanged.
     */
    public final void setBrushBitmaps(Bitmap inner, Bitmap outer) {
        innerBrush = inner;
        outerBrush = outer;
    }
    
    public final void setPenScale(float value) {
        penScale = value;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
          // The view background is drawn before onDraw, so the stroke bitmap lies on top of it.
          canvas.drawBitmap(mBitmap, 0f, 0f, bitmapPaint);

          super.onDraw(canvas);
     }
    
    private int width;
    @Override
     protected void onSizeChanged(int w, int h, int oldw, int oldh) {
         super.onSizeChanged(w, h, oldw, oldh);
         this.width = w;
         this.height = h;
         resetCanvas();
         float scale = getContext().getResources().getDisplayMetrics().density;
         
         density = scale;
         // Worked for density 2 with the default penScale 0.5: penRadius is 40, then 20, and
         // maxRadius is 80. onTouchEvent multiplies by penScale again, so the first point's radius
         // is 2 × 10 = 20.
         penRadius = 20. * density;
         if (penScale > 0) {
         	penRadius = penScale * penRadius;
         }
         maxRadius = 40. * density;
         
         // This replaces the bitmap just built by resetCanvas. The canvas first fills a separate
         // background bitmap with white, then is switched to the stroke bitmap, which stays its
         // drawing target.
         this.mBitmap = Bitmap.createBitmap (w, h, Bitmap.Config.ARGB_8888);
         this.backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
         
         this.canvas = new Canvas(backgroundBitmap);
         canvas.drawColor(0xFFFFFFFF);
         
         canvas.setBitmap(mBitmap);
         canvas.drawColor(0x00000000);
         
         InputStream outerIn = getContext()
                 .getResources().openRawResource(R.drawable.hand_draw_outer_brush);
         InputStream innerIn = null;
         // innerIn is opened inside the try so that both streams are closed even if decoding the
         // outer brush fails; closeQuietly accepts the null left when the second open never runs.
         try {
             outerBrush = BitmapFactory.decodeStream(outerIn);
             innerIn = getContext()
                     .getResources().openRawResource(R.drawable.hand_draw_inner_brush);
             innerBrush = BitmapFactory.decodeStream(innerIn);
         } finally {
             IOUtils.closeQuietly(outerIn);
             IOUtils.closeQuietly(innerIn);
         }
         
         // Inner stamps use alpha 200 of 255 and outer stamps alpha 40.
         innerPaint.setAlpha(200);
         outerPaint.setAlpha(40);
         bitmapPaint.setColor(0xff000000);
         
         // This scale brings the bitmap height to targetHeight, for example 0.5 for a 400 px tall
         // view. postScale multiplies onto the matrix, so each size change compounds with the
         // previous scale.
         float newBitmapScale = (float)(1.0 * targetHeight/ mBitmap.getHeight());
         
         matrix.postScale(newBitmapScale, newBitmapScale);
     }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
         
        if (action == MotionEvent.ACTION_DOWN) {
             // The white background is set only on the first touch-down; the flag never returns to
             // true.
             if (blankBackground) {
                 blankBackground= !blankBackground;
                 this.setBackgroundResource(R.drawable.bg_white);
             }

            // Marks any flush posted by the previous lift as cancelled.
            controlStroke(1);

            speed = 1.0;

            smoother.clear();
         }
        
         float x = event.getX();
         float y = event.getY();
         
         long timeInMillis = event.getEventTime();
         // Created only once, on the first event this view receives. After that, each event is
         // measured from where the last one ended, including across strokes.
         if (currentPoint == null) {
            currentPoint = new StrokePoint(x, y);
            currentPoint.time = timeInMillis;
            currentPoint.radius = 2.0 * (penRadius * penScale);
        }

        double dx = x - currentPoint.x;
        double dy = y - currentPoint.y;
        // Distance is divided by density twice: moving 40 px at density 2 gives 10.
        double distance = Math.sqrt(dx * dx + dy * dy) / density / density;

        // Raw speed is distance per millisecond, taken as 1 when two events share a timestamp,
        // then blended 70/30 with the previous speed.
        double _speed = (timeInMillis == currentPoint.time) ? 1.
                : distance / (timeInMillis - currentPoint.time);
        _speed = 0.7 * speed + 0.3 * _speed;

        // The radius grows when the blended speed falls below the previous one and shrinks when it
        // rises; the 0.01 keeps the divisor positive at zero speed. With penRadius 20, penScale
        // 0.5 and equal speeds it comes to about 30, and it is then capped at maxRadius.
        double curRadius = 3. * (penRadius * penScale) * (speed / (0.01 + _speed));
        speed = _speed;
         
        // Two steps per unit of scaled distance, with at least one: the 10 from 40 px gives 20
        // steps.
        int pointCount = ((int) distance) << 1;
        
        if (pointCount == 0) {
        	pointCount = 1;	
        }
        
        if (curRadius > maxRadius) {
        	curRadius = maxRadius;
        }
          
        // The radius change per step is limited to 0.1, so over 20 steps it moves by at most 2 per
        // event. Going from 20 toward 30, the step is 0.5, clamped to 0.1, ending at 22.
        double stepRadius = (curRadius - currentPoint.radius) / pointCount;
        
        if (Math.abs(stepRadius) > 0.1) {
            stepRadius = (stepRadius > 0) ? 0.1 : -0.1;          
        }
        
        double lastRadius = currentPoint.radius + (pointCount * stepRadius);
        double xstep = (x - currentPoint.x) / (double) pointCount;
        double ystep = (y - currentPoint.y) / (double) pointCount;

        // The smoother gets the actual touch position with the ramped radius, and the loop then
        // asks it for tmpPoint at fractions i/pointCount.
        smoother.addPoint(x, y, (float) lastRadius);

        double lastX = -1, lastY = -1;
        for (int i = 0; i < pointCount; i++) {
        	// Below density 0.9, points come from straight-line steps truncated to whole pixels
        	// instead of from the smoother.
        	if (density < 0.9) {
                tmpPoint.x = (int) (currentPoint.x + (i * xstep));
                tmpPoint.y = (int) (currentPoint.y + (i * ystep));
                tmpPoint.radius = (int) (currentPoint.radius + (i * stepRadius));
            } else {
                smoother.interpolate(tmpPoint, (float) i / pointCount);
            }
        	// Steps that land on the same position as the last stamp are skipped, which happens
        	// often with truncated coordinates.
        	if (tmpPoint.x != lastX || tmpPoint.y != lastY) {
        		lastX = tmpPoint.x;
        		lastY = tmpPoint.y;
        		StrokePoint pt = tmpPoint;
        		
	            // The inner brush fills a square 0.6 times the outer one's side, both centred on
	            // the point: radius 20 gives half-widths of 6 and 10.
	            dirtyRect.left = (int) (pt.x - (0.6 * (pt.radius / 2.)));
	            dirtyRect.top = (int) (pt.y - (0.6 * (pt.radius / 2.)));
	            dirtyRect.right = (int) (pt.x + (0.6 * (pt.radius / 2.)));
	            dirtyRect.bottom = (int) (pt.y + (0.6 * (pt.radius / 2.)));          
	            canvas.drawBitmap(innerBrush, null, dirtyRect, innerPaint);
	            dirtyRect.left = (int) (pt.x - (pt.radius / 2));
	            dirtyRect.top = (int) (pt.y - (pt.radius / 2));
	            dirtyRect.right = (int) (pt.x + (pt.radius / 2));
	            dirtyRect.bottom = (int) (pt.y + (pt.radius / 2));
		        canvas.drawBitmap(outerBrush,	null, dirtyRect, outerPaint);
		       
		        // Only the stamped square is invalidated.
		        invalidate(dirtyRect);
        	}
        }

        // The next event starts from the last computed step, which sits at fraction (n-1)/n rather
        // than at the touch position itself.
        currentPoint.x = (float) tmpPoint.x;
        currentPoint.y = (float) tmpPoint.y;
        currentPoint.time = timeInMillis;
        currentPoint.radius = lastRadius;

         if (action == MotionEvent.ACTION_UP) {
             controlStroke(0);
         }

         // The extent uses the raw touch position. Negative coordinates are ignored, while x
         // values past the right edge are kept and later clamped by cropDrawnArea.
         float curX = event.getX();
         float curY = event.getY();
         if(!(curX < 0)){
             if(curX < minX)
                 minX = curX;
             if(curX > maxX)
                 maxX = curX;
         }
         if(!(curY < 0)){
             if(curY < minY)
                 minY = curY;
             if(curY > maxY)
                 maxY = curY;
         }
         return true;
     }

}
