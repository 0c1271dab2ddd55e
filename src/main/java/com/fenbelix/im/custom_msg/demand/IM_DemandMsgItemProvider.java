package com.fenbelix.im.custom_msg.demand;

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

@ProviderTag(messageContent = IM_DemandMsgContent.class)
public class IM_DemandMsgItemProvider extends IContainerItemProvider.MessageProvider<IM_DemandMsgContent> {

    /**
     * Holds the Context from the most recent newView call, for use by onItemClick.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.im_ls_msg_item_demand, viewGroup, false);
        IM_ViewHolder holder = new IM_ViewHolder(view);
        // bindView reads the holder back with getTag, so every view it receives must come from
        // here.
        view.setTag(holder);
        return view;
    }

    /**
     * 数据处理、界面更新
     * @param view
     * @param i
     * @param im_demandMsgInfoContent
     * @param uiMessage
     */
    @Override
    public void bindView(View view, int i, IM_DemandMsgContent im_demandMsgInfoContent, UIMessage uiMessage) {
        // A message whose body had no "content" object has a null card, and its row is left
        // untouched.
        if (im_demandMsgInfoContent == null || im_demandMsgInfoContent.getContent() == null) {
            return;
        }
        IM_ViewHolder vh = (IM_ViewHolder) view.getTag();
        // Sent messages get the right-hand bubble, and every other direction gets the left one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            vh.itemView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            vh.itemView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        
        TextView tvTitle = (TextView) ((IM_ViewHolder) view.getTag()).getView(R.id.tv_title);
        // LinkMovementMethod makes links in the HTML title tappable.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // A null title or description is shown as empty text instead of being passed to
        // Html.fromHtml.
        tvTitle.setText(Html.fromHtml(im_demandMsgInfoContent.getContent().title == null ? "" : im_demandMsgInfoContent.getContent().title));

        TextView tvDes = (TextView) ((IM_ViewHolder) view.getTag()).getView(R.id.tv_des);
        tvDes.setText(Html.fromHtml(im_demandMsgInfoContent.getContent().des == null ? "" : im_demandMsgInfoContent.getContent().des));

        ImageView image = (ImageView) ((IM_ViewHolder) view.getTag()).getView(R.id.image);
        image.setImageURI(Uri.parse(im_demandMsgInfoContent.getContent().thumbnail));
    }


    @Override
    public Spannable getContentSummary(IM_DemandMsgContent im_demandMsgInfoContent) {
        if (im_demandMsgInfoContent != null && im_demandMsgInfoContent.getContent() != null) {
            // The conversation preview shows the raw title string, so any HTML tags in it are not
            // rendered.
            return new SpannableString(im_demandMsgInfoContent.getContent().title);
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int i, IM_DemandMsgContent im_demandMsgInfoContent, UIMessage uiMessage) {
        if (im_demandMsgInfoContent == null || im_demandMsgInfoContent.getContent() == null) {
            return;
        }

        try {
            Uri uri = Uri.parse("lsw://" + mContext.getApplicationInfo().packageName).buildUpon()
                    .appendPath("demand_details")
                    .appendQueryParameter("id", im_demandMsgInfoContent.getContent().id).build();

            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            // Logged only after the activity has started. The second argument is "100105" for the
            // BUYER app type and "200108" for any other.
            ViewEventManager.getInstance().clickEvent("BtnOpenMessage_demand_" + im_demandMsgInfoContent.getContent().id, IMManager.getAppType() == AppType.BUYER ? "100105" : "200108");
        } catch (Exception e) {
            // Any exception from building the link, starting the activity or logging lands here,
            // and the main path of the same scheme is opened instead.
            Uri uri = Uri.parse("lsw://" + mContext.getApplicationInfo().packageName).buildUpon()
                    .appendPath("main").build();
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onItemLongClick(View view, int i, IM_DemandMsgContent im_demandMsgInfoContent, UIMessage uiMessage) {
    }
}
