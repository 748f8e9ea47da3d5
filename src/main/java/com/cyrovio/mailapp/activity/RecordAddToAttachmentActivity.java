/*
 * Hosts a MailRecordView between a record icon and a stop icon, whose enabled state and images
 * setButtonsEnabled switches together. onCreate starts both icons disabled and gives the close
 * action and both click listeners this activity. onPause hides the recorder view whenever the
 * screen leaves the foreground.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.MailRecordView;

public class RecordAddToAttachmentActivity extends K9Activity {

	MailRecordView recordView;
	private ImageView primaryIcon;
	private ImageView secondaryIcon;

	/**
	 * Enabled shows the normal record and stop images; disabled swaps in the _disable drawables
	 * and blocks clicks on both icons.
	 */
	final void setButtonsEnabled(boolean enableRecord) {
		if (enableRecord) {
			primaryIcon.setEnabled(true);
			primaryIcon.setImageResource(R.drawable.ic_media_record);
			secondaryIcon.setEnabled(true);
			secondaryIcon.setImageResource(R.drawable.ic_media_stop);
		} else {
			primaryIcon.setEnabled(false);
			primaryIcon.setImageResource(R.drawable.ic_media_record_disable);
			secondaryIcon.setEnabled(false);
			secondaryIcon.setImageResource(R.drawable.ic_media_stop_disable);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_add_to_attachment);
		recordView = (MailRecordView) findViewById(R.id.recorder);
		primaryIcon = (ImageView) findViewById(R.id.record_button);
		secondaryIcon = (ImageView) findViewById(R.id.stop_button);
		
		setButtonsEnabled(false);
		recordView.setCancelVisible(true);
		recordView.setCloseAction(new RecordListener(RecordAddToAttachmentActivity.this));
		primaryIcon.setOnClickListener(new PrimaryClickListener(RecordAddToAttachmentActivity.this));
		secondaryIcon.setOnClickListener(new SecondaryClickListener(RecordAddToAttachmentActivity.this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		recordView.hideView(null);
	}
}
