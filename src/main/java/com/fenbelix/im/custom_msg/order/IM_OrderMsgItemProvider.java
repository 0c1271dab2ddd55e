/*
 * Renders order messages in the chat list and opens the matching order screen when one is tapped.
 * The IM kit calls newView to inflate a card and attach an IM_ViewHolder as its tag, then bindView
 * to fill that card from an IM_OrderMsgContent. It calls getContentSummary for a one-line preview
 * and onItemClick on taps. newView also stores the Context that onItemClick uses to launch
 * activities, so newView must have run on this provider before a click is handled.
 */
package com.fenbelix.im.custom_msg.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelix.data.AppType;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.fenbelix.im.custom_msg.IM_ViewHolder;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = IM_OrderMsgContent.class)
public class IM_OrderMsgItemProvider extends IContainerItemProvider.MessageProvider<IM_OrderMsgContent> {

    /**
     * Written by newView and read by onItemClick; the most recent context passed to newView is the
     * one used.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // bindView reads the holder back from this tag, so every view it binds must have been
        // created here.
        View view = LayoutInflater.from(context).inflate(R.layout.im_ls_msg_item_demand, viewGroup, false);
        IM_ViewHolder holder = new IM_ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, IM_OrderMsgContent im_orderMsgContent, UIMessage uiMessage) {

        // A message with no decoded content leaves the view unchanged: no text, image or bubble is
        // set.
        if (im_orderMsgContent == null || im_orderMsgContent.getContent() == null) {
            return;
        }
        IM_ViewHolder vh = (IM_ViewHolder) view.getTag();
        // Outgoing messages get the right-hand bubble; any other direction gets the left-hand one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            vh.itemView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            vh.itemView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        TextView tvTitle = vh.getView(R.id.tv_title);
        // Title and description are parsed as HTML with null mapped to an empty string; this
        // movement method makes link spans in the title respond to taps.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText(Html.fromHtml(im_orderMsgContent.getContent().title == null ? "" : im_orderMsgContent.getContent().title));

        TextView tvDes = vh.getView(R.id.tv_des);
        tvDes.setText(Html.fromHtml(im_orderMsgContent.getContent().des == null ? "" : im_orderMsgContent.getContent().des));

        ImageView image = vh.getView(R.id.image);
        // Messages decoded from bytes carry "" rather than null here when the thumbnail key was
        // absent.
        image.setImageURI(Uri.parse(im_orderMsgContent.getContent().thumbnail));
    }

    @Override
    public Spannable getContentSummary(IM_OrderMsgContent im_orderMsgContent) {
        // Without content there is no preview; otherwise the title alone is the summary.
        if (im_orderMsgContent == null || im_orderMsgContent.getContent() == null) {
            return null;
        } else {
            return new SpannableString(im_orderMsgContent.getContent().title);
        }
    }

    @Override
    public void onItemClick(View view, int i, IM_OrderMsgContent im_demandMsgInfoContent, UIMessage uiMessage) {
        if (im_demandMsgInfoContent == null || im_demandMsgInfoContent.getContent() == null) {
            return;
        } else {
            try {
                Uri uri = Uri.parse("lsw://" + mContext.getApplicationInfo().packageName)
                        .buildUpon()
                        .appendPath("order_details")
                        .appendQueryParameter("id", im_demandMsgInfoContent.getContent().id)
                        .build();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                // Runs only after startActivity returns. It logs a label ending in the order id,
                // with a code chosen by whether the app type is BUYER.
                ViewEventManager.getInstance().clickEvent("BtnOpenMessage_order_"+im_demandMsgInfoContent.getContent().id, IMManager.getAppType()==AppType.BUYER?"100105":"200108");
            }catch (Exception e){
                Uri uri = Uri.parse("lsw://" + mContext.getApplicationInfo().packageName)
                        .buildUpon()
                        .appendPath("main")
                        .build();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, IM_OrderMsgContent im_demandMsgInfoContent, UIMessage uiMessage) {

    }
}
