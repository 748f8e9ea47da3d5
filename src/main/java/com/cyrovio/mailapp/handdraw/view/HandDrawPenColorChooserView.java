/*
 * A pen colour picker built from six tappable options inflated from a layout, with this view
 * handling the clicks for all of them. A tap highlights the chosen option, resets the other five
 * to the plain background, and maps the option to a colour index from 0 to 5. If a
 * ColorChangeListener is set, it receives the two pen bitmaps that PenBitmapProvider returns for
 * that index. Every tap also posts a ColorChooserHider to run 300 ms later, whether or not a
 * listener exists.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrovio.mail21cn.R;

public class HandDrawPenColorChooserView extends LinearLayout implements View.OnClickListener {   
    private Context mContext;
    private LayoutInflater mInflater;

    private ColorChangeListener colorListener;
    
    private LinearLayout colorOptionOne; // 颜色选择一
    private LinearLayout colorOptionTwo; // 颜色选择二
    private LinearLayout colorOptionThree; // 颜色选择三
    private LinearLayout colorOptionFour; // 颜色选择四
    private LinearLayout colorOptionFive; // 颜色选择五
    private LinearLayout colorOptionSix; // 颜色选择六
     
    private PenBitmapProvider penBitmaps;
    
    ColorChooserTask dismissTask;
    
    public HandDrawPenColorChooserView(Context context) {
        super(context);
        init(context);
    }
    
    public HandDrawPenColorChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public HandDrawPenColorChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the fill-parent layout params are set by hand before
        // addView attaches it.
        View view = mInflater.inflate(R.layout.hand_draw_choose_pen_color, null);
        view.setLayoutParams(
                new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        // The lookups run on the inflated view, not on this, because it is not attached yet. Each
        // option id must exist in the layout, or the setOnClickListener call that follows throws a
        // NullPointerException.
        colorOptionOne = (LinearLayout) view.findViewById(R.id.hand_draw_pen_one);
        colorOptionOne.setOnClickListener(this);
        colorOptionTwo = (LinearLayout) view.findViewById(R.id.hand_draw_pen_two);
        colorOptionTwo.setOnClickListener(this);
        colorOptionThree = (LinearLayout) view.findViewById(R.id.hand_draw_pen_three);
        colorOptionThree.setOnClickListener(this);
        colorOptionFour = (LinearLayout) view.findViewById(R.id.hand_draw_pen_four);
        colorOptionFour.setOnClickListener(this);
        colorOptionFive = (LinearLayout) view.findViewById(R.id.hand_draw_pen_five);
        colorOptionFive.setOnClickListener(this);
        colorOptionSix = (LinearLayout) view.findViewById(R.id.hand_draw_pen_six);
        colorOptionSix.setOnClickListener(this);
        addView(view);  
        
        // Both helpers receive this view at construction, after the options are wired and the
        // layout is added.
        dismissTask = new ColorChooserTask(this);
        
        penBitmaps = new PenBitmapProvider(this);
    }
    
    public final void setColorListener(ColorChangeListener listener) {
        colorListener = listener;
    }
    
	@SuppressWarnings("deprecation")
	@Override
    public void onClick(View v) {
        int penColor;
        // Starts at the first colour and index 0. These stand if the clicked view is none of the
        // six options, and in that case all six backgrounds are reset to plain.
        int colorIndex = 0;
        penColor = mContext.getResources().getColor(R.color.color_1);
        // Each of the six blocks both selects and deselects. The matching option gets the selected
        // background and sets the index, while every other option is reset, so one highlight
        // remains after a tap on an option. Tapping option four, for example, yields colorIndex 3.
        if(v == colorOptionOne){
            penColor = mContext.getResources().getColor(R.color.color_1);
            colorOptionOne.setBackgroundResource(
                    R.drawable.hand_draw_color_option_bg_selected);
            colorIndex = 0;
        } else {
            colorOptionOne.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == colorOptionTwo){
            penColor = mContext.getResources().getColor(R.color.color_2);
            colorOptionTwo.setBackgroundResource(
                    R.drawable.hand_draw_color_option_bg_selected);
            colorIndex = 1;
        } else {
            colorOptionTwo.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == colorOptionThree){
            penColor = mContext.getResources().getColor(R.color.color_3);
            colorOptionThree.setBackgroundResource(
                    R.drawable.hand_draw_color_option_bg_selected);
            colorIndex = 2;
        } else {
            colorOptionThree.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == colorOptionFour){
            penColor = mContext.getResources().getColor(R.color.color_4);
            colorOptionFour.setBackgroundResource(
                    R.drawable.hand_draw_color_option_bg_selected);
            colorIndex = 3;
        } else {
            colorOptionFour.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == colorOptionFive){
            penColor = mContext.getResources().getColor(R.color.color_5);
            colorOptionFive.setBackgroundResource(
                    R.drawable.hand_draw_color_option_bg_selected);
            colorIndex = 4;
        } else {
            colorOptionFive.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == colorOptionSix){
            penColor = mContext.getResources().getColor(R.color.color_6);
            colorOptionSix.setBackgroundResource(
                    R.drawable.hand_draw_color_option_bg_selected);
            colorIndex = 5;
        } else {
            colorOptionSix.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        // The two calls differ only in the last argument: 0 for the bitmap handed over as inner
        // and 1 for the one handed over as outer, both for the same colour index.
        if(colorListener != null) {
            Bitmap innerBitmap = penBitmaps.getPenBitmap(mContext, colorIndex, 0);
            Bitmap outerBiemap = penBitmaps.getPenBitmap(mContext, colorIndex, 1);
            colorListener.onPenBitmapsChanged(innerBitmap, outerBiemap);
        }
        
        // Posted on every tap, even with no listener set; the hider runs on the UI thread 300 ms
        // after the click.
        this.postDelayed(new ColorChooserHider(this), 300);
    }
    
}
