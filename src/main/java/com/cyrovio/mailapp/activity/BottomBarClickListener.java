/*
 * Handles clicks on the conversation screen's bottom bar and acts by view id through the
 * MessageConversation it holds. The send button sends the typed text. The record and keyboard
 * buttons switch between the voice recorder and the text input. The photo button starts the
 * camera, and the send-recording button uploads the finished recording. It keeps no state of its
 * own; every action reads or changes the conversation's fields and methods.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;

import java.io.File;

class BottomBarClickListener implements View.OnClickListener
{
	final MessageConversation conversation;
	
	BottomBarClickListener(MessageConversation conversation)
    {
        super();
        this.conversation = conversation;
    }

	/**
	 * Only the five listed ids do anything; a click from any other view passes every branch and is
	 * ignored.
	 */
	public void onClick(View view)
    {
        int id = view.getId();
        if(id == ResourceIds.conversation_bottom_send){
        	conversation.hideKeyboard();
            String s = conversation.inputText.getText().toString();
            // Input with no characters shows a fixed long toast and sends nothing. Otherwise the
            // text is sent and the field is emptied after sendText returns.
            if(!s.equals("") && s!= null){
                conversation.clearInputOnSend = true;
                conversation.sendText(s);
                conversation.inputText.setText("");
            } else{
            	MailUtils.showLongToast(conversation, "\u8bf7\u8f93\u5165\u56de\u590d\u5185\u5bb9");
            }
        } else if(id == ResourceIds.bottom_record_btn){
            conversation.showRecordView();
        } else if(id == ResourceIds.bottom_keyboard_btn){
            conversation.setRecordVisible(true);
            conversation.inputText.requestFocus();
        } else if(id == ResourceIds.bottom_photo_btn){
            // mediaContent is set to the photo label string before the camera starts. The camera
            // writes its image to the path from createCameraFile, passed as the output extra, and
            // 98 is the request code that comes back with the result.
            conversation.mediaContent = conversation.getResources().getString(R.string.conversation_photo);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri = Uri.fromFile(new File(conversation.createCameraFile()));
            intent.putExtra("output", uri);
            conversation.startActivityForResult(intent, 98);
        } else if(id == ResourceIds.bottom_send_record_work_btn){
            // The recording is attached from recordView's URI. The upload task starts, and the
            // recorder is hidden, only when a network is active; with no network a short toast is
            // shown instead.
            conversation.mediaContent = conversation.getResources().getString(R.string.conversation_record);
            conversation.inputText.setText("");
            conversation.attachUri(conversation.recordView.getRecordUri());
            if(NetworkReporter.getActiveNetworkInfo2(conversation) == null)
                Toast.makeText(conversation, conversation.getString(R.string.app_network_unconnect), Toast.LENGTH_SHORT).show();
            else{
                (new SendAttachmentTask(conversation)).execute(new Void[0]);
                conversation.setRecordVisible(false);
            }
        }
    }
}
