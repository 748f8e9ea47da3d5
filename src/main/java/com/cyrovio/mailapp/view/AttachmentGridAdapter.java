/*
 * Grid adapter that shows the message's attachments from the public list. Each cell gets its name,
 * formatted size and icon. A state code and a percentage, derived from the downloaded flag and the
 * sync status, go to the message view's updateItemState. Both per-cell click listeners lead back
 * to the message view's download toggle.
 */
package com.cyrovio.mailapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;

import java.util.ArrayList;

public class AttachmentGridAdapter extends BaseAdapter {
	
	final SingleMessageView messageView;
	public ArrayList<AttachmentInfo> attachments = new ArrayList<AttachmentInfo>();
	
	public AttachmentGridAdapter(SingleMessageView messageView){
		this.messageView = messageView;
	}
	
	/**
	 * 按照附件的key查找附件
	 * @param key
	 * @return
	 */
	public AttachmentInfo findAttachment(String key) {
		// Locks the list itself while scanning. The first entry whose key equals the argument
		// wins, and a missing key yields null. A null argument throws, because equals is called on
		// it.
		synchronized (attachments) {
			for (AttachmentInfo attachment : attachments)
				if (key.equals(attachment.key))
					return attachment;
		}
		return null;
	}
	
	@Override
	public int getCount() {
		return this.attachments.size();
	}

	@Override
	public Object getItem(int postion) {
		return this.attachments.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(messageView.context).inflate(R.layout.attachment_grid_item, null);
		}
		
		// The holder is cached as the view's tag, so a recycled cell skips the lookups and only
		// rebinds the data below.
		AttachmentViewHolder holder = (AttachmentViewHolder)convertView.getTag();
		if(holder == null) {
			holder = new AttachmentViewHolder(messageView);
			holder.iconView = (ImageView)convertView.findViewById(R.id.att_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.att_name);
			holder.sizeView = (TextView)convertView.findViewById(R.id.att_size);
			holder.progressLayout = convertView.findViewById(R.id.attachment_download_progress_view);
			holder.progressBar = (MyProgressBarView)convertView.findViewById(R.id.attachment_download_progress_bar);
			holder.typeIconView = (ImageView)convertView.findViewById(R.id.attachment_download_type);
			holder.cancelButton = (Button)convertView.findViewById(R.id.attachment_download_cancel);
			convertView.setTag(holder);
		}
		
		AttachmentInfo attachInfo = (AttachmentInfo)getItem(pos);
		
		String fileName = attachInfo.fileName;
		holder.nameView.setText(fileName);
		// A size of zero or less shows an empty string instead of a formatted size.
		holder.sizeView.setText((attachInfo.size <= 0) ? "" : com.melletix.k9.helper.SizeFormatter.formatSize(messageView.context, attachInfo.size));
		MailUtils.setAttachmentIcon(holder.iconView, fileName);
		
		com.cn21.android.k9ext.sync.AttachmentInfo syncInfo = attachInfo.syncStatus;
		// The order matters here. Downloaded wins over any sync status. Then finished, active and
		// ready are tested in that order, and with no sync info code 3 is used.
		if (attachInfo.downloaded)
			messageView.updateItemState(holder, attachInfo, 0, 0);
		else if (syncInfo != null) {
			if (syncInfo.isFinished()) {
				messageView.updateItemState(holder, attachInfo, 3, 0);
			} else if (syncInfo.isActive()) {
				messageView.updateItemState(holder, attachInfo, 2, 0);
			} else if (syncInfo.isReady()) {
				long fetchedByte = syncInfo.fetchedBytes;
				long totalByte = syncInfo.totalBytes;
				int mpro = 0;
				// The product is computed as a long before the cast, so 512 of 2048 bytes gives
				// 100*512/2048 = 25. A zero total leaves 0.
				if (totalByte > 0)
					mpro = (int) (100 * fetchedByte / totalByte);
				//Set the progress
				messageView.updateItemState(holder, attachInfo, 1, mpro);
			} else {
				// In the remaining case, sync mode 1 gives code 0 and any other mode gives 3.
				if (syncInfo.mode == 1)
					messageView.updateItemState(holder, attachInfo,0, 0);
				else
					messageView.updateItemState(holder, attachInfo,3, 0);
			}
		} else {
			messageView.updateItemState(holder, attachInfo,3, 0);
		}

		// New listeners are made on every bind, so a recycled cell acts on the attachment it now
		// shows.
		holder.cancelButton.setOnClickListener(new DownloadClickListener(this, attachInfo));
		holder.typeIconView.setOnClickListener(new CancelClickListener(this, attachInfo));

		return convertView;
	}

}
