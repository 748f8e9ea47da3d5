/*
 * Recipient field for SMS that turns typed numbers into bubble views laid out in wrapping rows,
 * with a MultiAutoCompleteTextView as the last child. Text edits reach handleTextChange through
 * the TextWatcher callbacks; it maps separators to commas, parses PhoneAddress items with
 * Rfc822Tokenizer and calls addBubble for each, which inserts just before the edit box.
 * addressList holds the same addresses in the same order as the bubble children, and maxLength
 * shrinks by each address's text length and becomes the edit box's input limit. Bubbles are
 * coloured red or blue by MailUtils.isChinaMobileNumber, and the selected one is drawn darker.
 */
package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.android.utils.EditTextUtils;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DimenResourceIds;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.melletix.k9.helper.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信-联系人选择视图
 */
public class Text2BubblesViewGroup_sms extends ViewGroup implements TextWatcher
{
	/** 当前所有(带气泡显示的)联系人列表 */
	ArrayList<PhoneAddress> addressList = null;
	
	/** 当前选中的气泡索引,-1表示没有选中 */
	int selectedIndex = -1;
	/** 气泡中文本的最大宽度 */
	private int maxBubbleWidth = 110;
	
	/**
	 * <p>气泡下方的空隙高度
	 * <p>bubble:气泡
	 * */
	private static int bubbleBottomSize = 0;
	
	/** 气泡中的文本编辑器 */
	MultiAutoCompleteTextView editText = null;
	/** 联系人中含无效的号码 */
	private boolean hasInvalidAddress = false;
	/** 气泡行数为3的倍数时回调 */
	private OnSmsIndexChangedListener lineListener;
	
	/**
	 * <p>填充宽度
	 * <p>默认值为-1,表示尚未获取
	 */
	private int paddingWidth = -1;
	
    /**
     * Hint shown in the edit box only while there are no bubbles; the child-count checks after
     * each change restore it.
     */
    String hint = "";
	
	public Text2BubblesViewGroup_sms(Context context) {
		super(context);
		// Field initializers run before init, so initEditText sees maxLength 1000, hint "" and
		// EMPTY_ADDRESSES set, even though they are declared lower down.
		init(context);
	}
	
	public Text2BubblesViewGroup_sms(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	public Text2BubblesViewGroup_sms(Context context, AttributeSet attrs,
			int defStyle) {
		
		super(context,attrs,defStyle);
		init(context);
	}
	
    /** 编辑框中可输入的最大文本长度 */
    int maxLength = 1000;
	
	/** 是否已添加过气泡 true:被添加  false:未被添加 */
	boolean hasNewAddress = false;
	
	/** 转换为数组时使用的空数组 */
	private final PhoneAddress[] EMPTY_ADDRESSES = new PhoneAddress[0];
	
	/** 把字符串解析为联系人数组
	 * <p>value:可能是一个逗号分隔的字符串
	 * */
	private PhoneAddress[] parseAddresses(String value) {
		// Only delegates to tokenizeAddresses. A null or empty value gives a zero-length array,
		// never null.
		PhoneAddress[] addressList = tokenizeAddresses(value);
		return addressList;
	}
	
	/**
	 *	dp转成px
	 * 
	 *	@param context		上下文
	 *	@param dp			需要转换的dp值
	 *	@return				转换后的px值
	 */
	private int dpToPx(Context context,float dp){
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 115 dp at density
		// 1.5 is 172.5, which becomes 173.
		return (int) (density*dp+0.5f);
	}
	
	/**
	 *	获取气泡布局左右内边距之和
	 */
	private int getPaddingWidth(){
		// Inflates a throwaway bubble layout only to read its padding. onMeasure caches the result
		// in paddingWidth.
		LinearLayout layout = (LinearLayout) RelativeLayout.inflate(getContext(),LayoutRes.bubble_buttom , null);
		int paddingLeft = layout.getPaddingLeft();
		int paddingRight = layout.getPaddingRight();
 		return (paddingLeft +paddingRight);
	}
	
	/**
	 *	初始化控件
	 * 
	 *	@param context		上下文
	 */
	private void init(Context context) 
	{
		maxBubbleWidth = calcMaxWidth(context, 115);
		maxBubbleWidth = -1;
		addressList = new ArrayList<PhoneAddress>();
		// The field is static, so all instances share the last value read. It is the vertical gap
		// added per wrapped line in onMeasure and onLayout.
		bubbleBottomSize = context.getResources().getDimensionPixelSize(DimenResourceIds.bubble_bottom_size);
		// This adds the edit box as the first child; bubbles are later inserted in front of it.
		initEditText();
	}
	
	/** 计算气泡的最大宽度: (屏幕宽度 - margin) / 2 - 4dp */
	private int calcMaxWidth(Context context, float margin) 
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		// Example: a screen 720 px wide at density 2.0 with a 115 dp margin gives 720 - 230 = 490,
		// halved to 245, minus 2 * 4 = 237.
		width -= dpToPx(context, margin);
		width = width >>> 1;
		width -= (2 * dpToPx(context, 2));
		return width;
	}
	
	/** 显示编辑联系人窗口 */
	void showEditDialog(Context context,PhoneAddress address,int index) 
	{
		String address_ = address.getAddress();
		int maxLength = 100;
		
		// The edit limit of 100 characters is separate from the field's maxLength. The listener
		// receives this view, the current number, the address and its index.
		Dialog editAddressDialog = CloudDialogs.createEditDialog(getContext(),
				 						"修改收件人号码", address_, 
				 						maxLength, "确定", "取消", 
				 						new RecipientDialogListener(Text2BubblesViewGroup_sms.this,context,address_,address,index));
	    // Touches outside the dialog are ignored; only the back key cancels it.
	    editAddressDialog.setCanceledOnTouchOutside(false);
	    editAddressDialog.setCancelable(true);
	}
		
	/** 更新指定位置气泡的文本、背景,以及可输入的最大文本长度 */
	void updateBubble(PhoneAddress address,int index)
	{
		// index is a child position. It matches the addressList position because bubbles precede
		// the edit box in the same order.
		View v = getChildAt(index);
		TextView textView = (TextView) v.findViewById(ResourceIds.bubble_btn);
		
		String showText = "";
		String name = address.getPersonal();
		if(TextUtils.isEmpty(name) == true)
		{
			showText = address.getAddress();
		}
		else
		{
			showText = name;
		}
		textView.setText(showText);
		textView.setTag(address);
		
		// The full toString length of the address is taken off the remaining input limit.
		String totalStr = address.toString();
		maxLength -= totalStr.length();
		setLimitText(maxLength);
		
		// The selected bubble keeps its highlight. Other bubbles are recoloured by the number
		// check and lose any compound drawables.
		if(index != selectedIndex)
		{
			boolean isValidAddress = MailUtils.isChinaMobileNumber(address.getAddress());
			if(!isValidAddress)
			{
				hasInvalidAddress |= true;
				textView.setBackgroundResource(DrawableIds.sender_textview_bg_red);
			}
			else
			{
				hasInvalidAddress |= false;
				textView.setBackgroundResource(DrawableIds.sender_textview_bg_blue);
			}
			
			textView.setCompoundDrawables(null, null, null, null);
		}
	}
	
	/**
	 * Click handler for a bubble: reads the PhoneAddress stored as the text view's tag and opens
	 * the edit dialog at its current list position.
	 */
	private class BubbleClickListener implements OnClickListener
	{
		private TextView textView;
		private LinearLayout layout;
		
		public BubbleClickListener(LinearLayout layout,TextView textView)
		{
			this.layout = layout;
			this.textView = textView;
		}
		@Override
		public void onClick(View view) 
		{
			PhoneAddress address = (PhoneAddress) textView.getTag();
			
			// The position is looked up by number on each click because removals shift the
			// indexes. If no entry matches, index stays 0.
			int index = 0;
			for(int i = 0; i < addressList.size(); i++)
			{
				if(address.getAddress().equals(addressList.get(i).getAddress()))
				{
					index = i;
					break;
				}
			}
			showEditDialog(getContext(), address, index);
		}	
	}
	
	/**
	 * Long press removes a bubble. It gives the address's length back to the input limit, repaints
	 * the backgrounds, then removes the child view and the list entry at the same position.
	 */
	private class BubbleLongClickListener implements OnLongClickListener
	{
		private PhoneAddress address;
		private int index;

		public BubbleLongClickListener(PhoneAddress address,int index)
		{
			this.address = address;
			this.index = index;
		}
		@Override
		public boolean onLongClick(View v) 
		{
			// The position is looked up again by number, because the removals from the child views
			// and from addressList must hit the entry with this number.
			for(int i = 0; i < addressList.size(); i++)
			{
				if(address.getAddress().equals(addressList.get(i).getAddress()))
				{
					index = i;
					break;
				}
			}
	    	// This restores the same toString length that addBubble subtracted. If the number is
	    	// not found, the index stored at construction is used.
	    	setLimitText(maxLength + address.toString().length());
	    	// Runs before removal, so child i still matches addressList entry i inside
	    	// updateBubbleBackgrounds.
	    	updateBubbleBackgrounds(index);
	    	removeViewAt(index);
			// The count is read after removal, so 1 means only the edit box remains and the hint
			// comes back.
			int childCount = getChildCount();
	    	addressList.remove(index);
	        if(childCount == 1)
	        {
	        	editText.setHint(hint);
	        }
			else
			{
				editText.setHint("");
			}
	    	return false;
		}
		
		
	}
	
	
	/** 添加和显示气泡*/
	private void addBubble(PhoneAddress addr, int index,boolean addToInnerList) 
	{
		// The bubble is inflated before the checks below, so a rejected address simply discards
		// it.
		LinearLayout bubbleBtn = (LinearLayout) RelativeLayout.inflate(getContext(),LayoutRes.bubble_buttom, null);
		TextView bubTextView = (TextView) bubbleBtn.findViewById(ResourceIds.bubble_btn);
		// -1 means no width limit, and setMaxWidth is skipped. init leaves the value at -1;
		// restoreState may load a different width.
		if(maxBubbleWidth != -1) 
		{
			bubTextView.setMaxWidth(maxBubbleWidth);
		}
		
		// instanceof is false for null, so a null address returns here before any use.
		if(!(addr instanceof PhoneAddress)) 
		{
			return;
		}
		
		// Duplicates are compared by trimmed number only. The same number under a different name
		// is dropped.
		if(!isUniqueAddress(addr)) 
		{
			return;
		}
		
		boolean isValidAddress = MailUtils.isChinaMobileNumber(addr.getAddress());
		if(!isValidAddress)
		{
			hasInvalidAddress |= true;
			bubTextView.setBackgroundResource(DrawableIds.sender_textview_bg_red);
		}
		else
		{
			hasInvalidAddress |= false;
			bubTextView.setBackgroundResource(DrawableIds.sender_textview_bg_blue);
		}
		
		// showTextSize is the full toString length, or 0 when that is empty. This is the amount
		// taken from maxLength below.
		int showTextSize = 0;
		String totalStr = addr.toString();
		if(!TextUtils.isEmpty(totalStr))
		{
			showTextSize = totalStr.length();
		}
		
		String showText = "";
		String name = addr.getPersonal();
		if(TextUtils.isEmpty(name) == true)
		{
			showText = addr.getAddress();
		}
		else
		{
			showText = name;
		}
		
		bubTextView.setOnClickListener(new BubbleClickListener(bubbleBtn, bubTextView));
		// The long-click listener keeps index only as a fallback; it looks the number up again
		// when it fires.
		bubTextView.setOnLongClickListener(new BubbleLongClickListener(addr, index));
		bubTextView.setText(showText);
		bubTextView.setTag(addr);
		// Every caller in this class passes true. The list insert uses the same index as addView
		// below, which keeps the list and the children aligned.
		if(addToInnerList)
		{
			addressList.add(index, addr);
		}
		
		maxLength -= showTextSize;
		setLimitText(maxLength);
		
		// index is the edit box's position, so the bubble lands just before it and the edit box
		// moves one place right.
		addView(bubbleBtn,index);
		
		hasNewAddress = true;
	}

	/** 校验收件人地址是否重复*/
	private boolean isUniqueAddress(PhoneAddress addr) 
	{
		if(addressList == null) 
		{
			return true;
		}
		int count = addressList.size();
		if(count <= 0) 
		{
			return true;
		}
		for(int i = 0; i < count; i++)
		{
			// Both sides are trimmed, so leading or trailing spaces do not make a number distinct.
			if(addressList.get(i).getAddress().trim().equals(addr.getAddress().trim()))
			{
				return false;
			}
		}
		return true;
	}
	
	/** 分隔长字符串(addresses)的算法 */
	private PhoneAddress[] tokenizeAddresses(String addresses) {
		List<PhoneAddress> specs = new ArrayList<PhoneAddress>();
		if(!StringUtils.isNullOrEmpty(addresses))
		{
			// Rfc822Tokenizer splits on commas and semicolons and gives each token's address and
			// name. Tokens with an empty address are dropped.
			Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(addresses);
			for(Rfc822Token token : tokens) {
				String address = token.getAddress();
				if(!StringUtils.isNullOrEmpty(address)) {
					specs.add(new PhoneAddress(address, token.getName()));
				}
			}
		}
		// Passing a shared empty array lets toArray allocate an array of the right size.
		return specs.toArray(EMPTY_ADDRESSES);
	}
	
	/**
	 *	初始化含自动补充功能的编辑框
	 */
	private void initEditText()
	{
		editText = (MultiAutoCompleteTextView) inflate(getContext(), LayoutRes.sms_contact_multiautocomplete_textview, null);
		editText.setSingleLine(false);
		// The box's input limit starts at maxLength; setLimitText resets it after each bubble
		// change.
		EditTextUtils.setMaxLength(getContext(), editText, maxLength);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = this.getResources().getDisplayMetrics();
		int mScreenWidth = displayMetrics.widthPixels;
		// The suggestion drop-down spans the full screen width rather than the box's width.
		editText.setDropDownWidth(mScreenWidth);
		
		editText.setOnKeyListener(new BubbleBackspaceListener(this));
		
		// Called from the constructor, so the count is 0 here and the (still empty) hint is set.
		int childCount = getChildCount();
		if(childCount > 1)
		{
			editText.setHint("");
		}
		else
		{
			editText.setHint(hint);
		}
		
		// Registers this group as the watcher, so every edit goes through onTextChanged to
		// handleTextChange.
		editText.addTextChangedListener(this);
		addView(editText);
		requestLayout();
	}
	
	/**
	 * Joins each address's toString with a trailing comma, then appends the trimmed typed text.
	 * For example, bubbles A and B with "c" typed give "A,B,c". saveState stores this string and
	 * restoreState parses it again.
	 */
	private String buildAddressText()
	{
		StringBuffer buffer = new StringBuffer();
		PhoneAddress[] addresses = getAddresses();
		if(addresses!=null)
		{
			for(int i = 0,len = addresses.length; i < len; i++)
			{
				buffer.append(addresses[i]+",");
			}
		}
		if(editText != null)
		{
			String text = editText.getText().toString().trim();
			buffer.append(text);
		}
		return buffer.toString();
	}
	
	/**
	 * Empties the field. It clears the typed text, gives every address's length back to the limit,
	 * empties the list, and removes children from the front until only the edit box is left.
	 */
	public void clear()
	{
		if(editText != null)
		{
			// setText runs handleTextChange with empty text, which adds no bubble.
			editText.setText("");
		}
		if(addressList != null)
		{
			for(PhoneAddress addr : addressList)
			{
				maxLength += addr.toString().length();
			}
			setLimitText(maxLength);
			addressList.clear();
		}
		int childCount = getChildCount();
		while(childCount>1)
		{
			removeViewAt(0);
			childCount = getChildCount();
		}
	}
	
	/** 把显示气泡时的数据以key-value形式存储 */
	public void saveState(Bundle outState, String id) 
	{
		// Keys are prefixed with id so several fields can save into one Bundle.
		String address = buildAddressText();
		outState.putInt(id + "_maxpixels", maxBubbleWidth);
		outState.putString(id + "_addresses", address);
	}

	/** 输入框中没有显示的联系人文本也将以气泡方式显示在控件中 */
	public void onEditFocusChange(View v, boolean hasFocus)
	{
		// On losing focus, every address parsed from the leftover text becomes a bubble, even with
		// no separator at the end; the box is then emptied.
		if(!hasFocus)
		{
		    String text = editText.getText().toString().trim();
	        if(!TextUtils.isEmpty(text))
	        {
	        	PhoneAddress[] tmpAddresses = parseAddresses(text);
		        PhoneAddress addr = null;
		        if(tmpAddresses != null)
		        {
		        	int count = tmpAddresses.length;
		        	if(count > 0)
		        	{
		        		for(int i = 0; i < count; i++)
		        		{
		        			addr = tmpAddresses[i];
		        			if(addr == null)
		        			{
		        				continue;
		        			}
		        			// j is the edit box's index, so each bubble goes just before it and
		        			// the input order is kept.
		        			int j = getChildCount() - 1;
		    	            addBubble(addr, j,true);
		        		}
		        	}
		        }
	        }
	        editText.setText("");
	        
	        int childCount = getChildCount();
	        if(childCount > 1)
	        {
	        	editText.setHint("");
	        }
			else
			{
				editText.setHint(hint);
			}
	        
	        // -1 selects no bubble, so every bubble gets its red or blue colour back.
	        selectedIndex = -1;
	        updateBubbleBackgrounds(selectedIndex);
		}
	}
	
	/**
	 * Appends an address to the box as text rather than as a bubble. ", " is added first unless
	 * the existing text already ends with a comma, and numbers already in addressList are skipped.
	 * With isPickList a trailing comma follows, so handleTextChange turns the text into bubbles.
	 */
	public void appendAddress(MultiAutoCompleteTextView target,PhoneAddress address, boolean isPickList) 
	{
		if (address != null && !TextUtils.isEmpty(address.getAddress()))
		{
			String text = target.getText().toString().trim();
			int textSize = text.length();
			if (textSize > 0)
			{
				if(!target.getText().toString().trim().endsWith(","))
				{
					target.append(", ");
				}
			}

			target.setError(null);
			address.setAddress(address.getAddress());
			if(isUniqueAddress(address))
			{
				// Without the comma, the entry stays in the box as unfinished typing.
				String item = address + (isPickList ? "," : "");
				target.append(item);
			}
		}
	}
	
	/**
	 * Adds each address with a trailing comma. restoreState uses this to rebuild bubbles from the
	 * saved text.
	 */
	public void appendAddresses(MultiAutoCompleteTextView target,PhoneAddress[] addresses) 
	{
		if (addresses != null)
		{
			for (PhoneAddress address : addresses)
			{
				appendAddress(target,address, true); 
			}
		}
	}
	
	/**
	 * Turns typed text into bubbles. With a separator present, all parsed addresses except an
	 * unfinished last one become bubbles, and that last one is written back into the box. Without
	 * a separator, text ending in a space becomes bubbles entirely. In both cases the hint and
	 * selection are reset at the end.
	 */
	public void handleTextChange(CharSequence s, int start, int before, int count) 
	{
		String text = s.toString();
        if(text.matches(".*[,;，；。\\n].*"))
	    {
	        // ASCII ';' is left as it is because Rfc822Tokenizer already splits on it.
	        text = text.replaceAll("；|，|。|\\n", ",");
	        PhoneAddress[] tmpAddresses = parseAddresses(text.trim());
	        PhoneAddress addr = null;
	        if(tmpAddresses != null)
	        {
	        	int tmpNumber = 0;
		        // tmpNumber is how many trailing addresses to hold back: 0 when the text ends in a
		        // separator or space, 1 otherwise. For example, "111,222" makes a bubble for 111
		        // and leaves 222 in the box, while "111,222," makes both bubbles.
		        if(text.matches(".*[,;，；。 \\n]$"))
		        {
		        	tmpNumber = 0;
		        }
		        else
		        {
		        	tmpNumber = 1;
		        }
	        	int addressCount = tmpAddresses.length;
	        	if(addressCount > 0)
	        	{
	        		for(int i = 0; i < addressCount - tmpNumber; i++)
	        		{
	        			addr = tmpAddresses[i];
	        			if(addr == null)
	        			{
	        				continue;
	        			}
	        			int j = getChildCount() - 1;
		        		addBubble(addr, j,true);
	        		}
	        	}
	        	if(addressCount > 0 && tmpNumber == 1)
	        	{
	    		    // setText and the append below both re-enter this method through the watcher.
	    		    // Emptying the box first means only the held-back entry is written back.
	    		    editText.setText("");
	        		addr = tmpAddresses[addressCount - 1];
	        		
	    		    appendAddress(editText, addr, false); 
	    		    // Moves the cursor to the end so typing continues after the restored entry.
	    		    editText.setSelection(editText.getText().toString().length());
	        	}
	        	else
	        	{
	        		editText.setText("");
	        	}
	        }	
		}
	    else
	    {
	    	// Without a separator, only a trailing space ends an entry; any other text stays as
	    	// typed.
	    	String str = s.toString();
	    	if(!TextUtils.isEmpty(str))
			{
	    		 if(str.endsWith(" "))
	    		 {
	    			 str = str.trim();
					 if(!TextUtils.isEmpty(str))
					 {
						 PhoneAddress[] tmpAddresses = parseAddresses(str);
						 PhoneAddress addr = null;
						 if(tmpAddresses != null)
						 {
							 int addressCount = tmpAddresses.length;
							 if(addressCount > 0)
							 {
								 for(int i = 0; i < addressCount; i++)
								 {
									 addr = tmpAddresses[i];
									 if(addr == null)
									 {
										 continue;
									 }
									 int j = getChildCount() - 1;
									 addBubble(addr, j,true);
								 }
							 }
						 }
					 }
    		    	 // The box is emptied even when trimming left nothing, so a lone space is
    		    	 // removed.
    		    	 editText.setText("");
    		     }
			}
	    }
        // One child means only the edit box, so the hint shows only while there are no bubbles.
        int childCount = getChildCount();
        if(childCount > 1)
        {
        	editText.setHint("");
        }
        else
        {
        	editText.setHint(hint);
        }
        
        selectedIndex = -1;
        updateBubbleBackgrounds(selectedIndex);
	}
	
	/**
	 * Only onTextChanged does work; the other two TextWatcher callbacks are empty.
	 */
	@Override
	public void afterTextChanged(Editable s) 
	{
	}

	/**
	 * Restores the bubble width limit and feeds the saved text to appendAddresses, whose
	 * comma-ended text makes handleTextChange rebuild the bubbles.
	 */
	public void restoreState(Bundle savedInstanceState, String id) 
	{
		// Existing entries are kept. Restored ones are added after them, and numbers already
		// present are skipped.
		if(addressList == null){
			addressList = new ArrayList<PhoneAddress>();
		}
		if(savedInstanceState != null) 
		{
			String address = savedInstanceState.getString(id + "_addresses");
			int maxWidth = savedInstanceState.getInt(id + "_maxpixels");
			
			maxBubbleWidth = maxWidth;
			
			if(editText != null) 
			{
				appendAddresses(editText,parseAddresses(address));
			}
		}
	}

	/**
	 * Recomputes the flag from scratch: it is reset to false and becomes true if any number in
	 * addressList fails isChinaMobileNumber.
	 */
	public boolean hasInvalidAddress() {
		boolean isValid = false;
		hasInvalidAddress = isValid;
		PhoneAddress[] addresses = getAddresses();
		for(PhoneAddress addr : addresses)
		{
			isValid = MailUtils.isChinaMobileNumber(addr.getAddress());
			if(!isValid)
			{
				hasInvalidAddress |= true;
			}
			else
			{
				hasInvalidAddress |= false;
			}
		}
		 
		return hasInvalidAddress;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
	}

	/**
	 * Returns the internal list itself. Changing it directly leaves the bubble views out of step
	 * with it.
	 */
	public ArrayList<PhoneAddress> getAddressList()
	{
		return addressList;
	}
	
	public PhoneAddress[] getAddresses() 
	{
		// Builds a new array on each call.
		return addressList != null ? addressList.toArray(new PhoneAddress[0]) : null;
	}


	public MultiAutoCompleteTextView getMultiAutoCompleteTextView()
	{
		return editText;
	}
	
	public int getPhoneSize()
	{
		return addressList != null ? addressList.size() : 0;
	}
	
	/** 按行排列子控件,超出宽度时换行,同一行内垂直居中 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// Places children in order, adding each width to left. When left passes the limit, the
		// child starts a new line and top grows by the previous line's tallest child. Each child's
		// bottom is bubbleBottomSize times the line count, plus top, plus its height.
		int childCount = getChildCount();
		int lines = 0;							//已换行的行数
		int left = getPaddingLeft();
	
		int currentLineHegint = 0;  				//当前行的最大高度
		int top = getPaddingTop();
		for(int i = 0; i < childCount; i++) 
		{
			View view = getChildAt(i);
			left += 	view.getMeasuredWidth();
			// Example: a 6 px gap on the second line (lines = 1), top 40 and a 30 px child give a
			// bottom of 6 + 40 + 30 = 76.
			int nextLineHeight = bubbleBottomSize * lines + top + view.getMeasuredHeight(); // 控件底部的位置
			// A child stays on the line while its right edge is within the width minus the left
			// padding.
			if(left <= (r - l) - getPaddingLeft()) 
			{
				if(currentLineHegint <= view.getMeasuredHeight())
				{
					currentLineHegint = view.getMeasuredHeight();
				}
			} 
			else 
			{
				left = getPaddingLeft() + view.getMeasuredWidth();
				lines += 1;
				// lines is at least 1 here, so the listener fires at 3, 6, 9 and so on. Because
				// onLayout can run many times, it may fire more than once for the same count.
				if (lines != 0 && lines % 3 == 0) {
					if (lineListener != null) 
					{
						lineListener.onIndexChanged(lines);
					}
				}
				top += currentLineHegint;
				nextLineHeight = bubbleBottomSize * lines + top + view.getMeasuredHeight();
				currentLineHegint = view.getMeasuredHeight();
			}
			// Halving the difference centres a shorter child. For example, a line height of 40 and
			// a child of 30 give an offset of 5.
			int vCenterOffset = (currentLineHegint - view.getMeasuredHeight()) >> 1;
			// 最后一个控件(编辑框)占满该行剩余宽度
			if(i == (childCount - 1)) 
			{
				// The right edge is set to r, so the last child, the edit box, fills the rest of
				// its line.
				view.layout(left - view.getMeasuredWidth(), nextLineHeight + vCenterOffset - view.getMeasuredHeight(), r, nextLineHeight + vCenterOffset);
			} 
			else 
			{
				view.layout(left - view.getMeasuredWidth(), nextLineHeight + vCenterOffset - view.getMeasuredHeight(), left, nextLineHeight + vCenterOffset);
			}
		}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Measures each child and wraps lines to compute the height. A child wraps only when it is
		// not first on its line and the running width passes the width less the left padding. The
		// height is the last line's bottom plus the bottom padding; the width is always the spec
		// size.
		int curWidth = getPaddingLeft();
		int curHeight = getPaddingTop();
		
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int lines = 0;
		int currentLineHegint = 0; // 当前行的最大高度
		int childCount = getChildCount();
		int nextLineHeight = getPaddingTop(); // 控件底部到顶部的距离
		for(int i = 0; i < childCount; i++) 
		{
			View view = getChildAt(i);
			// A height spec of 0 is UNSPECIFIED with size 0, so children take their natural
			// height.
			this.measureChild(view, widthMeasureSpec, 0);
			
			curWidth += view.getMeasuredWidth();
			
			if(currentLineHegint <= view.getMeasuredHeight()) 
			{
				currentLineHegint = view.getMeasuredHeight();
			} 
			
			nextLineHeight = currentLineHegint + curHeight + (bubbleBottomSize * lines);
			// The first condition keeps a child wider than the line on the current line instead of
			// leaving an empty line before it.
			if((curWidth - view.getMeasuredWidth()) != getPaddingLeft() && (curWidth > maxWidth - getPaddingLeft())) 
			{
				curWidth = getPaddingLeft() + view.getMeasuredWidth();
				++lines;
				
				curHeight += currentLineHegint;
				// Example: two 30 px lines with a 6 px gap and 8 px top padding. After the wrap,
				// curHeight is 38 and the bottom is 30 + 38 + 6 = 74; the bottom padding is then
				// added.
				nextLineHeight = view.getMeasuredHeight() + curHeight + (bubbleBottomSize * lines);
				currentLineHegint = view.getMeasuredHeight();
				
			}
		}
		
		setMeasuredDimension(maxWidth, (nextLineHeight + getPaddingBottom()));
		
		// The bubble padding sum is read only on the first measure, because reading it inflates a
		// layout.
		if(paddingWidth == -1)
		 {
	    	 paddingWidth = getPaddingWidth();
		 }
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		handleTextChange(s, start, before, count);
	}

	/**
	 * Stores the hint so the child-count checks can restore it, and shows it at once.
	 */
	public void setHint(String hint)
	{
		this.hint = hint;
		if(editText != null)
		{
			editText.setHint(hint);
		}
	}

	/**
	 * Every change to maxLength goes through here so the box's input limit follows the bubbles.
	 * For example, a limit of 1000 and an address text of 11 characters leave 989.
	 */
	public void setLimitText(int maxLength)
	{
		this.maxLength = maxLength;
		EditTextUtils.setMaxLength(getContext(), editText, this.maxLength);
	}

	/**
	 * This listener is called from onLayout at every third wrapped line.
	 */
	public void setOnLineThreadListener(OnSmsIndexChangedListener lineListener) {
		this.lineListener = lineListener;
	}
	
	/** 重置其它气泡的背景 */
	void updateBubbleBackgrounds(int index) 
	{
		// Colours every child except the last one, the edit box. The bubble at index gets deep
		// blue and the others get red or blue by the number check; an index such as -1 highlights
		// none. Children are read by addressList position, so the two must be aligned.
		int childCount = getChildCount();
		if (childCount > 1) 
		{
			childCount--;
			for (int i = 0; i < childCount; i++) 
			{
				View v = getChildAt(i);
				TextView textView = (TextView) v.findViewById(ResourceIds.bubble_btn);
				if (i == index) 
				{
					textView.setBackgroundResource(DrawableIds.sender_textview_bg_blue_deep);
				}
				else if(!MailUtils.isChinaMobileNumber(addressList.get(i).getAddress()))
				{
					textView.setBackgroundResource(DrawableIds.sender_textview_bg_red);
				}
				else 
				{
					textView.setBackgroundResource(DrawableIds.sender_textview_bg_blue);
				}
			}
		}
	}
}
