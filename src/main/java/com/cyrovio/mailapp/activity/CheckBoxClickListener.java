/*
 * Click listener for row check boxes with an empty onClick; check changes go through
 * AttachmentViewHolder.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

 class CheckBoxClickListener	 implements View.OnClickListener
 {
	 final AttachmentListAdapter adapter;

  CheckBoxClickListener(AttachmentListAdapter adapter)
   {
	   this.adapter = adapter;
	   
   }

   public void onClick(View view)
   {
   }
 }
