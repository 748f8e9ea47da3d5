/*
 * A preference row with minus and plus buttons that change an integer kept in the app's default
 * shared preferences file under the android:key attribute. The custom "tag" attribute picks the
 * mode: "time" shows minutes, with 0 shown as "从不" (never), and has a floor of 0; "seal_number"
 * shows a count with "封" and has a floor of 10. Every change is committed at once. A tap changes
 * the value by one step through onClick. Holding a button and moving repeats the step from onTouch
 * at most every 100 ms.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class MyCounterPreference extends Preference implements View.OnClickListener,View.OnTouchListener 
{//数量控制器
	private int count = 0;
	private int minCount = 0;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	private String tag = "time";
	private String key = null;
	
	private ImageButton cutButton = null;
	private ImageButton plusButton = null;
	private TextView counterView = null;
	private long lastTouchTime = 0;
	
	public MyCounterPreference(Context context)
	{
		this(context, null);
	}
	public MyCounterPreference(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	public MyCounterPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if (attrs != null)
		{
			// The android:defaultValue attribute is only a starting value; a value already stored
			// under the key replaces it below.
			count = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
			key = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "key");
			// Read without a namespace. When attributes exist but "tag" is absent, tag becomes
			// null: minCount stays 0 and no counter text is set.
			tag = attrs.getAttributeValue(null, "tag");
		}
		
		prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// -1 marks "nothing stored", so a stored value of -1 is treated the same as no value.
		int temp = prefs.getInt(key, -1);
		if (temp != -1)
		{
			count = temp;
		}
		
		// Writes the count back so the key always exists once the preference is constructed.
		prefsEditor.putInt(key, count);
		prefsEditor.commit();
		
		if ("time".equals(tag))
		{
			minCount = 0;
		}
		else if ("seal_number".equals(tag))
		{
			minCount = 10;
		}
	}
	
	@Override
	protected void onBindView(View view) 
	{
		super.onBindView(view);
		counterView = (TextView)view.findViewById(com.cyrovio.mailapp.ResourceIds.counter);
		if ("time".equals(tag))
		{
			if (count == 0)
			{
				counterView.setText("从不");
			}
			else 
			{
				counterView.setText(count + "分钟");
			}
		}
		else if ("seal_number".equals(tag))
		{
			counterView.setText(count + "封");
		}
		
		cutButton = (ImageButton)view.findViewById(com.cyrovio.mailapp.ResourceIds.cut_btn);
		cutButton.setOnClickListener(this);
		cutButton.setOnTouchListener(this);
		plusButton = (ImageButton)view.findViewById(com.cyrovio.mailapp.ResourceIds.plus_btn);
		plusButton.setOnClickListener(this);
		plusButton.setOnTouchListener(this);
		
		// The minus button is disabled at or below the floor. For example, a "seal_number" count
		// of 10 cannot go down.
		if (count <= minCount)
		{
			cutButton.setClickable(false);
		}
		else 
		{
			cutButton.setClickable(true);
		}
	}
	@Override
	public void onClick(View v) 
	{
		if (v == cutButton)
		{
			if (count > minCount)
			{
				count--;
				
				//可以Click
				cutButton.setClickable(true);
				
				if (count == minCount)
				{
					cutButton.setClickable(false);
				}
			}
			else 
			{
				cutButton.setClickable(false);
			}
		}
		else if (v == plusButton)
		{
			// The count has no upper bound.
			count++;
			plusButton.setClickable(true);
		}
		
		prefsEditor.putInt(key, count);
		prefsEditor.commit();
		
		// notifyChanged makes the row bind again, and onBindView then refreshes the text and the
		// minus button's clickable state.
		notifyChanged();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:  
				if (v == cutButton || v == plusButton)
				{
					lastTouchTime = System.currentTimeMillis();
				}
				break;  
			case MotionEvent.ACTION_MOVE:  
			{
				long now = System.currentTimeMillis();
				// Repeats fire only while move events arrive and at least 100 ms have passed since
				// the last step. About one second of moving while held therefore gives roughly ten
				// steps.
				if (now - lastTouchTime >= 100)
				{
					lastTouchTime  = now;
					if (v == cutButton && cutButton.isPressed())
					{
						if (count > minCount)
						{
							count--;
							
							//可以Click
							cutButton.setClickable(true);
							if (count == minCount)
							{
								// Clearing the pressed state makes the isPressed check fail, which
								// stops further repeats at the floor.
								cutButton.setPressed(false);
								cutButton.setClickable(false);

							}
						}
						else 
						{
							cutButton.setPressed(false);
							cutButton.setClickable(false);
						}

					}
					else if (v == plusButton && plusButton.isPressed())
					{
						count++;
						plusButton.setClickable(true);
					}
					
					prefsEditor.putInt(key, count);
					prefsEditor.commit();
					
					// The text is updated directly here instead of through notifyChanged, so the
					// row is not rebound during a hold.
					if ("time".equals(tag))
					{
						if (count == 0)
						{
							counterView.setText("从不");
						}
						else 
						{
							counterView.setText(count + "分钟");
						}
					}
					else if ("seal_number".equals(tag))
					{
						counterView.setText(count + "封");
					}
				}
				break;  
			} 
		}
		// Returning false lets the button's own touch handling continue, so releasing a
		// still-clickable button also runs onClick and applies one more step.
		return false;
	}
	@Override
	public void setDefaultValue(Object v)
	{
		super.setDefaultValue(v);
		
		// The value must be an Integer; it is stored and the row is refreshed.
		count = (Integer)v;
		prefsEditor.putInt(key, count);
		prefsEditor.commit();
		
		notifyChanged();
	}
}
