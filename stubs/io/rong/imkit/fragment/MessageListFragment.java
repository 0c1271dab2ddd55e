/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the message list of one
 * conversation, named by the rong://<package>/conversation/<type>?targetId= Uri given to setUri.
 * Built in code: a ListView whose rows show the sender's name over the view that the provider
 * registered for the message's type makes (newView) and fills (bindView). Taps and long taps go
 * to the ConversationBehaviorListener first, then to the provider; a tap on the name is a tap on
 * the sender's portrait. Showing the conversation marks it read; while it shows, a message received
 * in it shows at once.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageListFragment extends Fragment {
    private static final int MAX_MESSAGES = 500;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private final List<UIMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;
    private ListView mListView;
    private final RongIMClient.OnReceiveMessageListener mReceiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == mConversationType && message.getTargetId().equals(mTargetId)) {
                refresh();
            }
            return false;
        }
    };

    public void setUri(Uri uri) {
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
    }

    protected Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    protected String getTargetId() {
        return mTargetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(getContext());
        mListView.setDivider(null);
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        onAddInputView(root);
        return root;
    }

    /** Room for the input of a conversation one can write to; the list alone has none. */
    protected void onAddInputView(LinearLayout root) {
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addOnReceiveMessageListener(mReceiveListener);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.removeOnReceiveMessageListener(mReceiveListener);
        super.onPause();
    }

    /** Reloads the conversation's messages, oldest at the top, and marks them read. */
    protected void refresh() {
        RongIM.getInstance().getRongIMClient().getLatestMessages(mConversationType, mTargetId, MAX_MESSAGES,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        mMessages.clear();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            mMessages.add(UIMessage.obtain(messages.get(i)));
                        }
                        mAdapter.notifyDataSetChanged();
                        mListView.setSelection(mMessages.size() - 1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        RongIM.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId);
    }

    private static class RowHolder {
        IContainerItemProvider.MessageProvider provider;
        TextView nameView;
        View contentView;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessage().getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final UIMessage uiMessage = getItem(position);
            final Message message = uiMessage.getMessage();
            final MessageContent content = uiMessage.getContent();
            final IContainerItemProvider.MessageProvider provider =
                    content == null ? null : RongIM.getMessageTemplate(content.getClass());

            RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag();
            LinearLayout row;
            if (holder != null && holder.provider == provider && provider != null) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        context.getResources().getDisplayMetrics());
                row.setPadding(padding, padding, padding, padding);
                holder = new RowHolder();
                holder.provider = provider;
                holder.nameView = new TextView(context);
                holder.nameView.setTextColor(Color.GRAY);
                row.addView(holder.nameView);
                holder.contentView = provider != null ? provider.newView(context, row) : new TextView(context);
                row.addView(holder.contentView);
                row.setTag(holder);
            }
            row.setGravity(uiMessage.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);

            final UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            holder.nameView.setText(sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(context, message.getConversationType(), senderInfo(sender, message));
                    }
                }
            });
            holder.nameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    return listener != null
                            && listener.onUserPortraitLongClick(context, message.getConversationType(), senderInfo(sender, message));
                }
            });

            if (provider != null) {
                provider.bindView(holder.contentView, position, content, uiMessage);
            } else {
                ((TextView) holder.contentView).setText("[" + message.getObjectName() + "]");
            }
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if ((listener == null || !listener.onMessageClick(context, v, message)) && provider != null) {
                        provider.onItemClick(v, position, content, uiMessage);
                    }
                }
            });
            holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if ((listener == null || !listener.onMessageLongClick(context, v, message)) && provider != null) {
                        provider.onItemLongClick(v, position, content, uiMessage);
                    }
                    return true;
                }
            });
            return row;
        }
    }

    private static UserInfo senderInfo(UserInfo sender, Message message) {
        return sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null);
    }
}
