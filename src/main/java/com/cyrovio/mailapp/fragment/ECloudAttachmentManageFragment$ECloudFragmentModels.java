package com.cyrovio.mailapp.fragment;

/**
 * BROWSER opens items on tap. SELECTER shows checkboxes and toggles selection.
 */
public enum ECloudAttachmentManageFragment$ECloudFragmentModels
{
    BROWSER, SELECTER;
}
