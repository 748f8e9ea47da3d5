package com.cyrovio.mailapp.activity;

import android.view.View;

 class CheckBoxClickListener	 implements View.OnClickListener
 {
	 final AttachmentListAdapter adapter;

  CheckBoxClickListener(AttachmentListAdapter arg2)
   {
	   this.adapter = arg2;
	   
   }

   public void onClick(View paramView)
   {
   }
 }
