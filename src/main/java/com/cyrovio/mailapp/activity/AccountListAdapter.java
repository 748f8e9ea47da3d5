/*
 * Binds each account to a row of the account list, reusing recycled rows through a view holder
 * kept in the row's tag. Every call reads shared state from the owning Accounts screen. Edit mode
 * switches between a selection mark and an edit/delete strip. The default UUID picks the current
 * row, stats set the background opacity, and the avatar loader supplies photos only for addresses
 * in the one domain the code checks.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.melletix.k9.AccountStats;
import com.melletix.k9.BaseAccount;

class AccountListAdapter extends ArrayAdapter<BaseAccount> {
    public AccountListAdapter(Accounts accounts, BaseAccount[] arrayOfAccounts) {
        super(accounts, 0, arrayOfAccounts);
        this.accounts = accounts;
    }

    /**
     * Owning screen, read on every getView for the inflater, edit mode, default UUID, stats, font
     * sizes and avatar loader.
     */
    final Accounts accounts;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseAccount account = getItem(position);
        String mailName = account.getEmail();
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = this.accounts.getLayoutInflater().inflate(
                    LayoutRes.accounts_item, parent, false);
        }

        // A reused row already carries its holder, so the view lookups below run once per inflated
        // row.
        ContactViewHolder holder = (ContactViewHolder) view.getTag();

        if (holder == null) {
            holder = new ContactViewHolder(this);

            holder.headerView = (TextView) view.findViewById(ResourceIds.email);
            holder.photoView = (ImageView) view.findViewById(ResourceIds.mail_avatar);
            holder.checkLeftView = (ImageView) view.findViewById(ResourceIds.account_selected);
            holder.titleView = (TextView) view.findViewById(ResourceIds.tag_current_mail);
            holder.rowLayout = (LinearLayout) view
            .findViewById(ResourceIds.account_edit_layout);
            holder.contactIconView = (ImageView) view
            .findViewById(ResourceIds.agency_email_btn);
            holder.statusIcon = (ImageView) view.findViewById(ResourceIds.account_delete);

            view.setTag(holder);
        }
        // 编辑模式下
        if (!accounts.editMode) {
            // Outside edit mode the selection mark shows and the edit strip hides, and blocking
            // descendant focus lets the row itself take focus. Edit mode lets the row's buttons
            // take focus.
            holder.checkLeftView.setVisibility(View.VISIBLE);
            holder.rowLayout.setVisibility(View.GONE);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            holder.checkLeftView.setVisibility(View.GONE);
            holder.rowLayout.setVisibility(View.VISIBLE);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // With no default UUID, the first row counts as current: for three accounts, row 0 gets
        // the selected icon and the current tag, and rows 1 and 2 get neither.
        if (TextUtils.isEmpty(this.accounts.defaultUuid)) {
            if (position == 0) {
                holder.checkLeftView.setImageResource(DrawableIds.selected_icon);
                holder.titleView.setVisibility(View.VISIBLE);
            }
            else {
                holder.checkLeftView.setImageResource(DrawableIds.unselected_icon);
                holder.titleView.setVisibility(View.GONE);
            }
        } else {
            if (this.accounts.defaultUuid.equals(account.getUuid())) {
                holder.checkLeftView.setImageResource(DrawableIds.selected_icon);
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.checkLeftView.setImageResource(DrawableIds.unselected_icon);
                holder.titleView.setVisibility(View.GONE);
            }
        }

        AccountStats stats = this.accounts.accountStats.get(account.getUuid());

        holder.headerView.setText(account.getEmail());
        String description = account.getDescription();
        if (description == null || description.length() == 0) {
            description = account.getEmail();
        }

        if (stats != null) {
            // Stats are keyed by UUID. An available account, or one with no stats, gets alpha 0 (a
            // transparent background). An unavailable one gets 127 of 255, about half opacity.
            view.getBackground().setAlpha(stats.available ? 0 : 127);
        } else {
            view.getBackground().setAlpha(0);
        }
        // Listeners are rebuilt on each bind so that a recycled row never acts on the account it
        // showed before.
        holder.contactIconView.setOnClickListener(new AccountItemClickListener(this, account));

        holder.statusIcon.setOnClickListener(new DeleteAccountClickListener(this, account));

        holder.headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.accounts.fontSizes.getAccountName());
        String uuid;
        String avatarCacheName;
        if (TextUtils.isEmpty(uuid = NetworkReporter.getReportInfo(this.accounts, mailName))) {
            avatarCacheName = mailName;
        } else {
            avatarCacheName = uuid + mailName.substring(mailName.indexOf("@"));
        }
        // Only addresses in the checked domain go through the avatar loader. Any other address
        // gets a fixed icon chosen from the address, and the address is written to the photo tag.
        if (mailName.contains("@189.cn")) {
            //如果mail_avatar已经设置头像，则直接返回
            String tag = (String) holder.photoView.getTag();
            // The tag records the key the photo view last showed, so rebinding the same account
            // returns without touching the avatar again.
            if (tag != null && tag.equals(avatarCacheName)) {
                return view;
            }
            holder.photoView.setTag(avatarCacheName);
            if (this.accounts.avatarLoader != null) {
                // The shared loader holds one listener, which is replaced on each bind with one
                // tied to this list's parent.
                this.accounts.avatarLoader
                        .setLoadListener(new ImageLoadCallback(this, parent));
                AvatarLoader.LoadedResultCache result = this.accounts.avatarLoader
                        .getLoadedCache(avatarCacheName);
                // A cached entry without a bitmap gets the fallback icon and no new load. With no
                // entry at all, the fallback icon shows while load() fetches the avatar.
                if (result != null) {
                    if (result.avatar != null) {
                        holder.photoView.setBackgroundDrawable(new BitmapDrawable(
                                result.avatar));
                    } else {
                        holder.photoView
                                .setBackgroundResource(MailUtils
                                        .getBusinessIconRes(avatarCacheName));
                    }
                } else {
                    holder.photoView.setBackgroundResource(MailUtils
                            .getBusinessIconRes(avatarCacheName));
                    this.accounts.avatarLoader.load(avatarCacheName);
                }
            } else {
                holder.photoView.setBackgroundResource(MailUtils
                        .getBusinessIconRes(avatarCacheName));
            }
        } else {
            //第三方邮箱
            holder.photoView.setTag(mailName);
            holder.photoView.setBackgroundResource(MailUtils
                    .getBusinessIconRes(mailName));
        }
        return view;
    }
}
