/*
 * A pen width picker with five tappable options inflated from a layout and handled by this view. A
 * tap highlights the chosen option, resets the other four, and looks up the matching dimension
 * resource, pen_size1 to pen_size5. The resulting pixel size goes to the PenStyleListener when one
 * is set. Without one, the tap only changes the highlight.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrovio.mail21cn.R;

public class HandDrawPenStyleChooserView extends LinearLayout implements View.OnClickListener {   

    private Context mContext;
    private LayoutInflater mInflater;

    private PenStyleListener styleListener;
    private LinearLayout styleOptionOne; // 线条样式选择一
    private LinearLayout styleOptionTwo; // 线条样式选择二
    private LinearLayout styleOptionThree; // 线条样式选择三
    private LinearLayout styleOptionFour; // 线条样式选择四
    private LinearLayout styleOptionFive; // 线条样式选择五
    
    public HandDrawPenStyleChooserView(Context context) {
        super(context);
        init(context);
    }
    
    public HandDrawPenStyleChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public HandDrawPenStyleChooserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout params are set by hand. The options are found on
        // the inflated view before addView attaches it, and each id must exist in the layout or
        // its setOnClickListener call fails.
        View view = mInflater.inflate(R.layout.hand_draw_choose_pen_style, null);
        view.setLayoutParams(
                new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        
        styleOptionOne = (LinearLayout) view.findViewById(R.id.hand_draw_pen_style_one);
        styleOptionOne.setOnClickListener(this);
        styleOptionTwo = (LinearLayout) view.findViewById(R.id.hand_draw_pen_style_two);
        styleOptionTwo.setOnClickListener(this);
        styleOptionThree = (LinearLayout) view.findViewById(R.id.hand_draw_pen_style_three);
        styleOptionThree.setOnClickListener(this);
        styleOptionFour = (LinearLayout) view.findViewById(R.id.hand_draw_pen_style_four);
        styleOptionFour.setOnClickListener(this);
        styleOptionFive = (LinearLayout) view.findViewById(R.id.hand_draw_pen_style_five);
        styleOptionFive.setOnClickListener(this);
        addView(view);        
    }
    
    public final void setStyleListener(PenStyleListener listener) {
        styleListener = listener;
    }
	
	@Override
    public void onClick(View v) {
        // getDimension returns the resource already converted to pixels for the current display,
        // as a float. The size starts at pen_size1, which is also the result if the clicked view
        // is none of the five options; in that case every option is set to the plain background.
        float penSize = mContext.getResources().getDimension(R.dimen.pen_size1);
        // Each block both selects and deselects, leaving one highlight after a tap on an option.
        // Tapping option three, for instance, sends the pen_size3 value.
        if(v == styleOptionOne){
            penSize = mContext.getResources().getDimension(R.dimen.pen_size1);
            styleOptionOne.setBackgroundResource(
                    R.drawable.hand_draw_style_option_bg_selected);
        } else {
            styleOptionOne.setBackgroundResource(R.drawable.hand_draw_option_bg);
         }
        
        if(v == styleOptionTwo){
            penSize = mContext.getResources().getDimension(R.dimen.pen_size2);
            styleOptionTwo.setBackgroundResource(
                    R.drawable.hand_draw_style_option_bg_selected);
        } else {
            styleOptionTwo.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == styleOptionThree){
            penSize = mContext.getResources().getDimension(R.dimen.pen_size3);
            styleOptionThree.setBackgroundResource(
                    R.drawable.hand_draw_style_option_bg_selected);
        } else {
            styleOptionThree.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == styleOptionFour){
            penSize = mContext.getResources().getDimension(R.dimen.pen_size4);
            styleOptionFour.setBackgroundResource(
                    R.drawable.hand_draw_style_option_bg_selected);
        } else {
            styleOptionFour.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        if(v == styleOptionFive){
            penSize = mContext.getResources().getDimension(R.dimen.pen_size5);
            styleOptionFive.setBackgroundResource(
                    R.drawable.hand_draw_style_option_bg_selected);
        } else {
            styleOptionFive.setBackgroundResource(R.drawable.hand_draw_option_bg);
        }
        
        // The listener receives only the size; which option was chosen is not passed on.
        if(styleListener != null) {
            styleListener.onPenSizeChanged(penSize);
        }
    }
}
