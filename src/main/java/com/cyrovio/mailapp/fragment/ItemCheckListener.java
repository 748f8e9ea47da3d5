/*
 * Watches one row's checkbox and keeps the fragment's selectedCount and the row item's checked
 * state in step. The public view fields hold that row's widgets, and position must be set to the
 * row's adapter index before changes count.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	public View readFlagView;

	public TextView subjectView;

	public TextView countView;

	public TextView fromView;

	public TextView dateView;

	public CheckBox flaggedCheckBox;

	public CheckBox selectedCheckBox;

	public ImageView statusIcon;

	public LinearLayout bottomBar;

	public ImageView attachmentIcon;

	public TextView previewView;

	final MessageListFragment fragment;

	public int position;

	ItemCheckListener(MessageListFragment fragment) {
		this.fragment = fragment;
		// -1 means not yet bound to a row; onCheckedChanged ignores changes until position is set.
		position = -1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (position != -1) {
			MessageStateHolder item = (MessageStateHolder) this.fragment.messageAdapter
					.getItem(position);
			// A change to the state the item already has returns here, so selectedCount is never
			// adjusted twice for one state.
			if (item.isChecked() == isChecked) {
				return;
			}

			if (isChecked) {
				// 选中则选中数+1
				this.fragment.selectedCount += 1;
			} else if (this.fragment.selectedCount > 0) {
				// 只有选中数大于0时减1
				this.fragment.selectedCount -= 1;
			}
			item.setChecked(isChecked);

			// Outside batch mode the selection checkbox is visible only while the row is checked.
			if (!fragment.batchMode) {
				if (isChecked) {
					selectedCheckBox.setVisibility(View.VISIBLE);
				} else {
					selectedCheckBox.setVisibility(View.GONE);
				}
			}

			this.fragment.refreshSelectionBar();
		}
	}
}
