/*
 * Backs the compose screen's attachment grid with the activity's attachment list. getView inflates
 * or reuses a cell, keeps its child views in a holder stored as the view tag, and fills in the
 * name, size and file-type icon. The corner icon of each cell gets a listener that asks for
 * confirmation before that row's attachment is removed.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

import java.util.ArrayList;

public class AttachmentAdapter extends BaseAdapter {
	/**
	 * Public and mutable, because other classes read and update it directly, and
	 * AttachmentUploadCallback locks on it while it marks uploads.
	 */
	public ArrayList<MessageCompose.Attachment> attachments = new ArrayList<MessageCompose.Attachment>();
	final MessageCompose activity;
	
	public AttachmentAdapter(MessageCompose composeActivity) {
		this.activity = composeActivity;
	}

	@Override
	public int getCount() {
		return this.attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(
					LayoutRes.attachment_grid_item,
					null);
		}
		// A recycled cell already carries its holder in the tag, so the findViewById lookups run
		// only once per inflated cell.
		ComposeAttachmentViewHolder holder = (ComposeAttachmentViewHolder) convertView
				.getTag();
		if (holder == null) {
			holder = new ComposeAttachmentViewHolder(this.activity);
			holder.thumbnail = (ImageView) convertView
					.findViewById(ResourceIds.att_icon);
			holder.nameView = (TextView) convertView
					.findViewById(ResourceIds.att_name);
			holder.sizeView = (TextView) convertView
					.findViewById(ResourceIds.att_size);
			holder.container = convertView
					.findViewById(ResourceIds.attachment_download_progress_view);
			holder.typeIcon = (ImageView) convertView
					.findViewById(ResourceIds.attachment_download_type);
			holder.removeButton = (Button) convertView
					.findViewById(ResourceIds.attachment_download_cancel);
			convertView.setTag(holder);
		}

		// These views are reset on every bind because a recycled cell can come from any earlier
		// row.
		holder.container.setVisibility(View.VISIBLE);
		holder.typeIcon.setVisibility(View.VISIBLE);
		holder.typeIcon
				.setImageResource(DrawableIds.attachment_list_item_download_cancel);
		holder.removeButton.setVisibility(View.GONE);

		final MessageCompose.Attachment attachment = (MessageCompose.Attachment) getItem(position);

		final String fileName = attachment.name;
		holder.nameView.setText(fileName);
		// A size of 0 or below leaves the label empty, and only positive sizes go through
		// SizeFormatter.
		holder.sizeView.setText(attachment.size <= 0 ? "" : com.melletix.k9.helper.SizeFormatter
				.formatSize(this.activity, attachment.size));

		MailUtils.setAttachmentIcon(holder.thumbnail, fileName);

		// A new listener is set on each bind, so a recycled icon always deletes the attachment of
		// the row it now shows.
		holder.typeIcon.setOnClickListener(new AttachmentDeleteClickListener(
				this, attachment));

		return convertView;
	}
}
