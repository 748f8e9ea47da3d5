/*
 * Same forwarding as the item click listener: a click on the bound item's view calls the
 * fragment's onItemClick with that item and does nothing else.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class FileItemSelectListener
  implements View.OnClickListener
{
  final ECloudAttachmentManageFragment fragment;
  private final AttachmentItem item;

  FileItemSelectListener(ECloudAttachmentManageFragment fragment, AttachmentItem item)
  {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(View v)
  {
    this.fragment.onItemClick(this.item);
  }
}
