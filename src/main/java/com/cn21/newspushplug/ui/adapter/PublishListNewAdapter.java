/*
 * Binds a list of NewsCenterEntity items to a ListView, using five row layouts chosen by each
 * entity's type field. On first use, getView inflates a layout and caches its views in a matching
 * holder class; for a recycled row it reuses the holder in the tag. It then passes the holder,
 * entity and row to the initItemType method for that type. Those methods reset leftover content,
 * fill the article slots, rewrite thumbnail URLs into sized variants for initImg, and attach click
 * listeners that open WebActivity or call back into PublishListActivity for keyword lists. The
 * activity reference is shared by every holder and listener, and clear() sets it to null, after
 * which the adapter can no longer bind rows.
 */
package com.cn21.newspushplug.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.newspushplug.activity.PublishListActivity;
import com.cn21.newspushplug.activity.WebActivity;
import com.cn21.newspushplug.dao.SubedKeywordDAO;
import com.cn21.newspushplug.dao.SubedKeywordsPushListDAO;
import com.cn21.newspushplug.entity.NewsCenterEntity;
import com.cn21.newspushplug.entity.PublishListEntity;
import com.cn21.newspushplug.entity.SubedListItemEntity;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.DownLoadImageUtil;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.cn21.newspushplug.utils.StringUtil;
import com.cn21.newspushplug.utils.content.LinearVisibleObjectCache;

import java.util.List;

public class PublishListNewAdapter extends BaseAdapter{

    /**
     * The five type constants are the values an entity's type field must hold, 0 through 4.
     * getView picks the layout and holder by them, and the ListView recycles a row only into the
     * layout of the same type.
     */
    public final static int ITEM_TYPE_1=0;
    public final static int ITEM_TYPE_2=1;
    public final static int ITEM_TYPE_3=2;
    public final static int ITEM_TYPE_4=3;
    public final static int ITEM_TYPE_5=4;
    /**
     * Returned by getViewTypeCount; Android's adapter contract requires every getItemViewType
     * result to be less than this count.
     */
    private static final int ViewTypeCount = 5;
    private final static String TAG = "PublishListAdapter";

    /**
     * Package-visible so the holder classes can reach it through their adapter field. It serves as
     * the Context for inflation and resource lookup, and as the activity that receives keyword
     * callbacks.
     */
    PublishListActivity mContext;
    /**
     * Holds the same list reference passed to the constructor or setData, read directly by
     * getCount, getItem and getView without a copy.
     */
    private List<NewsCenterEntity> mDatas;

    private LinearVisibleObjectCache<String, Bitmap> mLinearVisibleObjectCache;
    /**
     * Only stores the list and activity; rows are built later, when the ListView calls getView.
     */
    public PublishListNewAdapter(List<NewsCenterEntity> mDatas, PublishListActivity context, ListView listview){
        mLinearVisibleObjectCache = new LinearVisibleObjectCache<String, Bitmap>(60, 10);
        mContext = context;
        this.mDatas = mDatas;
    }

    /**
     * Builds the header image URL by swapping a "/o/" path segment for "/s<W>x<H>/". W is 80% of
     * the client width from ClientUtil, and H is 150 dp converted to pixels by ClientUtil.dip2px;
     * a 1080 px wide client gives W = 864, so "/s864x<H>/". A URL without "/o/" comes back
     * unchanged, so rebinding an entity whose field already holds the result changes nothing. Null
     * or empty input yields "", which makes initImg hide the image.
     */
    private String changeBigImgUrl(String imgUrl) {
        if(imgUrl != null && imgUrl.length() > 0){
            int height = 150;
            int clientWidth = ClientUtil.getClientWidth(mContext);
            //大图宽度为总宽的80%
            clientWidth = (int) (clientWidth * 0.80);
            height = ClientUtil.dip2px(mContext,  height);
            String changeSize = "s"+ clientWidth + "x" + height;
            // replaceAll takes a regular expression, but "/o/" has no special characters, so every
            // literal occurrence of it is replaced.
            imgUrl = imgUrl.replaceAll("/o/", "/" + changeSize +"/");
        }else{
            imgUrl = "";
        }
        return imgUrl;
    }

    /**
     * Replaces any existing "/s<W>x<H>/" segment with a square one 23% of the client width wide.
     * For example, 1080 px gives 248.4, truncated to "s248x248". Repeated calls give the same
     * result, which matters because the entity field is overwritten with the result on every bind.
     * A null URL comes back as "", which initImg turns into a hidden image.
     */
    private String changeUrl(String imgUrl) {
        if (imgUrl == null) {
            return "";
        }
        int clientWidth = ClientUtil.getClientWidth(mContext);
        int imgWidth = (int) (clientWidth * 0.23);
        String changeSize = "s"+imgWidth+"x"+imgWidth;
        // Only a digits-only size segment matches, so a URL with no such segment, for instance one
        // still holding "/o/", is returned unchanged.
        return imgUrl.replaceAll("/s[0-9]+x[0-9]+/", "/"+changeSize+"/");
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // entity.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0 to 4 for getView to inflate and bind a row; the value comes straight from
        // the entity's type field.
        return mDatas.get(position).type;
    }

    /**
     * Views of the history row: a time label, a header image and title, three smaller article
     * slots and three keyword labels. The adapter reference lets clearData reach mContext to
     * resolve placeholder drawables.
     */
    public class ViewHolder1{

        TextView timeTv;
        ImageView publish_bigimg;
        TextView publish_big_title;
        ImageView columnImg_1;
        TextView columnText_1;
        ImageView columnImg_2;
        TextView columnText_2;
        ImageView columnImg_3;
        TextView columnText_3;
        TextView keyword1;
        TextView keyword2;
        TextView keyword3;
        final PublishListNewAdapter adapter;

        public ViewHolder1(PublishListNewAdapter adapter){
            this.adapter=adapter;
        }

        /**
         * Runs before a recycled row is rebound, putting empty titles and placeholder drawables in
         * place of the previous entity's. The time label and keyword labels are left to the bind
         * code, which sets them itself.
         */
        public void clearData(){
            publish_big_title.setText("");
            columnText_1.setText("");
            columnText_2.setText("");
            columnText_3.setText("");
            columnImg_1.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_158"));
            columnImg_2.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_158"));
            columnImg_3.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_158"));
            publish_bigimg.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_428"));
        }
    }

    /**
     * Holds only the keyword label; the loading indicator of this layout is looked up again in
     * getView on each bind.
     */
    public class ViewHolder2{

        TextView keyword;
        final PublishListNewAdapter adapter;

        public ViewHolder2(PublishListNewAdapter adapter){
            this.adapter=adapter;
        }
    }

    /**
     * Views of the subscribed-keyword row: the keyword label, the subscribe toggle image, three
     * article slots, the "more" text and three related-keyword labels.
     */
    public class ViewHolder3{

        TextView keywordTV;
        ImageView subBtn;
        ImageView columnImg_1;
        TextView columnText_1;
        ImageView columnImg_2;
        TextView columnText_2;
        ImageView columnImg_3;
        TextView columnText_3;
        TextView moreMsgTV;
        TextView keyword1;
        TextView keyword2;
        TextView keyword3;
        final PublishListNewAdapter adapter;
        public ViewHolder3(PublishListNewAdapter adapter){
            this.adapter=adapter;
        }

        /**
         * Same reset as ViewHolder1.clearData, minus the header image and title, which this layout
         * does not hold.
         */
        public void clearData(){
            columnText_1.setText("");
            columnText_2.setText("");
            columnText_3.setText("");
            columnImg_1.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_158"));
            columnImg_2.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_158"));
            columnImg_3.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_158"));
        }
    }

    /**
     * Message label and three suggested-keyword labels. It has no clearData because initItemType4
     * overwrites the message and clearKeywords resets the labels.
     */
    public class ViewHolder4{

        TextView msg;
        TextView keyword1;
        TextView keyword2;
        TextView keyword3;
        final PublishListNewAdapter adapter;

        public ViewHolder4(PublishListNewAdapter adapter){
            this.adapter=adapter;
        }
    }

    /**
     * Time label plus a single article slot.
     */
    public class ViewHolder5{

        TextView time;
        ImageView columnImg_1;
        TextView columnText_1;
        final PublishListNewAdapter adapter;

        public ViewHolder5(PublishListNewAdapter adapter){
            this.adapter=adapter;
        }

        public void clearData(){
            columnText_1.setText("");
            columnImg_1.setImageResource(ResourceReflect.getInstance(adapter.mContext).getDrawbleRes("newpush_bglogo_158"));
        }
    }

    /**
     * Android passes back only a convertView created for the same view type, which is why the tag
     * can be cast to the holder class chosen by type without a check. For a type of 0 to 4,
     * exactly one holder variable is non-null after the first switch, and the second switch hands
     * it to the matching init method.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView:" + position);

        int type = getItemViewType(position);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder4 viewHolder4 = null;
        ViewHolder5 viewHolder5 = null;

        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            switch (type) {
            case ITEM_TYPE_1:
                // Inflated with no parent, so layout_ attributes on the layout's root are not
                // applied.
                convertView = inflater.inflate(
                        ResourceReflect.getInstance(mContext).getLayoutRes("newspush_publish_list_item"), null);
                viewHolder1 = new ViewHolder1(this);
                viewHolder1.timeTv = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_time"));
                viewHolder1.publish_bigimg = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_bigimg"));
                viewHolder1.publish_big_title = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_big_title"));
                viewHolder1.columnImg_1 = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_img_1"));
                viewHolder1.columnText_1 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_title_1"));
                viewHolder1.columnImg_2 = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_img_2"));
                viewHolder1.columnText_2 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_title_2"));
                viewHolder1.columnImg_3 = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_img_3"));
                viewHolder1.columnText_3 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_title_3"));
                viewHolder1.keyword1 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_1"));
                viewHolder1.keyword2 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_2"));
                viewHolder1.keyword3 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_3"));
                // Each holder is stored on its row so that a later getView with this recycled row
                // skips all the findViewById lookups.
                convertView.setTag(viewHolder1);
                break;
            case ITEM_TYPE_2:
                convertView = inflater.inflate(
                        ResourceReflect.getInstance(mContext).getLayoutRes("newspush_publish_list_item_2"), null);
                viewHolder2 = new ViewHolder2(this);
                viewHolder2.keyword = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("user_subed_msg"));
                convertView.setTag(viewHolder2);
                break;
            case ITEM_TYPE_3:
                convertView = inflater.inflate(
                        ResourceReflect.getInstance(mContext).getLayoutRes("newspush_publish_list_item_3"), null);
                viewHolder3 = new ViewHolder3(this);
                viewHolder3.keywordTV = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("sub_msg_item_title"));
                viewHolder3.subBtn = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_sub_img"));
                viewHolder3.columnImg_1 = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_img_1"));
                viewHolder3.columnText_1 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_title_1"));
                viewHolder3.columnImg_2 = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_img_2"));
                viewHolder3.columnText_2 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_title_2"));
                viewHolder3.columnImg_3 = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_img_3"));
                viewHolder3.columnText_3 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_title_3"));
                viewHolder3.moreMsgTV = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("more_btn_txt"));
                viewHolder3.keyword1 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_1"));
                viewHolder3.keyword2 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_2"));
                viewHolder3.keyword3 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_3"));
                convertView.setTag(viewHolder3);
                break;
            case ITEM_TYPE_4:
                convertView = inflater.inflate(
                        ResourceReflect.getInstance(mContext).getLayoutRes("newspush_publish_list_item_4"), null);
                viewHolder4 = new ViewHolder4(this);
                viewHolder4.msg = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("notify_txt"));
                viewHolder4.keyword1 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_1"));
                viewHolder4.keyword2 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_2"));
                viewHolder4.keyword3 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("keyword_3"));
                convertView.setTag(viewHolder4);
                break;
            case ITEM_TYPE_5:
                convertView = inflater.inflate(
                        ResourceReflect.getInstance(mContext).getLayoutRes("newspush_publish_list_item_5"), null);
                viewHolder5 = new ViewHolder5(this);
                viewHolder5.time = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_time"));
                viewHolder5.columnImg_1 = (ImageView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_img_1"));
                viewHolder5.columnText_1 = (TextView) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publish_item_title_1"));
                convertView.setTag(viewHolder5);
                break;
            default:
                break;
            }
        }else {
            switch (type) {
            case ITEM_TYPE_1:
                viewHolder1 = (ViewHolder1) convertView.getTag();
                break;
            case ITEM_TYPE_2:
                viewHolder2 = (ViewHolder2) convertView.getTag();
                break;
            case ITEM_TYPE_3:
                viewHolder3 = (ViewHolder3) convertView.getTag();
                break;
            case ITEM_TYPE_4:
                viewHolder4 = (ViewHolder4) convertView.getTag();
                break;
            case ITEM_TYPE_5:
                viewHolder5 = (ViewHolder5) convertView.getTag();
                break;
            default:
                break;
            }
        }

        // Binding runs on every call, fresh or recycled, so each init method must overwrite or
        // reset everything an earlier entity could have set on the row.
        NewsCenterEntity entity = mDatas.get(position);
        switch (type) {
        case ITEM_TYPE_1:
            initItemType1(viewHolder1, entity, convertView);
            break;
        case ITEM_TYPE_2:
            initItemType2(viewHolder2, entity);
            // Looked up on each bind because ViewHolder2 does not keep it. Both visibility
            // branches are set because a recycled row may carry the other state.
            View loadingView = convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("loading"));
            if(entity.loading){
                loadingView.setVisibility(View.VISIBLE);
            }else {
                loadingView.setVisibility(View.GONE);
            }
            break;
        case ITEM_TYPE_3:
            initItemType3(viewHolder3, entity, convertView);
            break;
        case ITEM_TYPE_4:
            initItemType4(viewHolder4, entity);
            break;
        case ITEM_TYPE_5:
            initItemType5(viewHolder5, entity, convertView);
            break;
        default:
            break;
    }
        return convertView;
    }

    /**
     * Fills the history row: entry 0 of historyEntity.entities becomes the header with time, title
     * and large image, entries 1 to 3 fill the three columns, and any further entries are ignored.
     * With no historyEntity the method returns before clearData, so the row keeps whatever it
     * showed before.
     */
    private void initItemType1(ViewHolder1 viewHolder1, NewsCenterEntity entity, View convertView) {
        if(entity.historyEntity == null){
            return;
        }
        viewHolder1.clearData();
        List<PublishListEntity> entities = entity.historyEntity.entities;

        RelativeLayout column_1 = (RelativeLayout) convertView.findViewById(ResourceReflect
                .getInstance(mContext).getIdRes("column_1"));
        RelativeLayout column_2 = (RelativeLayout) convertView.findViewById(ResourceReflect
                .getInstance(mContext).getIdRes("column_2"));
        RelativeLayout column_3 = (RelativeLayout) convertView.findViewById(ResourceReflect
                .getInstance(mContext).getIdRes("column_3"));

        // All three columns are hidden first. With, say, three entries, only columns 1 and 2 are
        // shown again and column 3 stays hidden. The header is never hidden, so an empty list
        // leaves it with the placeholder image and empty title from clearData.
        column_1.setVisibility(View.GONE);
        column_2.setVisibility(View.GONE);
        column_3.setVisibility(View.GONE);

        for (int i = 0; i < entities.size() && i < 4; i++) {
            PublishListEntity publishListEntity = entities.get(i);
            switch (i) {

            case 0:
                RelativeLayout bigLayout = (RelativeLayout) convertView.findViewById(ResourceReflect
                        .getInstance(mContext).getIdRes("publis_big_column"));
                itemOnclick(bigLayout, publishListEntity);
                viewHolder1.timeTv.setText(getTime(publishListEntity));
                viewHolder1.publish_big_title.setText(""+publishListEntity.title);
                // The rewritten URL is stored back into the entity, so later binds start from the
                // already sized URL. changeBigImgUrl leaves that URL as it is because it no longer
                // contains "/o/".
                publishListEntity.thumbImgUrl = changeBigImgUrl(publishListEntity.thumbImgUrl);
                Log.d(TAG, "大图链接："+publishListEntity.thumbImgUrl);
                initImg(viewHolder1.publish_bigimg, publishListEntity.thumbImgUrl);
                break;

            case 1:
                column_1.setVisibility(View.VISIBLE);
                itemOnclick(column_1, publishListEntity);
                viewHolder1.columnText_1.setText(""+publishListEntity.title);
                // Columns use the square size from changeUrl instead; the result likewise replaces
                // the entity field.
                publishListEntity.thumbImgUrl = changeUrl(publishListEntity.thumbImgUrl);
                initImg(viewHolder1.columnImg_1, publishListEntity.thumbImgUrl);
                break;

            case 2:
                column_2.setVisibility(View.VISIBLE);
                itemOnclick(column_2, publishListEntity);
                viewHolder1.columnText_2.setText(""+publishListEntity.title);
                publishListEntity.thumbImgUrl = changeUrl(publishListEntity.thumbImgUrl);
                initImg(viewHolder1.columnImg_2, publishListEntity.thumbImgUrl);
                break;

            case 3:
                column_3.setVisibility(View.VISIBLE);
                itemOnclick(column_3, publishListEntity);
                viewHolder1.columnText_3.setText(""+publishListEntity.title);
                publishListEntity.thumbImgUrl = changeUrl(publishListEntity.thumbImgUrl);
                initImg(viewHolder1.columnImg_3, publishListEntity.thumbImgUrl);
                break;

            default:
                break;
            }
        }
        // A non-null relatedKeywords shows the no_keyword_notify view and fills up to three
        // keyword labels; null hides that view. For example, "a,b,c,d" binds a, b and c and drops
        // d, while "a" binds only the first label.
        if (entity.historyEntity.relatedKeywords != null) {
            convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("no_keyword_notify"))
            .setVisibility(View.VISIBLE);
            String[] split = entity.historyEntity.relatedKeywords.split(",");
            // Cleared first because fewer than three keywords leave the later labels unbound, and
            // a recycled row would otherwise keep the previous text and listener there.
            clearKeywords(viewHolder1.keyword1, viewHolder1.keyword2, viewHolder1.keyword3);
            for (int i = 0; i < split.length && i < 3; i++) {
                String keyword = split[i];
                switch (i) {
                case 0:
                    keywordOnclick(keyword, viewHolder1.keyword1);
                    break;
                case 1:
                    keywordOnclick(keyword, viewHolder1.keyword2);
                    break;
                case 2:
                    keywordOnclick(keyword, viewHolder1.keyword3);
                    break;
                default:
                    break;
                }
            }
        }else {
            convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("no_keyword_notify"))
            .setVisibility(View.GONE);
        }
    }

    /**
     * A null keyword leaves the label as it was, which on a recycled row is the previous entity's
     * keyword.
     */
    private void initItemType2(ViewHolder2 viewHolder, NewsCenterEntity entity) {
        if(entity.keyword != null)
            viewHolder.keyword.setText(entity.keyword);
    }

    /**
     * Fills the subscribed-keyword row: the keyword label and subscribe toggle, up to three
     * articles from subedListEntity.Rows, and either related keywords or a "more" link. Returns
     * without touching the row when subedListEntity is null.
     */
    private void initItemType3(ViewHolder3 viewHolder, NewsCenterEntity entity,
            View convertView) {
        if(entity.subedListEntity==null)
            return;
        viewHolder.clearData();
        final String keyword = entity.subedListEntity.keyword;
        viewHolder.keywordTV.setText(keyword);
        final ImageView subBtn = viewHolder.subBtn;
        // The toggle image reflects the stored subscription at bind time: a subscribed keyword
        // shows newspush_canclebook, otherwise newspush_book. A new SubedKeywordDAO is built for
        // each check.
        if(new SubedKeywordDAO(mContext).hasSubedKeywordEntity(keyword))
            subBtn.setImageResource(ResourceReflect.getInstance(mContext)
                    .getDrawbleRes("newspush_canclebook"));
        else
            subBtn.setImageResource(ResourceReflect.getInstance(mContext)
                    .getDrawbleRes("newspush_book"));
        // Each bind replaces the old listener with a new one that captures this row's keyword and
        // button. The click rereads the database instead of the image, so the action follows
        // stored state. A subscribed keyword is deleted and the icon becomes newspush_book;
        // otherwise the keyword is inserted, DeleteKeywordsPushDBEntity is called with it, and the
        // icon becomes newspush_canclebook.
        subBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(new SubedKeywordDAO(mContext).hasSubedKeywordEntity(keyword)) {
                    subBtn.setImageResource(ResourceReflect.getInstance(mContext)
                            .getDrawbleRes("newspush_book"));
                    new SubedKeywordDAO(mContext).DeleteSubedKeywordEntity(keyword);
                }
                else {
                    subBtn.setImageResource(ResourceReflect.getInstance(mContext)
                            .getDrawbleRes("newspush_canclebook"));
                    new SubedKeywordDAO(mContext).InsertSubedKeywordEntity(keyword);
                    new SubedKeywordsPushListDAO(mContext)
                    .DeleteKeywordsPushDBEntity(keyword);
                }
            }
        });

        RelativeLayout column_1 = (RelativeLayout) convertView.findViewById(ResourceReflect
                .getInstance(mContext).getIdRes("column_1"));
        RelativeLayout column_2 = (RelativeLayout) convertView.findViewById(ResourceReflect
                .getInstance(mContext).getIdRes("column_2"));
        RelativeLayout column_3 = (RelativeLayout) convertView.findViewById(ResourceReflect
                .getInstance(mContext).getIdRes("column_3"));

        // Hidden first for the same reason as in initItemType1; here rows 0 to 2 map directly to
        // columns 1 to 3, and further rows are ignored.
        column_1.setVisibility(View.GONE);
        column_2.setVisibility(View.GONE);
        column_3.setVisibility(View.GONE);

        List<SubedListItemEntity> rows = entity.subedListEntity.Rows;
        for (int i = 0; i < rows.size() && i < 3; i++) {
            SubedListItemEntity subedListItemEntity = rows.get(i);
            switch (i) {
            case 0:
                column_1.setVisibility(View.VISIBLE);
                itemOnclick(column_1, subedListItemEntity);
                viewHolder.columnText_1.setText(""+subedListItemEntity.title);
                // firstPicUrl is overwritten with the square-size URL, just as thumbImgUrl is for
                // history entries.
                subedListItemEntity.firstPicUrl = changeUrl(subedListItemEntity.firstPicUrl);
                initImg(viewHolder.columnImg_1, subedListItemEntity.firstPicUrl);
                break;

            case 1:
                column_2.setVisibility(View.VISIBLE);
                itemOnclick(column_2, subedListItemEntity);
                viewHolder.columnText_2.setText(""+subedListItemEntity.title);
                subedListItemEntity.firstPicUrl = changeUrl(subedListItemEntity.firstPicUrl);
                initImg(viewHolder.columnImg_2, subedListItemEntity.firstPicUrl);
                break;

            case 2:
                column_3.setVisibility(View.VISIBLE);
                itemOnclick(column_3, subedListItemEntity);
                viewHolder.columnText_3.setText(""+subedListItemEntity.title);
                subedListItemEntity.firstPicUrl = changeUrl(subedListItemEntity.firstPicUrl);
                initImg(viewHolder.columnImg_3, subedListItemEntity.firstPicUrl);
                break;

            default:
                break;
            }
        }
        // The two branches are exclusive. With related keywords, the keyword area shows and
        // more_btn is hidden. Without them, more_btn shows text naming the keyword, and a click on
        // it opens that keyword's list through the activity.
        if (entity.subedListEntity.relatedKeywords != null) {
            convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("no_keyword_notify"))
            .setVisibility(View.VISIBLE);
            convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("more_btn")).setVisibility(View.GONE);
            String[] split = entity.subedListEntity.relatedKeywords.split(",");
            // Cleared before filling so that slots beyond the split count stay blank and inert on
            // a recycled row.
            clearKeywords(viewHolder.keyword1, viewHolder.keyword2, viewHolder.keyword3);
            for (int i = 0; i < split.length && i < 3; i++) {
                String subKeyword = split[i];
                switch (i) {
                case 0:
                    keywordOnclick(subKeyword, viewHolder.keyword1);
                    break;
                case 1:
                    keywordOnclick(subKeyword, viewHolder.keyword2);
                    break;
                case 2:
                    keywordOnclick(subKeyword, viewHolder.keyword3);
                    break;
                default:
                    break;
                }
            }
        }else {
            convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("no_keyword_notify"))
            .setVisibility(View.GONE);
            convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("more_btn")).setVisibility(View.VISIBLE);
            viewHolder.moreMsgTV.setText("点击查看更多【"+keyword+"】的资讯");
            viewHolder.moreMsgTV.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mContext.openKeywordList(keyword);
                }
            });
        }
        // Wired on every bind whichever branch ran, and also opens the keyword list through the
        // activity.
        convertView.findViewById(ResourceReflect.getInstance(mContext).getIdRes("more_news")).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.openKeywordList(keyword);
            }
        });
    }

    /**
     * Shows a no-news message naming the keyword, plus up to three suggested keywords split from
     * relatedKeywords. This type expects relatedKeywords to be non-null, since it is split without
     * a check.
     */
    private void initItemType4(ViewHolder4 viewHolder, NewsCenterEntity entity) {
        if(entity.subedListEntity==null)
            return;
        viewHolder.msg.setText("对不起，暂无关于【"+entity.subedListEntity.keyword+"】的资讯，推荐您订阅：");
        String[] split = entity.subedListEntity.relatedKeywords.split(",");
        clearKeywords(viewHolder.keyword1, viewHolder.keyword2, viewHolder.keyword3);
        for (int i = 0; i < split.length && i < 3; i++) {
            String subKeyword = split[i];
            switch (i) {
            case 0:
                keywordOnclick(subKeyword, viewHolder.keyword1);
                break;
            case 1:
                keywordOnclick(subKeyword, viewHolder.keyword2);
                break;
            case 2:
                keywordOnclick(subKeyword, viewHolder.keyword3);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Binds one article, the first of historyEntity.entities, into column_1 together with its
     * time. historyEntity must be non-null and the list non-empty, because get(0) throws
     * IndexOutOfBoundsException on an empty list. column_1 is made visible on each bind, and
     * nothing in this type hides it.
     */
    private void initItemType5(ViewHolder5 viewHolder, NewsCenterEntity entity,
            View convertView) {
        viewHolder.clearData();
        RelativeLayout column_1 =  (RelativeLayout) convertView.findViewById(ResourceReflect
                .getInstance(mContext).getIdRes("column_1"));
        column_1.setVisibility(View.VISIBLE);
        PublishListEntity publishListEntity = entity.historyEntity.entities.get(0);
        viewHolder.time.setText(getTime(publishListEntity));
        itemOnclick(column_1, publishListEntity);
        viewHolder.columnText_1.setText(""+publishListEntity.title);
        publishListEntity.thumbImgUrl = changeUrl(publishListEntity.thumbImgUrl);
        initImg(viewHolder.columnImg_1, publishListEntity.thumbImgUrl);
    }

    /**
     * 时间格式转换：取version第4至12位，按两位一组格式化为 xx-xx xx:xx
     */
    private  String getTime(PublishListEntity entity){
        // version must be at least 12 characters long, or substring throws
        // StringIndexOutOfBoundsException. For a version whose characters 4 to 11 are "12345678"
        // the result is "12-34 56:78". Using subSequence for the second group makes no difference,
        // since %s formats it through toString.
        String time = entity.version.substring(4, 12);
        return String.format("%s-%s %s:%s", time.substring(0, 2), time.subSequence(2, 4),
                time.substring(4, 6), time.substring(6, 8));
    }
    @Override
    public int getViewTypeCount() {
        return ViewTypeCount;
    }

    /**
     * After this call both the context and the cache are null. Every bind path, image load and
     * click listener reads mContext, so the adapter must not be asked for views or receive clicks
     * afterwards.
     */
    public void clear(){
        //容器进行清空
        mLinearVisibleObjectCache.clear();
        mLinearVisibleObjectCache = null;
        mContext = null;
    }
    /**
     * Makes the view visible and hands it, with the URL, to a new DownLoadImageUtil's
     * seekImgCache. A null or empty URL hides the view instead. Setting VISIBLE is needed because
     * a recycled row may have had this image hidden by an earlier empty URL.
     */
    private void initImg(final ImageView image,final String url){

        if (url!=null&&url.length()>0) {
            image.setVisibility(View.VISIBLE);
            DownLoadImageUtil down =new DownLoadImageUtil(mContext);
            down.seekImgCache(image, url);
        }else {
            image.setVisibility(View.GONE);
        }

    }

    /**
     * Opens WebActivity with a Bundle stored under the extra key "bundle", carrying articleId, the
     * article URL as passed through StringUtil.changeArticleUrl, and the title. The entity is
     * captured at bind time, so a click uses it even if the list has changed since.
     */
    private void itemOnclick(RelativeLayout column,
            final PublishListEntity entity) {

        column.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("articleId", entity.articleId);
                bundle.putString("articleUrl", StringUtil.changeArticleUrl(entity.articleUrl));
                bundle.putString("title", entity.title);
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Same as the PublishListEntity overload but without articleId; only the URL and title of this
     * entity type are passed.
     */
    private void itemOnclick(RelativeLayout column,
            final SubedListItemEntity entity){

        column.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("articleUrl", StringUtil.changeArticleUrl(entity.articleUrl));
                bundle.putString("title", entity.title);
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sets the label and a listener that asks the activity for the keyword's list only on the
     * first click. With clickCount at 0, the test "0 < 1" passes and the count becomes 1, so every
     * later click fails the test. The counter lives in the listener, so a rebind creates a fresh
     * listener and the label can fire once more.
     */
    private void keywordOnclick(final String keyword,TextView keywordTV){
        keywordTV.setText(keyword);
        keywordTV.setOnClickListener(new OnClickListener() {

            private int clickCount=0;
            @Override
            public void onClick(View v) {
                Log.d(TAG, "订阅--"+keyword);
                if(clickCount++<1){
                    getKeywordList(keyword);
                }

            }
        });
    }

    /**
     * Blanks the three labels and drops their listeners, so unused slots neither show nor act on a
     * previous row's keywords.
     */
    private void clearKeywords(TextView k1, TextView k2, TextView k3){
        for (TextView k : new TextView[]{k1, k2, k3}) {
            k.setText("");
            k.setOnClickListener(null);
        }
    }

    /**
     * Forwards to the activity; the keyword listeners call it after their one-click guard.
     */
    final void getKeywordList(String keyword){
        mContext.getKeywordList(keyword);
    }

    /**
     * Replaces only the list reference; nothing here notifies the ListView, so the caller must
     * call notifyDataSetChanged for the rows to reflect the new list.
     */
    public void setData(List<NewsCenterEntity> mDatas2) {
        mDatas = mDatas2;
    }


}
