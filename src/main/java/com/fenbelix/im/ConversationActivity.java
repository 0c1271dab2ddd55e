package com.fenbelix.im;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbelix.data.AppType;
import com.fenbelix.data.im.IMStore;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.custom_msg.item.IM_ItemMsgInfoContent;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ConversationActivity extends AppCompatActivity implements RongIM.ConversationBehaviorListener {
  private static final String PAGE_CODE = "100105";

  private String mTargetId;
  private String mTargetIds;
  private Conversation.ConversationType mConversationType;
  /**
   * Lets the send listener flush cached messages only on the first outgoing message of this
   * activity instance.
   */
  private boolean isFirstSend = true;
  private View titleBarLayout;
  /**
   * Static, so a false value set anywhere suppresses the demand footer for every conversation
   * loaded until some instance reaches onStop.
   */
  public static boolean isShowDemandView = true;
  /**
   * Set from the title parameter or by getTitleBarFootData, and read by the footer click to build
   * the demand_details link.
   */
  public String demandId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.im_conversation_activity);
    ViewEventManager.getInstance().pagerInEvent(null,PAGE_CODE);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (toolbar != null){
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onBackPressed();
        }
      });
    }
    String title = "会话";
    Intent intent = getIntent();
    if (intent != null){
      Uri data = intent.getData();
      if (data != null){
        // Example: a decoded title of "Alice&D42" gives the title "Alice" and demandId "D42"; a
        // raw ampersand would end the query parameter, so it has to arrive encoded and
        // getQueryParameter decodes it.
        String titleAndDemandId = data.getQueryParameter("title");
        if (!TextUtils.isEmpty(titleAndDemandId)) {
          // Only the first two pieces are used; any further pieces are ignored.
          String[] split = titleAndDemandId.split("&");
          title = split[0];
          if (split.length > 1) {
            demandId = split[1];
          }
        }
        // Push launches are logged per app type; for example targetId "u1" and title "Alice"
        // produce "target_u1_title_Alice".
        boolean push = data.getBooleanQueryParameter("push", false);
        if (push) {
          String targetId = data.getQueryParameter("targetId");
          String params = "target_" + targetId + "_title_" + title;
          if(IMManager.getAppType() == AppType.BUYER){
            ViewEventManager.getInstance().imBuyerLog(params);
          } else{
            ViewEventManager.getInstance().imSellerLog(params);
          }
        }
      }
    }

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
    }

    // init must run before getIntentDate, because the footer lookups it starts end in
    // showTitleBarView, which reads titleBarLayout.
    init();
    getIntentDate(intent);
  }

  private void init() {
    titleBarLayout = findViewById(R.id.title_bar_foot);
    titleBarLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        try{
          Uri uri = Uri.parse("lsw://" + getApplicationInfo().packageName)
              .buildUpon()
              .appendPath("demand_details")
              .appendQueryParameter("id", demandId)
              .build();
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(intent);
          ViewEventManager.getInstance().clickEvent("BtnGoDemand_" + demandId,
                                                    IMManager.getAppType() == AppType.BUYER ? "100107"
                                                        : "200108");
        } catch(ActivityNotFoundException e){}
      }
    });
  }

  /**
   * 加载会话页面
   */
  private void getIntentDate(Intent intent) {
    // Unlike onCreate, this does not check getData for null, so the activity needs an intent with
    // a data URI or it throws here.
    mTargetId = intent.getData().getQueryParameter("targetId");
    mTargetIds = intent.getData().getQueryParameter("targetIds");

    // The upper-cased last path segment must name a ConversationType constant, e.g.
    // ".../conversation/private" gives PRIVATE; any other value makes valueOf throw.
    mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
    enterFragment(mConversationType, mTargetId);

    // A demand id from the title takes priority; the history lookup runs only when there is none
    // and the footer is still enabled.
    if(!TextUtils.isEmpty(demandId) && isShowDemandView){
      getTitleBarFootData(demandId);
    } else if(isShowDemandView){
      String filter = "LS:ItemMsg";
      // Always queries the PRIVATE conversation with the target, whatever mConversationType is,
      // using the filter string, -1 as the starting message id and a count of 1.
      RongIM.getInstance().getRongIMClient().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                                                                mTargetId,
                                                                filter,
                                                                -1,
                                                                1,
                                                                new RongIMClient.ResultCallback<List<Message>>() {
                                                                        @Override public void onSuccess(List<Message> messages) {
                                                                          if(messages != null && messages.size() > 0){
                                                                            Message message = messages.get(0);
                                                                            long sentTime = message.getSentTime();
                                                                            long currentTime = System.currentTimeMillis();
                                                                            // The window is 86,400,000 ms: a message sent 23
                                                                            // hours ago fills the footer, one sent 25 hours ago
                                                                            // does not.
                                                                            if(currentTime - sentTime < 24 * 60 * 60 * 1000){
                                                                              MessageContent content = message.getContent();
                                                                              if(content instanceof IM_ItemMsgInfoContent){
                                                                                IM_ItemMsgInfoContent msgInfoContent = (IM_ItemMsgInfoContent) content;
                                                                                // The demand id is taken from the item content's
                                                                                // extra field; an empty value is dropped by
                                                                                // getTitleBarFootData.
                                                                                String demandId = msgInfoContent.getContent().extra;
                                                                                getTitleBarFootData(demandId);
                                                                              }
                                                                            }
                                                                          }
                                                                          }

                                                                        // A failed history lookup only means no footer is
                                                                        // shown.
                                                                        @Override public void onError(RongIMClient.ErrorCode e) {
                                                                          }
                                                                        });
    }
  }

  private void getTitleBarFootData(String demandId) {
    // Storing the id here makes the footer click open the same demand whose details are shown.
    if(!TextUtils.isEmpty(demandId)){
      this.demandId = demandId;
      IMStore.getInstance().getDemandBaseInfo(this.demandId, new Subscriber<String>() {
                                          @Override public void onCompleted() {
                                          }

                                          @Override public void onError(Throwable e) {
                                          }

                                          // The footer is shown only for a response with code 200;
                                          // malformed JSON or a missing field is printed and
                                          // leaves the footer as it was.
                                          @Override public void onNext(String s) {
                                            try {
                                              JSONObject jsonObject = new JSONObject(s);
                                              int code = jsonObject.getInt("code");
                                              if(code == 200){
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                showTitleBarView(data);
                                              }
                                            } catch(JSONException e){
                                              e.printStackTrace();
                                            }
                                          }
                                        });
    }
  }

  @Override protected void onStop() {
    super.onStop();
    // Re-enables the demand footer for the next conversation opened.
    isShowDemandView = true;
  }

  private void showTitleBarView(JSONObject data) throws JSONException {
    // Uses only the first image; an empty imgPathList leaves the image untouched, and
    // setVisibility comes last so a missing key aborts before the footer is made visible.
    ImageMessageView view = (ImageMessageView ) titleBarLayout.findViewById(R.id.iv_demand_item_image);
    JSONArray imgPathList = data.getJSONArray("imgPathList");
    if(imgPathList.length() > 0){
      String url = imgPathList.getString(0);
      view.setImageURI(url);
    }
    TextView textView = (TextView)titleBarLayout.findViewById(R.id.tv_demand_id);
    String demandId = data.getString("demandId");
    textView.setText(demandId);
    textView = (TextView)titleBarLayout.findViewById(R.id.tv_demand_title);
    String title = data.getString("title");
    textView.setText(title);
    textView = (TextView)titleBarLayout.findViewById(R.id.tv_demand_time);
    String publishTimeText = data.getString("publishTimeText");
    textView.setText(publishTimeText);
    Button button = (Button)titleBarLayout.findViewById(R.id.btn_demand_status);
    String statusText = data.getString("statusText");
    button.setText(statusText);
    titleBarLayout.setVisibility(View.VISIBLE);
  }

  /**
   * 加载会话Fragment
   */
  private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
    if(mConversationType == Conversation.ConversationType.SYSTEM){
      MessageListFragment fragment = new MessageListFragment();
      Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
          .appendPath("conversation")
          .appendPath(mConversationType.getName().toLowerCase())
          .appendQueryParameter("targetId", mTargetId)
          .build();
      fragment.setUri(uri);
      // The fragment is added only when the container is empty, so a fragment restored with a
      // recreated activity is kept and the new one is discarded.
      if (getSupportFragmentManager().findFragmentById(R.id.conversation) == null) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversation, fragment);
        transaction.commit();
      }
    } else{
      ConversationFragment fragment = new ConversationFragment();
      Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
          .appendPath("conversation")
          .appendPath(mConversationType.getName().toLowerCase())
          .appendQueryParameter("targetId", mTargetId)
          .build();
      fragment.setUri(uri);
      if (getSupportFragmentManager().findFragmentById(R.id.conversation) == null) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversation, fragment);
        transaction.commit();
      }
    }
    // Replaces the IMManager send listener each time a fragment is entered; messages pass through
    // unchanged, and the only side effect is flushing the cache for the target on the first send.
    IMManager.setSendMessageListener(new RongIM.OnSendMessageListener() {
      @Override public Message onSend(Message message) {
        if(isFirstSend){
          isFirstSend = false;
          IMManager.sendCacheMessage(message.getTargetId());
        }
        return message;
      }

      @Override public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
        return false;
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Registering on every resume makes the most recently resumed conversation screen receive the
    // kit's click callbacks.
    RongIM.setConversationBehaviorListener(this);
  }

  @Override
  public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
    // The shop opens only when the app type is not seller, the portrait is not the current user's
    // and the conversation is not SYSTEM; any exception, such as a null userInfo, returns false.
    boolean res = false;
    try {
      int appType = IMManager.getAppType();
      if (appType != AppType.SELLER && !IMManager.getCurrentUserId().equals(userInfo.getUserId()) &&
          conversationType != Conversation.ConversationType.SYSTEM) {
        try {
          Uri uri = Uri.parse("lsw://" + context.getApplicationInfo().packageName).buildUpon()
              .appendPath("shop")
              .appendQueryParameter("imUserId", userInfo.getUserId())
              .appendQueryParameter("isImInto", "true")
              .build();
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          context.startActivity(intent);
          // Reported as handled only when the shop activity actually started.
          res = true;
        } catch (ActivityNotFoundException e) {
        }
      }
    }catch (Exception e){
      return false;
    }
    return res;
  }

  @Override public boolean onUserPortraitLongClick(Context context,
      Conversation.ConversationType conversationType, UserInfo userInfo) {
    return false;
  }

  @Override
  public boolean onMessageClick(Context context, View view, Message message) {
    MessageContent messageContent = message.getContent();
    boolean res = false;
    // Image messages open PhotoActivity with the local URI, falling back to the remote one, plus
    // the thumbnail; every other message returns false.
    if (messageContent instanceof ImageMessage) {
      ImageMessage imageMessage = (ImageMessage) messageContent;
      Intent intent = new Intent(context, PhotoActivity.class);
      Uri uri = imageMessage.getLocalUri();
      if(uri == null){
         uri = imageMessage.getRemoteUri();
      }
      Uri thumUri = imageMessage.getThumUri();
      intent.putExtra("photo", uri);
      intent.putExtra("thumbnail", thumUri);
      context.startActivity(intent);
      res = true;
    }
    return res;
  }

  @Override public boolean onMessageLinkClick(Context context, String s) {
    final String PATH_SUFFIX = ".html";
    final String PATH_ITEM = "item";
    final String PATH_DEMAND = "demand";
    final String PATH_SHOP = "shop";
    final String PATH_ITEM_DETAILS = "item_details";
    final String PATH_DEMAND_DETAILS = "demand_details";

    // Logging happens before parsing, so every link click is recorded, including ones this method
    // does not handle.
    if (IMManager.getAppType() == AppType.BUYER) {
      ViewEventManager.getInstance().clickEvent(s,PAGE_CODE);
    } else {
      ViewEventManager.getInstance().clickEvent(s,"200108");//name,PageCode
    }
    Uri uri = Uri.parse(s);
    if (null == uri) return false;
    List<String> pathSegments = uri.getPathSegments();
    if (pathSegments == null || pathSegments.size() == 0) return false;
    String path = pathSegments.get(0);
    final String id =
        pathSegments.get(pathSegments.size() - 1).replace(PATH_SUFFIX, "");
    String targetPath;
    boolean success = true;
    try {
      switch (path) {
        case PATH_SHOP:
          // Seller apps leave shop links unhandled.
          if (IMManager.getAppType() == AppType.SELLER) {
            return false;
          }
          targetPath = PATH_SHOP;
          break;
        case PATH_DEMAND:
          targetPath = PATH_DEMAND_DETAILS;
          break;
        case PATH_ITEM:
          targetPath = PATH_ITEM_DETAILS;
          break;
        // Links with any other first segment are left unhandled.
        default:
          return false;
      }
      Uri targetUri =
          Uri.parse("lsw://" + context.getApplicationInfo().packageName)
              .buildUpon()
              .appendPath(targetPath)
              .appendQueryParameter("id", id)
              .build();
      Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Reports the link as not handled when no activity can open the deep link.
      success = false;
    }
    return success;
  }

  @Override public boolean onMessageLongClick(Context context, View view, Message message) {
    return false;
  }

  @Override
  public void onBackPressed() {
    // When this is the task's root activity (nothing below it), back opens the main screen through
    // a deep link before finishing instead of leaving the app.
    if (isTaskRoot()) {
      Uri uri = Uri.parse("lsw://" + getApplicationInfo().packageName)
          .buildUpon()
          .appendPath("main")
          .build();
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the cache that sendCacheMessage flushes on the first send.
    IMManager.clearCacheMessage();
    String name = "BtnBack_退出当前页面";
    // The logged back label depends on whether the fragment back stack still had entries when the
    // activity was destroyed.
    int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
    if(backStackEntryCount > 0){
      name = "BtnBack_返回上一级";
    }
    ViewEventManager.getInstance().clickEvent(name,PAGE_CODE);
  }
}
