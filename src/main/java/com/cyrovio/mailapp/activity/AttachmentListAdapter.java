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
   ArrayList<AttachmentItem> attachments = new ArrayList();
   final AttachmentManagementActivity activity;
   private Context context;

   public AttachmentListAdapter(AttachmentManagementActivity paramContext, Context arg3)
   {
     super();
      this.activity=  paramContext;
      this.context = arg3;
      
   }

   public void bindView(final int position, ViewGroup parent, final View view, final AttachmentItem attachment, AttachmentViewHolder holder)
   {
	   String str1;
     holder.position = -1;
     holder.name.setText(attachment.fileName);
     holder.info.setText(SizeFormatter.formatSize(this.context, attachment.size));
     holder.selectBox.setChecked(attachment.selected);
     int i;
    
    if (this.activity.pending) {
       i = 0;
     }
     else {
    	 i = 8;
     }
     holder.selectBox.setVisibility(i);
     if(position -1 >=0){
    	   str1 = ((AttachmentItem) getItem(position-1)).messageUid;
    	 }else{
    		 str1 = null;
    	 }
     String str2 = attachment.messageUid;
     if ((str1 == null) || (!str1.equals(str2))) {
    	 
    	 holder.subjectView.setVisibility(View.VISIBLE);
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
     String str3 = attachment.fileName;
     if (str3 == null)
       str3 = "";
     MailUtils.setAttachmentIcon(holder.icon, str3);
     AttachmentInfo localAttachmentInfo;
     if (attachment.downloaded)
     {
       this.activity.updateItemState(holder, 0, 0);
       String lowerName = str3.toLowerCase(Locale.US);
       if ((lowerName.endsWith("png")) || (lowerName.endsWith("jpg")) || (lowerName.endsWith("jpeg")) || (lowerName.endsWith("gif")) || (lowerName.endsWith(".bmp")))
       {
         int j = MailUtils.dpToPx(this.activity.activity, 58.0F);
         int k = MailUtils.dpToPx(this.activity.activity, 58.0F);
        if (this.activity.thumbnailLoader != null)
         {
        	 this.activity.thumbnailLoader.setListener(new BitmapLoadCallback(AttachmentListAdapter.this));
           BitmapResult localBitmapResult = this.activity.thumbnailLoader.get(this.activity.account.getUuid() + attachment.attachmentId);
           if (localBitmapResult != null)
          {
             if (localBitmapResult.bitmap!=null)
               holder.icon.setImageBitmap(localBitmapResult.bitmap);
             else
               holder.icon.setImageResource(DrawableIds.attachment_default_icon);
           }
           else {
             
        	   this.activity.thumbnailLoader.loadIcon(this.activity.activity.getApplicationContext(), attachment.attachmentId, j, k);
           }
         }
       }
     }
     else{
    	 localAttachmentInfo = attachment.downloadInfo;
    	 if(localAttachmentInfo != null){
    		 if(localAttachmentInfo.isFinished()){
    			 int i1 = 3;
    			 this.activity.updateItemState(holder, i1, 0);
    		 }else{
    			 if(localAttachmentInfo.isActive()){
    				 int m = 2;
    				 this.activity.updateItemState(holder, m, 0);
    			 }else{
    				 if(localAttachmentInfo.isReady()){
    					 long l1 = localAttachmentInfo.fetchedBytes;
    					 long l2 = localAttachmentInfo.totalBytes;
    					 if(l2>0L){
    						 long l3 = 100L * l1 / l2;
    						 int i2 = (int)l3;
    						 int i3 = 1;
    						 this.activity.updateItemState(holder, i3, i2);
    					 }else{
    						 this.activity.updateItemState(holder, 1, 0);
    					 }
    					 
    				 }else{
    					 int i4 =3;
    					 this.activity.updateItemState(holder, i4, 0);
    				 }
    			 }
    		 }
    		}else{
    			int n = 3;
    			activity.updateItemState(holder, n, 0);
    		}
     }
    if ((activity.account.getEmail().contains("@189"))&&(attachment.folderName.equals(activity.account.getInboxFolderName())))
     holder.changeSave.setVisibility(View.VISIBLE);
     else
     holder.changeSave.setVisibility(View.GONE);
    if (!BaseXmlParser.isCloudSaveEnabled())
     holder.changeSave.setVisibility(View.GONE);
     holder.position = position;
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

   public Object getItem(int position)
   {
     try
     {
       synchronized (this.attachments)
       {
         if (position < this.attachments.size())
        	 return this.attachments.get(position);
         return null;
        }
     }
     catch (Exception localException)
     {
       Log.e("k9", "getItem("+position+"), but mAttachments.size() = "+attachments.size(), localException);
       }
     return null;
   }

   public long getItemId(int paramInt)
   {
     return paramInt;
   }

   public View getView(int position, View convertView, ViewGroup parent)
   {
     AttachmentItem localAttachmentInfo = (AttachmentItem)getItem(position);
     View localView;
     if (convertView != null)
     {
       localView = convertView;
     }
     else{
       localView = LayoutInflater.from(context).inflate(LayoutRes.attachment_management_list_item, null);
     }
     AttachmentViewHolder localAttachmentViewHolder = (AttachmentViewHolder)localView.getTag();
     if (localAttachmentViewHolder == null)
     {
       localAttachmentViewHolder = new AttachmentViewHolder(this.activity);
       localAttachmentViewHolder.subjectView = localView.findViewById(ResourceIds.attachment_item_subject_view);
       localAttachmentViewHolder.subjectDate = ((TextView)localView.findViewById(ResourceIds.attachment_item_subject_date));
       localAttachmentViewHolder.sender = ((TextView)localView.findViewById(ResourceIds.attachment_item_sender));
       localAttachmentViewHolder.subject = ((TextView)localView.findViewById(ResourceIds.attachment_item_subject));
       localAttachmentViewHolder.selectBox = ((CheckBox)localView.findViewById(ResourceIds.attachment_item_select));
       localAttachmentViewHolder.icon = ((ImageView)localView.findViewById(ResourceIds.attachment_item_icon));
       localAttachmentViewHolder.name = ((TextView)localView.findViewById(ResourceIds.attachment_item_name));
       localAttachmentViewHolder.info = ((TextView)localView.findViewById(ResourceIds.attachment_item_info));
       localAttachmentViewHolder.loadTextState = ((ImageView)localView.findViewById(ResourceIds.attachment_item_LoadTextState));
       localAttachmentViewHolder.state = ((ImageView)localView.findViewById(ResourceIds.attachment_item_state));
       localAttachmentViewHolder.changeSave = ((ImageView)localView.findViewById(ResourceIds.attachment_item_changesave));
       localAttachmentViewHolder.downloadProgressView = localView.findViewById(ResourceIds.tv_download_progress_view);
       localAttachmentViewHolder.downloadProgress = ((ProgressBar)localView.findViewById(ResourceIds.tv_download_progress));
       localAttachmentViewHolder.downloadProgressPlan = ((TextView)localView.findViewById(ResourceIds.tv_download_progress_plan));
       localAttachmentViewHolder.downloadProgressBar = ((MyProgressBarView)localView.findViewById(ResourceIds.attachment_download_progress_bar));
       localAttachmentViewHolder.downloadType = ((ImageView)localView.findViewById(ResourceIds.attachment_download_type));
       localAttachmentViewHolder.infoView = localView.findViewById(ResourceIds.attachment_item_info_view);
       localAttachmentViewHolder.subjectContentView = localView.findViewById(ResourceIds.attachment_item_subject_content_view);
       if (localAttachmentViewHolder.selectBox != null)
       {
         localAttachmentViewHolder.selectBox.setOnCheckedChangeListener(localAttachmentViewHolder);
         localAttachmentViewHolder.selectBox.setOnClickListener(new CheckBoxClickListener(this));
       }
       localView.setTag(localAttachmentViewHolder);
      }
     localAttachmentViewHolder.icon.setTag(this.activity.account.getUuid() + localAttachmentInfo.attachmentId);
     bindView(position, parent, localView, localAttachmentInfo, localAttachmentViewHolder);
     return localView;
   }
   
	
 }
