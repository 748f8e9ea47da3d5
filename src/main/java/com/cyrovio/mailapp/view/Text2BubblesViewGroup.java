/*
 * Shows e-mail recipients as wrapped rows of "bubble" views, with a text input kept as the last
 * child. Text typed into the input reaches handleTextChange through the TextWatcher callbacks.
 * When a separator or a trailing space appears, the text is parsed into Address objects, and
 * addBubble inserts each one as a view just before the input, recording it in the addresses list.
 * Several pieces of state are shared across these methods: that list, which updateBubbleColors
 * reads by child position; selectedIndex; and limitText, which shrinks with every bubble.
 * onMeasure and onLayout walk the children in the same order to size and place them, and saveState
 * and restoreState round-trip the recipients as one comma-joined string.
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
import com.melletix.k9.mail.Address;

import java.util.ArrayList;
import java.util.List;

public class Text2BubblesViewGroup extends ViewGroup implements TextWatcher {
	/**
	 * Added after every child in onLayout. Because it is static, its value is shared by all
	 * instances.
	 */
	private static int bubbleSpacingH = 0; // between bubbles

	/**
	 * Static, so each init overwrites it from a dimension resource, and the value applies to every
	 * instance. It adds one gap per wrapped row.
	 */
	private static int bubbleSpacingV = 0; // between bubbles

	private Context context;

	public OnChangedListener changeListener;

	private OnIndexChangedListener indexListener;

	/**
	 * Remaining character budget for the input. Each bubble subtracts its address text length, and
	 * setLimitText pushes the new value to the input's max length.
	 */
	int limitText = 1000;

	/** ArrayList to hold added address */
	ArrayList<Object> addresses = null;

	/** If any bubbles have been added */
	boolean bubbleAdded = false;

	/** Whether the input was empty at the last delete key, so the next delete acts on a bubble */
	boolean inputEmpty = true;

	/** If a bubble is selected, it is stored here */
	int selectedIndex = -1;

	/** Maximum width of a bubble */
	private int maxPixels = 110;

	/**
	 * Stays null when the hosting context's class name contains MessageView. In that case the
	 * group only shows bubbles.
	 */
	MultiAutoCompleteTextView inputView = null;

	private boolean hasInvalid = false;

	private com.melletix.k9.EmailAddressValidator validator = null;

	String hint = "";

	/**
	 * Padding caused by the bubbles.
	 */
	private int cachedPaddingWidth = -1;

	/**
	 * Passed to toArray so tokenizeAddresses returns a typed Address[] sized to its result list.
	 */
	private final Address[] EMPTY_ADDRESSES = new Address[0];

	public Text2BubblesViewGroup(Context context) {
		super(context);
		init(context);

	}

	public Text2BubblesViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Text2BubblesViewGroup(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel by adding 0.5 before truncating. For example, 115dp at
		// density 2 gives 230.5, which becomes 230.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Visually show which bubble is currently selected
	 */
	void updateBubbleColors(int selected) {
		// Walks every child except the last one, the input. The selected index gets deep blue, an
		// invalid address gets red and the rest get blue. With one child or none, nothing is
		// recolored.
		final int count = this.getChildCount();
		if (count > 1)
			for (int i = 0, l = count - 1; i < l; i++) {
				View child = this.getChildAt(i);
				TextView tv = (TextView) child.findViewById(ResourceIds.bubble_btn);
				if (i == selected) {
					tv.setBackgroundResource(DrawableIds.sender_textview_bg_blue_deep);
				} else if (!validator.isValidAddressOnly(((Address) addresses.get(i)).getAddress())) {
					tv.setBackgroundResource(DrawableIds.sender_textview_bg_red);
				} else {
					tv.setBackgroundResource(DrawableIds.sender_textview_bg_blue);
				}
			}
	}

	private void init(Context context) {
		this.context = context;
		// The bubble width cap is half of the screen width left after reserving 115dp, minus 4dp
		// (see calculateMaxWidth).
		maxPixels = calculateMaxWidth(context, 115);

		addresses = new ArrayList<Object>();

		// set space between bubbles
		bubbleSpacingV = context.getResources().getDimensionPixelSize(
				DimenResourceIds.bubble_bottom_size);

		validator = new com.melletix.k9.EmailAddressValidator();
		
		 //判断当前activity是否是MessageView
		if(!(this.context.getClass().getName().contains("MessageView"))){
				 createInputView();
		}
		
	}

	void showEditAddressDialog(final Context context, final Address addr,
			final int index) {
		// 显示编辑界面
		String mailAddress = addr.getAddress();

		// The dialog is prefilled with the bare address. The callback gets this group, the address
		// and its index so it can apply the edit.
		final Dialog dialog = CloudDialogs.createEditDialog(this.context, "修改邮箱地址", mailAddress, 100, 
				"确定", "取消", new RecipientEditDialogCallback(this, context,  mailAddress, addr,  index));

		// A touch outside does not dismiss the dialog, but the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}

	/**
	 * Append an address to a text view
	 * 
	 * @param comma
	 *            If true, a comma will be added convert the address
	 */
	private void appendAddress(MultiAutoCompleteTextView view, Address address, boolean comma) {

		// Null addresses and addresses with an empty address part are skipped.
		if (address == null || TextUtils.isEmpty(address.getAddress()))
			return;
		// A ", " is added first when existing text doesn't already end in a comma, so the
		// tokenizer sees separate entries.
		if (view.getText().toString().trim().length() > 0) {
			if (!view.getText().toString().trim()
					.endsWith(","))
				view.append(", ");
		}
		view.setError(null);		// 去掉出错提示–感叹号
		// The duplicate check looks only at committed bubbles in addresses, not at text already in
		// the field.
		if (isNotDuplicate(address)) {
			view.append(address + (comma ? "," : ""));
		}

	}

	/**
	 * Append multiple addresses to an address text view
	 */
	private void appendAddresses(MultiAutoCompleteTextView view, final Address[] addr) {
		if (addr != null) {
			for (Address address : addr) {
				// Each address gets a trailing comma. Because appending fires the TextWatcher,
				// every one is turned into a bubble at once.
				appendAddress(view, address, true);
			}
		}
	}

	/**
	 * Set the content of a bubble
	 */
	void setBubbleContent(Address address, int position) {

		// Only the child view changes here; the addresses list entry at this position is left as
		// it is.
		TextView v = (TextView) this.getChildAt(position).findViewById(ResourceIds.bubble_btn);

		String personal = address.getPersonal();

		String addressText;
		if (TextUtils.isEmpty(personal)) {
			addressText = address.getAddress();
		} else {
			addressText = personal;
		}

		v.setText(addressText);

		v.setTag(address);

		// The full toString length of the address is subtracted each time content is set.
		limitText -= address.toString().length();

		this.setLimitText(limitText);

		// A selected bubble keeps its highlight. Others are recolored by validity and lose their
		// compound drawables.
		if (position != selectedIndex) {
			if (!validator.isValidAddressOnly(address.getAddress())) {
				v.setBackgroundResource(DrawableIds.sender_textview_bg_red);
			} else {
				v.setBackgroundResource(DrawableIds.sender_textview_bg_blue);
			}
			// 去掉发件人删除图标
			v.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * 检查地址是否重复
	 */
	private boolean isNotDuplicate(Address address) {
		if (addresses != null) {
			int addressSize = addresses.size();
			Address temp = null;

			if (addressSize > 0) {
				for (int i = 0; i < addressSize; i++) {
					temp = (Address) addresses.get(i);
					if (temp.getAddress().trim().equals(address.getAddress().trim()))
						return false;
				}
			}
		}
		return true;

	}

	/**
	 * Parse all the addresses out of a String
	 * 
	 * @param text
	 *            String to parse
	 * @return all complete addresses
	 */
	private Address[] parseAddresses(String text) {
		return tokenizeAddresses(text);
	}

	/**
	 * Worked example: a 1080px screen at density 3 with dip 115 gives 345px. Then (1080-345)>>>1 =
	 * 367, the edge is 6<<1 = 12, and the result is 355.
	 */
	private int calculateMaxWidth(Context context, float dip) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int leftWidth = (screenWidth - dpToPx(context, dip)) >>> 1;
		int edge = dpToPx(context, 2) << 1;
		return leftWidth - edge;
	}

	private Address[] tokenizeAddresses(String addressList) {

		List<Address> result = new ArrayList<Address>();

		if (!com.melletix.k9.helper.StringUtils.isNullOrEmpty(addressList)) {
			// Tokens whose address part is null or empty are dropped. The token's name becomes the
			// personal part.
			Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(addressList);
			String address;
			for (Rfc822Token token : tokens) {
				address = token.getAddress();
				if (!com.melletix.k9.helper.StringUtils.isNullOrEmpty(address)) {
					String checkedAddr = "";
					// When the mobile-number check accepts the token, a fixed mail domain is
					// appended so it becomes a complete address.
					if (MailUtils.isChinaMobileNumber(address)) {
						checkedAddr = address + "@189.cn";
					} else {
						checkedAddr = address;
					}
					result.add(new Address(checkedAddr, token.getName()));
				}
			}
		}
		return result.toArray(EMPTY_ADDRESSES);
	}

	/**
	 * Creates the AutoCompleteTextView that allows for the user to input names
	 * of recipiants
	 */
	private void createInputView() {

		inputView = (MultiAutoCompleteTextView) RelativeLayout.inflate(this.getContext(),
				LayoutRes.contact_multiautocomplete_textview, null);

		inputView.setSingleLine(false);
		EditTextUtils.setMaxLength(getContext(), this.inputView, limitText);

		DisplayMetrics metrics = new DisplayMetrics();
		metrics = getResources().getDisplayMetrics();
		inputView.setDropDownWidth(metrics.widthPixels);

		inputView.setOnKeyListener(new RecipientKeyListener(this));
		// At creation there are usually no bubbles yet, so the stored hint is shown.
		if (this.getChildCount() > 1) {
			inputView.setHint("");
		} else {
			inputView.setHint(hint);
		}

		// Every edit of the input now goes through onTextChanged into handleTextChange.
		inputView.addTextChangedListener(this);
		this.addView(inputView);
		this.requestLayout();
	}

	public void onInputFocusChange(View view, boolean hasFocus) {
		// On losing focus, all remaining text is committed as bubbles. The input is then cleared,
		// and the hint and selection are reset.
		if (!hasFocus) {
			String input = inputView.getText().toString().trim();
			if (!TextUtils.isEmpty(input)) {
				final Address[] addr = parseAddresses(input);
				if (addr != null) {
					int length = addr.length;
					if (length > 0) {
						for (int i = 0; i < length; i++) {
							Address address = addr[i];
							if (address != null) {
								// Index childCount-1 places the bubble just before the input view.
								addBubble(address, this.getChildCount() - 1, true, null);
							}
						}
					}
				}
			}
			// This fires onTextChanged again with empty text, which only resets the hint and
			// selection in handleTextChange.
			inputView.setText("");
			if (this.getChildCount() > 1) {
				inputView.setHint("");
			} else {
				inputView.setHint(hint);
			}
			selectedIndex = -1;
			updateBubbleColors(selectedIndex);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	public void handleTextChange(CharSequence s, int start, int before, int count) {
		String key = s.toString();
		if (key.matches(".*[,;，；。\\n].*")) {
			// Full-width semicolon, comma and period become ASCII commas so the tokenizer splits
			// on them.
			key = key.replaceAll("；|，|。", ",");
			Address[] addr = parseAddresses(key);
			if (addr != null) {
				boolean insert = true;
				if (key.matches(".*[,;，；。 \\n]$")) {
					insert = false;
				}
				int length = addr.length;
				if (length > 0) {
					for (int i = 0; i < length - (insert ? 1 : 0); i++) {
						Address address = addr[i];
						if (address != null) {
							addBubble(address, this.getChildCount() - 1, true, null);
						}
					}
				}
				if (length > 0 && insert == true) {
					// Clearing and then appending re-enters this method. The remaining token has
					// no separator or trailing space, so it stays as plain text.
					inputView.setText("");
					Address address = addr[length - 1];
					appendAddress(this.inputView, address, false);
					// Moves the cursor to the end of the restored partial token.
					this.inputView.setSelection(inputView.getText().toString().length());
				} else {
					inputView.setText("");
				}
			}
		} else {
			String key2 = s.toString();
			// Without a separator, a trailing space commits the trimmed text as bubbles. Any other
			// text is left as typed.
			if (!TextUtils.isEmpty(key2) && key2.endsWith(" ")) {
				key2 = key2.trim();
				if (!TextUtils.isEmpty(key2)) {
					final Address[] addr = parseAddresses(key2);
					if (addr != null) {
						int length = addr.length;
						if (length > 0) {
							for (int i = 0; i < length; i++) {
								Address address = addr[i];
								if (address != null) {
									addBubble(address, this.getChildCount() - 1, true, null);
								}
							}
						}
					}

				}
				inputView.setText("");
			}
		}
		// The hint shows only when the input is the sole child. Any bubble selection is cleared
		// after each edit.
		if (this.getChildCount() > 1) {
			inputView.setHint("");
		} else {
			inputView.setHint(hint);
		}
		selectedIndex = -1;
		updateBubbleColors(selectedIndex);
	}

	public void addBubble(Object object, int index, boolean shouldAdd, OnClickListener listener) {

		// Only Address objects are handled. Anything else, or a duplicate address, adds no view at
		// all.
		final LinearLayout layout = (LinearLayout) RelativeLayout.inflate(this.getContext(),
				LayoutRes.bubble_buttom, null);
		final TextView tv = (TextView) layout.findViewById(ResourceIds.bubble_btn);

		// Caps the text width at maxPixels from calculateMaxWidth.
		tv.setMaxWidth(maxPixels);

		if (object instanceof Address) {
			Address addr = (Address) object;

			if (isNotDuplicate(addr)) {
				if (!validator.isValidAddressOnly(addr.getAddress())) {
					tv.setBackgroundResource(DrawableIds.sender_textview_bg_red);
				} else {
					tv.setBackgroundResource(DrawableIds.sender_textview_bg_blue);
				}

				String _temp = addr.toString();
				int length = 0;
				if (!TextUtils.isEmpty(_temp)) {
					length = _temp.length();
				}

				String personal = addr.getPersonal();
				if (TextUtils.isEmpty(personal)) {
					personal = addr.getAddress();
				}

				// 判断当前activity是否是MessageView
				if (!(this.context.getClass().getName().contains("MessageView"))) {
					// Outside MessageView, clicks and long presses go to the recipient listeners,
					// and the address text length is taken from limitText. In MessageView, the
					// caller's listener is used and the limit is left as it is.
					tv.setOnClickListener(new RecipientChipClickListener(this,  layout, tv));
					tv.setOnLongClickListener(new RecipientLongClickListener(this, addr, index));
	
					limitText -= length;
	
					this.setLimitText(limitText);
				} else if (this.context.getClass().getName().contains("MessageView")) {
					tv.setOnClickListener(listener);
				}
				tv.setText(personal);
				tv.setTag(object);
				// The view is inserted at index either way, but only shouldAdd records the object
				// in addresses, which other methods read by child position.
				if (shouldAdd) {
					addresses.add(index, object);
				}
				this.addView(layout, index);
				bubbleAdded = true;
			}
		}
	}

	public boolean hasBubbles() {
		// Pending typed text is committed first, so uncommitted input also counts as bubbles.
		commitInput();
		return (addresses != null && !addresses.isEmpty());
	}

	public void commitInput() {
		if (inputView != null) {
			String key = inputView.getText().toString().trim();
			if (!TextUtils.isEmpty(key)) {
				// A ";" is appended when the text lacks a trailing separator. handleTextChange
				// then treats every token as complete and bubbles them all.
				if (!key.endsWith(",") && !key.endsWith(";") && !key.endsWith("，") && !key.endsWith("。")) {
					key = key + ";";
				}
				handleTextChange(key, 0, 0, 0);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		handleTextChange(s, start, before, count);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// nothing
	}

	public void restoreState(Bundle savedInstanceState, String keyprefix) {

		if (addresses == null)
			addresses = new ArrayList<Object>();

		if (savedInstanceState != null) {
			final String keyPrefix = keyprefix;

			String addr = savedInstanceState.getString(keyPrefix + "_addresses");
			// The width is worked out again from the current screen, as in init.
			maxPixels = calculateMaxWidth(context, 115);

			// Appending fires the TextWatcher, so the saved comma-joined string becomes bubbles
			// through handleTextChange. This includes text that was still in the input when saved.
			if (inputView != null) {
				// parse the recipients again
				appendAddresses(inputView, parseAddresses(addr));
			}
		}

	}

	public boolean hasInvalidAddress() {
		// ORs the invalid flag across every bubble. An empty list returns false.
		hasInvalid = false;

		Address[] addresses = getAddresses();
		int length = addresses.length;
		Address address;

		for (int i = 0; i < length; i++) {
			address = addresses[i];
			if (!validator.isValidAddressOnly(address.getAddress())) {
				hasInvalid |= true;
			} else {
				hasInvalid |= false;
			}
		}

		return hasInvalid;
	}

	public Address[] getAddresses() {
		// Returns a new array on each call, so callers modifying it don't touch the list.
		return (addresses != null) ? addresses.toArray(new Address[0]) : null;
	}

	public MultiAutoCompleteTextView getMultiAutoCompleteTextView() {
		return inputView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// bubbleLeft tracks the right edge of the current child. When it exceeds the width minus
		// left padding, the child wraps to a new row, and rowTop advances by the tallest height of
		// the row before.
		final int count = this.getChildCount();
		// offset all bubbles
		int bubbleLeft = this.getPaddingLeft(), rowTop = this.getPaddingTop();
		int width, height, bubbleTop;
		int bottomHeight = 0;
		int line = 0;
		for (int i = 0; i < count; i++) {
			final View child = this.getChildAt(i);
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();
			bubbleLeft += width;
			bubbleTop = line * bubbleSpacingV + rowTop + height;
			if (bubbleLeft <= r - l - this.getPaddingLeft()) {
				bottomHeight = (bottomHeight > height ? bottomHeight : height);
			} else {
				bubbleLeft = this.getPaddingLeft() + width;
				line++;
				// Fires on wraps 3, 6, 9 and so on, passing the row number to the listener.
				if(line != 0 && line % 3 == 0){
					if(indexListener != null){
						indexListener.onIndexChanged(line);
					}
				}
				rowTop += bottomHeight;
				bubbleTop = line * bubbleSpacingV + rowTop + height;
				bottomHeight = height;
			}
			// center the bubble vertically within its row
			int add = (bottomHeight - height) >> 1;
			// The last child is always the input view, so it alone is stretched to the right edge
			// and takes whatever width is left on its row.
			if (i == count - 1)
				child.layout(bubbleLeft - width, bubbleTop - height + add, r - l, bubbleTop + add);
			else
				child.layout(bubbleLeft - width, bubbleTop - height + add, bubbleLeft,
						bubbleTop + add);

			bubbleLeft += bubbleSpacingH;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		// get actual available width
		final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Mirrors onLayout's row breaking, except that a child starting a row always stays on it
		// even if it is too wide.
		int bubbleLeft = this.getPaddingLeft(), bubbleTop = this.getPaddingTop();
		int topStart = this.getPaddingTop();
		int h = 0;
		int bottomHeight = 0;
		int line = 0;
		View child = null;

		for (int i = 0, l = this.getChildCount(); i < l; i++) {
			child = this.getChildAt(i);
			// A height spec of 0 is UNSPECIFIED, so each child takes its natural height.
			this.measureChild(child, widthMeasureSpec, 0);

			int width = child.getMeasuredWidth();
			int heiht = child.getMeasuredHeight();

			/** bubble的总体宽度 */
			bubbleLeft += width;

			/** 当前bubble相对顶部的位置 （由子view的某一个高度决定） */
			bottomHeight = (h > heiht ? h : heiht);
			// Example: children 40px tall, spacing 8, top and bottom padding 4. A second row gives
			// topStart 44 and bubbleTop 8+44+40 = 92, so the height is 96.
			bubbleTop = line * bubbleSpacingV + topStart + bottomHeight;

			if ((bubbleLeft - width) == this.getPaddingLeft()
					|| (bubbleLeft <= availableWidth - this.getPaddingLeft())) {
				h = (h > heiht ? h : heiht);
			} else {
				bubbleLeft = this.getPaddingLeft() + width;
				topStart += bottomHeight;
				line++;
				h = heiht;
				bubbleTop = line * bubbleSpacingV + topStart + h;
			}
		}

		// With no children, the height is just the top plus bottom padding. The width is always
		// the full spec size.
		int calculatedHeight = bubbleTop + this.getPaddingBottom();

		// 设置高度
		this.setMeasuredDimension(availableWidth, calculatedHeight);

		// mark if we have a default padding caused by the provided background
		if (cachedPaddingWidth == -1) {
			// Computed only once, on the first measure pass.
			cachedPaddingWidth = getPaddingWidth();
		}

	}

	/**
	 * @return The padding caused by bubble provided for autocomplete addresses.
	 */
	private int getPaddingWidth() {
		// Inflates a throwaway bubble only to read its horizontal padding.
		LinearLayout bubbleLayout = (LinearLayout) RelativeLayout.inflate(this.getContext(),
				LayoutRes.bubble_buttom, null);
		int paddingLeft = bubbleLayout.getPaddingLeft();
		int paddingRight = bubbleLayout.getPaddingRight();
		return paddingLeft + paddingRight;
	}

	/** Save the state of this view */
	public void saveState(Bundle outState, String toKey) {
		// Saves both maxPixels and the serialized addresses under keys derived from toKey.
		// restoreState reads back only the addresses entry.
		String addr = serializeAddresses();
		final String keyPrefix = toKey;
		outState.putInt(keyPrefix + "_maxpixels", maxPixels);
		outState.putString(keyPrefix + "_addresses", addr);
	}

	private String serializeAddresses() {
		// Each bubble's Address.toString() is followed by a comma, then the trimmed pending input
		// is added. For example, two bubbles plus "c@z" give "<first>,<second>,c@z".
		StringBuffer sb = new StringBuffer();

		Address addresses[] = getAddresses();
		if (addresses != null) {
			for (Address address : addresses) {
				sb.append(address + ",");
			}
		}
		if (inputView != null) {

			sb.append(inputView.getText().toString().trim());
		}

		return sb.toString();
	}

	public void setHint(String hint) {
		// Kept so handleTextChange and onInputFocusChange can restore it when the last bubble is
		// gone.
		this.hint = hint;
		if (inputView != null)
			inputView.setHint(this.hint);
	}

	public void setLimitText(int limitText) {
		this.limitText = limitText;
		// Called by addBubble and setBubbleContent after each subtraction to resize the input's
		// max length.
		EditTextUtils.setMaxLength(getContext(), this.inputView, this.limitText);
	}

	public void setAddressChangeListener(OnChangedListener changeListener) {
		this.changeListener = changeListener;
	}
	
	public void setOnLineThreadListener(OnIndexChangedListener indexListener) {
		// The listener receives the row number on every third wrap during onLayout.
		this.indexListener = indexListener;
	}
}
