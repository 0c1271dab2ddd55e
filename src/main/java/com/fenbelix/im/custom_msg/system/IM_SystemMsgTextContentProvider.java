/*
 * Shows a custom rich-text system message as a chat bubble and gives its summary text to the chat
 * kit. newView inflates the item layout and stores an IM_ViewHolder as the view's tag. bindView
 * reads that tag back, so it relies on newView having built the view. bindView then picks the
 * bubble side and renders the message text as HTML. getContentSummary runs the same HTML
 * conversion to build the preview text.
 */
package com.fenbelix.im.custom_msg.system;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelix.im.custom_msg.IM_ViewHolder;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Description:文字留言
 */
@ProviderTag(messageContent = IM_SystemMsgTextContent.class)
public class IM_SystemMsgTextContentProvider extends IContainerItemProvider.MessageProvider<IM_SystemMsgTextContent> {
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // Passing false keeps the inflated view detached, so the chat kit can add it to the list
        // itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.im_ls_msg_item_system_text_content, viewGroup, false);
        IM_ViewHolder imViewHolder = new IM_ViewHolder(contentView);
        contentView.setTag(imViewHolder);
        return contentView;
    }

    @Override
    public void bindView(View v, int position, IM_SystemMsgTextContent content, UIMessage message) {
        // A missing message or payload leaves the view as it is and skips the rest of the binding.
        if (content == null || content.getContent() == null) {
            return;
        }
        IM_ViewHolder vh = (IM_ViewHolder) v.getTag();
        // Messages this user sent get the right-hand bubble, and every other direction gets the
        // left-hand one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            vh.itemView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            vh.itemView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }
        TextView txt = (TextView) vh.getView(R.id.text);
        // The link movement method makes links parsed from the HTML respond to taps inside the
        // TextView.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(Html.fromHtml(content.getContent().text));
    }

    @Override
    public Spannable getContentSummary(IM_SystemMsgTextContent content) {
        // Returns null when the message or its payload is missing, so callers must handle a
        // missing summary.
        if (content != null && content.getContent() != null) {
            return new SpannableString(Html.fromHtml(content.getContent().text));
        } else {
            return null;
        }
    }

    /**
     * Taps on the bubble are ignored here, but taps on links inside the text still go to the
     * TextView.
     */
    @Override
    public void onItemClick(View view, int position, IM_SystemMsgTextContent content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, IM_SystemMsgTextContent content, UIMessage message) {
    }
}
