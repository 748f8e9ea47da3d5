/*
 * Backs the attachment management list, where each row shows one AttachmentItem from the shared
 * attachments list. getView inflates or reuses a row view and builds an AttachmentViewHolder once
 * per view, storing it as the view tag. bindView then fills the holder and wires fresh click
 * listeners that call back into the owning activity. A message header (subject, date, sender)
 * appears only when a row's message UID differs from the row above, so items of one message share
 * a header only when they are adjacent. The attachments list is also scanned and locked by
 * download callbacks, and getItem synchronizes on it.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.utils.BitmapResult;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.view.MyProgressBarView;
import com.melletix.k9.helper.SizeFormatter;

import java.util.ArrayList;
import java.util.Locale;

 class AttachmentListAdapter extends BaseAdapter
 {
   /**
    * Other classes lock this same list while scanning it, and getItem locks it too.
    */
   ArrayList<AttachmentItem> attachments = new ArrayList();
   final AttachmentManagementActivity activity;
   private Context context;

   public AttachmentListAdapter(AttachmentManagementActivity activity, Context context)
   {
     super();
      this.activity=  activity;
      this.context = context;
      
   }

   /**
    * Fills a holder from one item, resolving both the download state code and the thumbnail. The
    * holder's click listeners are replaced with ones bound to this item.
    */
   public void bindView(final int position, ViewGroup parent, final View view, final AttachmentItem attachment, AttachmentViewHolder holder)
   {
	   String previousUid;
     holder.position = -1;
     holder.name.setText(attachment.fileName);
     holder.info.setText(SizeFormatter.formatSize(this.context, attachment.size));
     holder.selectBox.setChecked(attachment.selected);
     int visibility;
    
    // Check boxes are shown only while the activity is in pending mode.
    if (this.activity.pending) {
       visibility = View.VISIBLE;
     }
     else {
    	 visibility = View.GONE;
     }
     holder.selectBox.setVisibility(visibility);
     // Row 0 has no predecessor, so it always gets a header. Later rows compare message UIDs with
     // the row above: if rows 3 and 4 belong to the same message, only row 3 shows the header.
     if(position -1 >=0){
    	   previousUid = ((AttachmentItem) getItem(position-1)).messageUid;
    	 }else{
    		 previousUid = null;
    	 }
     if ((previousUid == null) || (!previousUid.equals(attachment.messageUid))) {
    	 
    	 holder.subjectView.setVisibility(View.VISIBLE);
       // A null or empty subject shows a "(no subject)" placeholder.
       if (TextUtils.isEmpty(attachment.subject))
         holder.subject.setText("(无主题)");
       else {
         holder.subject.setText(attachment.subject);
       }
       holder.subjectDate.setText(attachment.formattedDate);
       holder.sender.setText(attachment.senderName);
      }else {
    	  holder.subjectView.setVisibility(View.GONE);
      }
     // A null file name becomes empty, so the toLowerCase call below cannot throw.
     String fileName = attachment.fileName;
     if (fileName == null)
       fileName = "";
     MailUtils.setAttachmentIcon(holder.icon, fileName);
     AttachmentInfo downloadInfo;
     // Downloaded items get state 0 and, for image names, a thumbnail. Items that are not
     // downloaded take their state from the download info.
     if (attachment.downloaded)
     {
       this.activity.updateItemState(holder, 0, 0);
       String lowerName = fileName.toLowerCase(Locale.US);
       // Matching is by suffix on the lower-cased name, so 'PHOTO.JPG' matches. Only the bmp test
       // includes the dot.
       if ((lowerName.endsWith("png")) || (lowerName.endsWith("jpg")) || (lowerName.endsWith("jpeg")) || (lowerName.endsWith("gif")) || (lowerName.endsWith(".bmp")))
       {
         // The thumbnail target is 58 dp square, converted to pixels for the current screen.
         int width = MailUtils.dpToPx(this.activity.activity, 58.0F);
         int height = MailUtils.dpToPx(this.activity.activity, 58.0F);
        if (this.activity.thumbnailLoader != null)
         {
        	 // The listener is reset on every bind to a callback that pushes loaded bitmaps onto
        	 // icons whose tag matches.
        	 this.activity.thumbnailLoader.setListener(new BitmapLoadCallback(AttachmentListAdapter.this));
           // The cache key is the account UUID plus the attachment id. This is the same string
           // getView sets as the icon tag, which lets BitmapSetRunnable find the row later.
           BitmapResult cached = this.activity.thumbnailLoader.get(this.activity.account.getUuid() + attachment.attachmentId);
           if (cached != null)
          {
             // A cached entry with no bitmap shows the default icon instead of requesting another
             // load.
             if (cached.bitmap!=null)
               holder.icon.setImageBitmap(cached.bitmap);
             else
               holder.icon.setImageResource(DrawableIds.attachment_default_icon);
           }
           else {
             
        	   // On a cache miss, a load is requested; results come back through the listener set
        	   // above.
        	   this.activity.thumbnailLoader.loadIcon(this.activity.activity.getApplicationContext(), attachment.attachmentId, width, height);
           }
         }
       }
     }
     else{
    	 // With no download info, the state is 3. Otherwise finished info maps to 3, active to 2,
    	 // ready to 1 with a percentage, and anything else to 3.
    	 downloadInfo = attachment.downloadInfo;
    	 if(downloadInfo != null){
    		 if(downloadInfo.isFinished()){
    			 this.activity.updateItemState(holder, 3, 0);
    		 }else{
    			 if(downloadInfo.isActive()){
    				 this.activity.updateItemState(holder, 2, 0);
    			 }else{
    				 if(downloadInfo.isReady()){
    					 long fetched = downloadInfo.fetchedBytes;
    					 long total = downloadInfo.totalBytes;
    					 // Percent uses integer math on longs: 512 of 2048 bytes gives
    					 // 100*512/2048 = 25. A total of zero or less shows 0 and so avoids
    					 // dividing by zero.
    					 if(total>0L){
    						 long percent = 100L * fetched / total;
    						 this.activity.updateItemState(holder, 1, (int)percent);
    					 }else{
    						 this.activity.updateItemState(holder, 1, 0);
    					 }
    					 
    				 }else{
    					 this.activity.updateItemState(holder, 3, 0);
    				 }
    			 }
    		 }
    		}else{
    			activity.updateItemState(holder, 3, 0);
    		}
     }
    // The save-to-cloud button shows only for an account address containing "@189" and an item
    // from the inbox. It is hidden regardless of this when cloud saving is disabled.
    if ((activity.account.getEmail().contains("@189"))&&(attachment.folderName.equals(activity.account.getInboxFolderName())))
     holder.changeSave.setVisibility(View.VISIBLE);
     else
     holder.changeSave.setVisibility(View.GONE);
    if (!BaseXmlParser.isCloudSaveEnabled())
     holder.changeSave.setVisibility(View.GONE);
     // The holder's position is set only after every setter above, so onCheckedChanged ignores the
     // setChecked call made while binding.
     holder.position = position;
     // Listeners are recreated on every bind because a recycled view must act on the item it now
     // shows.
     holder.state.setOnClickListener(new OpenAttachmentClickListener(this, attachment, holder));
     holder.loadTextState.setOnClickListener(new AttachmentClickListener(this, attachment));
     holder.changeSave.setOnClickListener(new SaveToCloudClickListener(this, attachment));
     holder.subjectView.setOnClickListener(new MessageReferenceClickListener(this, attachment));
     holder.subjectContentView.setOnClickListener(new MessageReferenceOpenListener(this, attachment));
   }
      
   public int getCount()
   {
     return this.attachments.size();
   }

   /**
    * Returns null for positions at or past the end instead of throwing. Any exception is logged
    * and also yields null.
    */
   public Object getItem(int position)
   {
     try
     {
       synchronized (this.attachments)
       {
         // A negative position makes get throw, and the catch below turns that into null.
         if (position < this.attachments.size())
        	 return this.attachments.get(position);
         return null;
        }
     }
     catch (Exception e)
     {
       Log.e("k9", "getItem("+position+"), but mAttachments.size() = "+attachments.size(), e);
       }
     return null;
   }

   public long getItemId(int position)
   {
     return position;
   }

   /**
    * Reuses convertView when one is given. Because the holder is cached in the view tag, the
    * findViewById lookups run once per inflated row.
    */
   public View getView(int position, View convertView, ViewGroup parent)
   {
     AttachmentItem attachment = (AttachmentItem)getItem(position);
     View view;
     if (convertView != null)
     {
       view = convertView;
     }
     else{
       view = LayoutInflater.from(context).inflate(LayoutRes.attachment_management_list_item, null);
     }
     AttachmentViewHolder holder = (AttachmentViewHolder)view.getTag();
     if (holder == null)
     {
       holder = new AttachmentViewHolder(this.activity);
       holder.subjectView = view.findViewById(ResourceIds.attachment_item_subject_view);
       holder.subjectDate = ((TextView)view.findViewById(ResourceIds.attachment_item_subject_date));
       holder.sender = ((TextView)view.findViewById(ResourceIds.attachment_item_sender));
       holder.subject = ((TextView)view.findViewById(ResourceIds.attachment_item_subject));
       holder.selectBox = ((CheckBox)view.findViewById(ResourceIds.attachment_item_select));
       holder.icon = ((ImageView)view.findViewById(ResourceIds.attachment_item_icon));
       holder.name = ((TextView)view.findViewById(ResourceIds.attachment_item_name));
       holder.info = ((TextView)view.findViewById(ResourceIds.attachment_item_info));
       holder.loadTextState = ((ImageView)view.findViewById(ResourceIds.attachment_item_LoadTextState));
       holder.state = ((ImageView)view.findViewById(ResourceIds.attachment_item_state));
       holder.changeSave = ((ImageView)view.findViewById(ResourceIds.attachment_item_changesave));
       holder.downloadProgressView = view.findViewById(ResourceIds.tv_download_progress_view);
       holder.downloadProgress = ((ProgressBar)view.findViewById(ResourceIds.tv_download_progress));
       holder.downloadProgressPlan = ((TextView)view.findViewById(ResourceIds.tv_download_progress_plan));
       holder.downloadProgressBar = ((MyProgressBarView)view.findViewById(ResourceIds.attachment_download_progress_bar));
       holder.downloadType = ((ImageView)view.findViewById(ResourceIds.attachment_download_type));
       holder.infoView = view.findViewById(ResourceIds.attachment_item_info_view);
       holder.subjectContentView = view.findViewById(ResourceIds.attachment_item_subject_content_view);
       if (holder.selectBox != null)
       {
         // The holder itself listens for check changes and translates them into the item's
         // selected flag.
         holder.selectBox.setOnCheckedChangeListener(holder);
         holder.selectBox.setOnClickListener(new CheckBoxClickListener(this));
       }
       view.setTag(holder);
      }
     // The tag is set before binding so thumbnail callbacks can match this icon to its attachment.
     // A recycled view gets the new key, so late results for its old item no longer match.
     holder.icon.setTag(this.activity.account.getUuid() + attachment.attachmentId);
     bindView(position, parent, view, attachment, holder);
     return view;
   }
   
	
 }
