/*
 * Backs the conversation list with ConversationItem rows. setMessages builds one item from each
 * MessageListItem and keeps each item's MessageReference in a parallel list. For voice and photo
 * items it also fetches the message so the conversation can preload its attachment. getView picks
 * one of six row layouts from getItemViewType and fills it from the item. It also sets click
 * listeners that open the message or the attachment, and asks the conversation's syncManager for
 * picture thumbnails. Changes to items are made inside synchronized blocks on that list.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.android.k9ext.MessageFetcher;
import com.cn21.android.utils.AvatarLoader;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Conversation list adapter with six view types. They are split by folder (equal to account.getInboxFolderName()
 * or not) and by kind (text, record, picture).
 */
class ConversationAdapter extends BaseAdapter
{
	/**
	 * Entry i holds the MessageReference of item i; both lists are rebuilt together in the same
	 * loop.
	 */
	private ArrayList<MessageReference> references;
	final MessageConversation conversation;
	private List<ConversationItem> items;
    private LayoutInflater inflater;
    /**
     * previewLength is the number of characters kept in a preview, 48. The six view type numbers 0
     * to 5 must stay distinct and below viewTypeCount, 6, because BaseAdapter recycles rows per
     * type and the switch in getView maps each number to its own layout.
     */
    private final int previewLength, maxLines, viewTypeBoxText, viewTypeMyText, viewTypeBoxRecord, viewTypeMyRecord, viewTypeBoxPicture, viewTypeMyPicture, viewTypeCount;
    
    /**
     * The raw List is expected to hold MessageListItem objects. setMessages runs before the
     * inflater exists, which works only because setMessages never touches the inflater.
     */
    public ConversationAdapter(MessageConversation conversation, Context context, List list)// param : List<MessageListItem>
    {
        super();
        this.conversation = conversation;
        maxLines = 10;
        previewLength = 48;
        viewTypeBoxText = 0;
        viewTypeMyText = 1;
        viewTypeBoxRecord = 2;
        viewTypeMyRecord = 3;
        viewTypeBoxPicture = 4;
        viewTypeMyPicture = 5;
        viewTypeCount = 6;
        setMessages(list);
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * There is no bounds check: position must be in 0..getCount()-1, or List.get throws
     * IndexOutOfBoundsException.
     */
    public ConversationItem itemAt(int position)
    {
        return items.get(position);
    }
    
    /**
     * A null list returns at once, leaving the current items in place and skipping
     * notifyDataSetChanged. The first call allocates both lists, sized to the input. Later calls
     * clear and reuse the same two list objects.
     */
    public void setMessages(List<MessageListItem> messageitems)
    {
        if(messageitems == null)
            return;
        if(items != null && references != null){
            synchronized(items)
            {
                items.clear();
            }
            references.clear();
        } else {
            items = new ArrayList<ConversationItem>(messageitems.size());
            references = new ArrayList<MessageReference>(messageitems.size());
        }
        for(MessageListItem listItem : messageitems)
        {
            ConversationItem item = new ConversationItem(conversation);
            item.uid = listItem.uid;
            // Only whether attachments exist is known here, so the count is 0 or 1. For example, a
            // message with three attachments still stores 1.
            item.attachmentCount = listItem.hasAttachments ? 1 : 0;
            // A null preview becomes the empty string, so getView can call length() on content
            // without a null check.
            item.content = listItem.preview == null ? "" : listItem.preview.toString();
            item.read = listItem.read;
            item.folder = listItem.folderName;
            item.recipients = String.valueOf(listItem.toAddress);
            item.dateText = conversation.dateFormat.format(listItem.date);
            item.reference = listItem.toReference();
            // The subject is used as the item kind. A subject equal to the record or photo
            // resource string marks a voice or photo item. A null subject becomes the empty
            // string, which is treated as text.
            item.kind = listItem.subject == null ? "" : listItem.subject;
            synchronized(items)
            {
                items.add(item);
            }
            references.add(item.reference);
            // only voice and photo messages have an attachment to preload
            if(!item.kind.equals(conversation.getResources().getString(R.string.conversation_record)) && !item.kind.equals(conversation.getResources().getString(R.string.conversation_photo)))
                continue;
            // Exceptions from the fetch or the preload are printed and swallowed. The item has
            // already been added, so it stays in the list and the loop goes on with the next
            // message.
            try {
	            Message message = MessageFetcher.create().fetchMessage(conversation.account, item.folder, item.uid);
	            conversation.preloadAttachments(message, 0, message, conversation.account, item);
            } catch (CancellationException e) {
				e.printStackTrace();
			} catch (MessagingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        // Runs once, after the whole list is rebuilt, so each setMessages call refreshes the view
        // a single time.
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids do not follow an item when setMessages
		// reorders the list.
		return position;
	}
	
	/**
	 * A folder equal to account.getInboxFolderName() gives types 0, 2 and 4; any other folder gives 1, 3 and 5.
	 * Kinds other than record or photo count as text.
	 */
	public int getItemViewType(int position)
    {
        // Example: an item from the inbox whose kind is the record string returns 2; the same kind
        // in any other folder returns 3, and an empty kind there returns 1.
        ConversationItem item = itemAt(position);
        if(item.folder.equals(conversation.account.getInboxFolderName()))
            if(item.kind.equals(conversation.getResources().getString(R.string.conversation_record)))
                return viewTypeBoxRecord;
            else if(item.kind.equals(conversation.getResources().getString(R.string.conversation_photo)))
                return viewTypeBoxPicture;
            else
            	return viewTypeBoxText;
        if(item.kind.equals(conversation.getResources().getString(R.string.conversation_record)))
            return viewTypeMyRecord;
        return !item.kind.equals(conversation.getResources().getString(R.string.conversation_photo)) ? viewTypeMyText : viewTypeMyPicture;
    }
	
	/**
	 * This must be larger than every value getItemViewType returns, as BaseAdapter requires.
	 */
	public int getViewTypeCount()
    {
        return viewTypeCount;
    }

	/**
	 * Recycled rows arrive with the same view type, so a non-null view already carries its
	 * ItemViewHolder in its tag. Only fresh rows are inflated and have their views looked up.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ConversationItem item = itemAt(position);
		int viewType = getItemViewType(position);
        ItemViewHolder conversationItemViewHolder;
        if(view == null)
        {
        	conversationItemViewHolder = new ItemViewHolder(conversation);
            switch(viewType)
            {
            case 0:
                // Inflating with a null parent means the root view gets no layout params from the
                // list.
                view = inflater.inflate(LayoutRes.conversation_box_item, null);
                break;

            case 1:
                view = inflater.inflate(LayoutRes.conversation_mybox_item, null);
                break;

            case 2:
                view = inflater.inflate(LayoutRes.conversation_box_record_item, null);
                break;

            case 3:
                view = inflater.inflate(LayoutRes.conversation_mybox_record_item, null);
                break;

            case 4:
                view = inflater.inflate(LayoutRes.conversation_box_picture_item, null);
                break;

            case 5:
                view = inflater.inflate(LayoutRes.conversation_mybox_picture_item, null);
                break;
            }
            // findViewById returns null for an id that the layout lacks. attachmentIcon and
            // mailBoxIcon are null-checked below. The other views are used directly, so all six
            // layouts must contain them.
            conversationItemViewHolder.title = (TextView)view.findViewById(ResourceIds.txt_title);
            conversationItemViewHolder.content = (TextView)view.findViewById(ResourceIds.txt_content);
            conversationItemViewHolder.attachmentIcon = (ImageView)view.findViewById(ResourceIds.iv_appendix);
            conversationItemViewHolder.attachmentCountView = (TextView)view.findViewById(ResourceIds.txt_appendix);
            conversationItemViewHolder.readIcon = (ImageView)view.findViewById(ResourceIds.iv_isReaded);
            conversationItemViewHolder.time = (TextView)view.findViewById(ResourceIds.txt_time);
            conversationItemViewHolder.container = (LinearLayout)view.findViewById(ResourceIds.conversation_box);
            conversationItemViewHolder.recordButton = (ImageButton)view.findViewById(ResourceIds.conversation_item_record);
            conversationItemViewHolder.pictureView = (ImageView)view.findViewById(ResourceIds.conversation_item_picture);
            // The picture view is tagged with the account UUID followed by partId; for example,
            // UUID "abc" and partId 7 give "abc7". ThumbnailSetRunnable finds the view again by
            // this exact string.
            conversationItemViewHolder.pictureView.setTag(new StringBuilder(String.valueOf(conversation.account.getUuid())).append(item.partId).toString());
            conversationItemViewHolder.mailBoxIcon = (ImageView)view.findViewById(ResourceIds.mailBoxIcon);
            view.setTag(conversationItemViewHolder);
        } else{
        	conversationItemViewHolder = (ItemViewHolder)view.getTag();
        	// A recycled row may have shown another item, so its tag is rebuilt for this item's
        	// part.
        	conversationItemViewHolder.pictureView.setTag(String.valueOf(conversation.account.getUuid()) + item.partId);
        }
        String title = item.kind;
        // Only text rows set a title. Record and picture rows leave the title view as it was.
        if(viewType == viewTypeBoxText || viewType == viewTypeMyText){
            if(!com.melletix.k9.helper.StringUtils.isNullOrEmpty(title))
                conversationItemViewHolder.title.setText(title);
            else
                conversationItemViewHolder.title.setText(conversation.getResources().getString(R.string.general_no_subject));
        }
        String content = item.content;
        // The content is cut to previewLength characters, and "..." is always added, even to short
        // text. A 10-character content shows as those 10 characters plus "...", and a 60-character
        // one as its first 48 plus "...".
        StringBuilder preview = new StringBuilder(String.valueOf(content.length() <= previewLength ? content : content.substring(0, previewLength)));
        preview.append("...");
        conversationItemViewHolder.content.setText(preview.toString());
        int attachmentCount = item.attachmentCount;
        conversationItemViewHolder.attachmentCountView.setText(new StringBuilder(String.valueOf(attachmentCount)).toString());
        // On text rows the attachment icon is shown only when attachmentCount is above 0 and the
        // icon exists, and the count text is hidden in both branches. Other row types leave these
        // views as they are.
        if(viewType == viewTypeBoxText || viewType == viewTypeMyText){
	        if(attachmentCount <= 0 || conversationItemViewHolder.attachmentIcon == null)
	        {
	            conversationItemViewHolder.attachmentCountView.setVisibility(View.GONE);
	            if(conversationItemViewHolder.attachmentIcon != null)
	                conversationItemViewHolder.attachmentIcon.setVisibility(View.GONE);
	        }
	        else
	        {
	            conversationItemViewHolder.attachmentCountView.setVisibility(View.GONE);
	            conversationItemViewHolder.attachmentIcon.setVisibility(View.VISIBLE);
	        }
        }
        if(item.read)
            conversationItemViewHolder.readIcon.setImageResource(DrawableIds.ico_mailopen);
        else
            conversationItemViewHolder.readIcon.setImageResource(DrawableIds.ico_mailnews);
        conversationItemViewHolder.time.setText(item.dateText);
        // New listeners are made on every bind, so each one holds the item this row now shows, not
        // the item the recycled row was first built for.
        conversationItemViewHolder.container.setOnClickListener(new OpenMessageClickListener(this, item, conversationItemViewHolder));
        // Picture rows request a 66 by 90 dp thumbnail, converted to pixels for the device. A new
        // ThumbnailCallback for this parent is set before each loadIcon call. Nothing is requested
        // when syncManager is null.
        if(viewType == viewTypeBoxPicture || viewType == viewTypeMyPicture){
            int width = MailUtils.dpToPx(conversation.getApplicationContext(), 66F);
            int height = MailUtils.dpToPx(conversation.getApplicationContext(), 90F);
            if(conversation.syncManager != null) {
                conversation.syncManager.setListener(new ThumbnailCallback(this, parent));
                conversation.syncManager.loadIcon(conversation.getApplicationContext(), item.partId, width, height);
            }
        }
        // Both listeners are set on every row type. The picture view opens its attachment with
        // file type 0, and the record button opens it with file type 1.
        conversationItemViewHolder.pictureView.setOnClickListener(new ConversationPictureClickListener(this, item));
        conversationItemViewHolder.recordButton.setOnClickListener(new PictureClickListener(this, item));
        // Rows of types 0, 2 and 4 show the peer avatar. The cached bitmap is used when present;
        // otherwise AvatarLoader fills it from conversation.targetAddress.
        if((viewType == viewTypeBoxText || viewType == viewTypeBoxRecord || viewType == viewTypeBoxPicture) && conversationItemViewHolder.mailBoxIcon != null)
            if(conversation.avatarBitmap == null)
                AvatarLoader.setAvatar(conversation.getApplicationContext(), conversationItemViewHolder.mailBoxIcon, conversation.targetAddress);
            else
                conversationItemViewHolder.mailBoxIcon.setImageBitmap(conversation.avatarBitmap);
        return view;
	}
}
