/*
 * Shows one demand's detail screen to a seller: the demand id comes from saved state or the
 * launching URI, GradDemandDetailPresenter is asked for the detail, and onGetGradDemandDetail
 * fills the image banner, attribute table, status label and grab button. All button taps go
 * through one onClick switch: grab opens a popup menu that starts one of two reply screens for a
 * result, and a RESULT_OK return asks for the detail again. Share asks the presenter for share
 * data, and getShareInfo then offers WeChat, Moments or copy-link in a bottom sheet. mDemandDetail
 * holds the last loaded detail, and the reply menu, QR code and chat actions do nothing until it
 * is set. The loading dialog is shown before each presenter request and dismissed in both
 * presenter callbacks, while an IM unread-count listener, added in initEvent and removed in
 * onDestroy, drives the message red dot.
 */
package com.ls.lswseller.grad;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ls.lswseller.grad.mvp.GradDemandDetailPresenter;
import com.ls.lswseller.grad.mvp.GradDemandDetailView;
import com.ls.lswseller.model.DemandDetailBean;
import com.ls.lswseller.model.GradOrdersListBean;
import com.ls.lswseller.qrcode.QRCodeActivity;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.base.utils.ClipboardUtil;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.im.IMManager;
import com.fenbelix.model.buyer.share.ShareBean;
import com.fenbelix.utils.TintHelper;
import com.fenbelix.utils.WXUtil;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.ImagePagerAdapter;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.BottomDialogUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.NetImageView;
import com.lz.lswseller.widget.viewpage.CirclePageIndicator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：需求详情
 */
public class GradDemandDetailsActivity extends BaseActivity implements View.OnClickListener, GradDemandDetailView {

    /**
     * Keys read back from the saved-instance bundle in onGetData.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_BEAN = "bean";
    /**
     * Request code for both reply screens started from the popup menu; onActivityResult checks
     * only the result code, not this value.
     */
    public static final int RESULT_CODE = 1000;

    /**
     * Passed to the presenter for the detail and share requests and put into the QR image path;
     * stays 0 if neither the bundle nor the URI gives a number.
     */
    private long demandId;
    private GradOrdersListBean listBean;
    /**
     * Null until the first detail callback arrives; actions that need demand data check it first.
     */
    private DemandDetailBean mDemandDetail;
    private ViewPager mVpImg;
    /**
     * Page views shared with mImgAdapter; setBannerImg clears and refills this same list on each
     * detail load.
     */
    private List<View> mBannerImg = new ArrayList<>();
    private ImagePagerAdapter mImgAdapter;
    private CirclePageIndicator mIndicator;
    private TextView mNeedTitle;
    private TextView mNeedName;
    private TableLayout mTabLayout;
    private Button mGrabASingle;
    private LinearLayout mGrabIm;
    private RelativeLayout mRlMsg;
    private ImageView mImgShare;
    private GradDemandDetailPresenter mPresenter;
    private LoadingDialog dialog;
    private WXUtil mWXUtil;
    /**
     * Share payload built in getShareInfo and read later by the bottom-sheet click callbacks.
     */
    private WXUtil.WebPageBean bean;
    private Button mCallPhone;
    private TextView mNeedZt;
    private ImageView needDetailsQRCode;
    private TextView mTvDemandTime;
    private TextView mTvDemandBrowseNumber;
    private Toolbar mToolbar;
    private View mRedPoint;
    /**
     * Built on the first grab tap and reused for later taps.
     */
    private PopupMenu sortPopupMenu;
    /**
     * Unread IM count captured in onGetData; initWidget uses it to set the first red-dot state
     * before any listener callback.
     */
    private int totalUnreadCount;
    /**
     * Created in initWidget and handed to WXUtil once share data arrives.
     */
    private IWXAPI mApi;

    @Override
    protected void onGetData(Bundle savedInstanceState, Uri data) {
        //记录当前未读消息数
        totalUnreadCount = IMManager.getTotalUnreadCount();
        // A restored bundle is read first, so its id wins over the URI below.
        if (savedInstanceState != null) {
            demandId = savedInstanceState.getLong(KEY_ID);
            listBean = (GradOrdersListBean) savedInstanceState.getParcelable(KEY_BEAN);
        }
        // Falls back to the URI only when no positive id was restored: "?id=123" gives 123, while
        // "?id=abc" or a missing parameter makes Long.valueOf throw NumberFormatException, which
        // is caught, leaving demandId at 0.
        if (demandId <= 0) {
            String id = data.getQueryParameter("id");
            try {
                demandId = Long.valueOf(id);
            } catch (NumberFormatException e) {
                // No usable id in the URI; keep the value from the bundle.
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.demand_grab_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class
        // runs its creation steps.
        PAGE_CODE = "200017";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        // The false argument turns off signature checking for this WeChat API handle.
        mApi = WXAPIFactory.createWXAPI(this, Constants.WX_SHARE_APP_ID, false);
        mToolbar = (Toolbar) getViewByID(R.id.toolbar);
        //tint返回键
        Drawable drawable = mToolbar.getNavigationIcon();
        // Recolours the toolbar's back arrow in place with the shared grey colour.
        TintHelper.tintDrawable(drawable, getResources().getColor(com.fenbelix.base.R.color.c_666));
        mRlMsg = (RelativeLayout) getViewByID(R.id.rl_msg);
        mImgShare = (ImageView) getViewByID(R.id.img_share);
        mRedPoint = getViewByID(R.id.red_point);
        needDetailsQRCode = (ImageView) getViewByID(R.id.needDetailsQRCode);
        mTvDemandBrowseNumber = (TextView) getViewByID(R.id.tv_demand_browse_number);
        mTvDemandTime = (TextView) getViewByID(com.fenbelix.base.R.id.tv_demand_time);
        mTabLayout = (TableLayout) getViewByID(R.id.mTabLayout);
        mVpImg = (ViewPager) getViewByID(R.id.vp_img);
        mIndicator = (CirclePageIndicator) getViewByID(com.fenbelix.base.R.id.indicator);
        mNeedTitle = (TextView) getViewByID(R.id.needTitle);
        mNeedName = (TextView) getViewByID(R.id.needName);
        mTabLayout = (TableLayout) getViewByID(R.id.mTabLayout);
        mGrabASingle = (Button) getViewByID(R.id.GrabASingle);
        mGrabIm = (LinearLayout) getViewByID(R.id.GrabIm);
        mCallPhone = (Button) getViewByID(R.id.callPhone);
        mNeedZt = (TextView) getViewByID(R.id.needZt);
        // The adapter starts on the still-empty mBannerImg list; views appear once a detail load
        // fills it.
        mImgAdapter = new ImagePagerAdapter(mBannerImg);
        mVpImg.setAdapter(mImgAdapter);
        mIndicator.setViewPager(mVpImg);

        needDetailsQRCode = (ImageView) getViewByID(R.id.needDetailsQRCode);
        //消息小红点
        if (totalUnreadCount != 0) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        mGrabASingle.setOnClickListener(this);
        mCallPhone.setOnClickListener(this);
        needDetailsQRCode.setOnClickListener(this);
        mRlMsg.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mGrabIm.setOnClickListener(this);
        // The listener is removed again in onDestroy, so IMManager stops calling into this screen
        // once it is destroyed.
        IMManager.addOnReceiveUnreadCountChangedListener(mOnReceiveUnreadCountChangedListener);
    }

    @Override
    protected void init() {
        // Starts the detail request; the result comes back through onGetGradDemandDetail, which
        // dismisses the dialog shown here.
        mPresenter = new GradDemandDetailPresenter(this);
        mPresenter.onGetGradDemandDetail(demandId);
        dialog = new LoadingDialog(this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMManager.removeOnReceiveUnreadCountChangedListener(mOnReceiveUnreadCountChangedListener);
    }

    /**
     * A null list leaves the current banner as it is, while an empty list clears it; each URL
     * becomes one NetImageView page, so three URLs give three pages.
     */
    private void setBannerImg(List<String> imgUrls) {
        if (imgUrls != null) {
            if (mBannerImg == null) {
                mBannerImg = new ArrayList<>();
            }
            mBannerImg.clear();
            for (String uri : imgUrls) {
                NetImageView iv = new NetImageView(this);
                LoadImgUtil.loadHttpImage(iv, uri);
                mBannerImg.add(iv);
            }
            mImgAdapter.setData(mBannerImg);
            mImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one table row per entity without removing earlier rows, which is why the caller
     * guards it with isLoaded; an entity with pidName "Size" and vidNames "Large" shows "Size："
     * beside "Large".
     */
    private void addItems(List<DemandDetailBean.DetailInfoEntity> itemsBeans) {
        if (mTabLayout != null && itemsBeans != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (DemandDetailBean.DetailInfoEntity detailInfoEntity : itemsBeans) {
                View inflate = inflater.inflate(R.layout.demand_details_items, null);
                TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                tv_name.setText(detailInfoEntity.pidName + "：");
                TextView tv_value = (TextView) inflate.findViewById(R.id.tv_value);
                tv_value.setText(detailInfoEntity.vidNames);
                mTabLayout.addView(inflate);
            }
        }
    }

    /**
     * The menu is anchored to the view passed on the first call; later calls reuse that same menu
     * and anchor.
     */
    private void openSortMenu(View view) {
        if (sortPopupMenu == null) {
            sortPopupMenu = new PopupMenu(this, view);
            sortPopupMenu.getMenuInflater().inflate(
                    R.menu.pop_demand_gard_menu, sortPopupMenu.getMenu());
            sortPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int i = item.getItemId();
                    item.getTitle();
                    // Both entries send the same rootCategoryId and demandId and differ only in
                    // the screen they open; before the detail has loaded a tap does nothing, and
                    // returning true marks the tap as handled.
                    if (R.id.sort1 == i) {
                        if (mDemandDetail != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("rootCategoryId", mDemandDetail.rootCategoryId);
                            bundle.putLong("demandId", mDemandDetail.demandId);
                            startActivityForResult(GradDemandImmediatelyExistingGoodsActivity.class, bundle, RESULT_CODE);
                        }
                    } else if (R.id.sort2 == i) {
                        if (mDemandDetail != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("rootCategoryId", mDemandDetail.rootCategoryId);
                            bundle.putLong("demandId", mDemandDetail.demandId);
                            startActivityForResult(GradDemandImmediatelyActivity.class, bundle, RESULT_CODE);
                        }
                    }
                    return true;
                }
            });
        }
        if (sortPopupMenu != null) {
            sortPopupMenu.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.GrabASingle:
                // Logs the tap under this screen's page code before opening the reply menu.
                ViewEventManager.getInstance().clickEvent("BtnGoDemanReply", "200017");
                openSortMenu(view);
                break;
            case R.id.img_share:
                //调用分享接口
                dialog.show();
                mPresenter.demandShare(demandId);
                break;
            case R.id.rl_msg:
                IMManager.openMessageCenter(GradDemandDetailsActivity.this);
                break;
            case R.id.needDetailsQRCode:
                // The QR screen needs title, description and images from the detail, so the tap is
                // ignored until it has loaded.
                if (mDemandDetail == null) {
                    break;
                }
                String detailTitle = mDemandDetail.title;
                String detailDescription = mDemandDetail.description;
                Bundle bundle = new Bundle();
                // Uses the first demand image, or an empty string when the list is empty.
                String needImage = mDemandDetail.imgPathList.size() != 0 ? mDemandDetail.imgPathList.get(0) : "";
                bundle.putString("itemImage", needImage);
                String  itemName = "";
                // Title is preferred, then description, then empty: an empty title with
                // description "Steel pipe" gives "Steel pipe".
                if (!TextUtils.isEmpty(detailTitle)) {
                    itemName = detailTitle;
                } else if (!TextUtils.isEmpty(detailDescription)) {
                    itemName = detailDescription;
                } else {
                   itemName = "";
                }
                // The QR image path ends in the demand id plus ".jpg", so demandId 42 gives a path
                // ending "42.jpg".
                String  qrUrl = "http://mapi.example/demand/get-qrcode/" + demandId + ".jpg";
                bundle.putString("QRCode", qrUrl);
                bundle.putString("itemName",itemName);
                bundle.putString("title","需求二维码");
                startActivity(QRCodeActivity.class, bundle);
                break;
            case R.id.callPhone:
                ViewEventManager.getInstance().clickEvent("BtnTel","200017");
                // Opens the dialer with a fixed service number via callLsw.
                callLsw("4000000000");
                break;
            // IM发消息
            case R.id.GrabIm:
                if (mDemandDetail != null) {
                    ViewEventManager.getInstance().clickEvent("BtnGoIM_" + mDemandDetail.imUserId,"200017");
                    // When chatting is not allowed, the server-supplied chatTip is shown in a
                    // dialog; otherwise a private chat opens and a demand message is sent with id,
                    // first image (or empty), title and a fixed text.
                    boolean isCanChat = mDemandDetail.canChat;
                    if (!isCanChat) {
                        backDialog(mDemandDetail.chatTip);
                    } else {
                        IMManager.startPrivateChat(GradDemandDetailsActivity.this, mDemandDetail.imUserId, mDemandDetail.imNickName);
                        IMManager.sendDemandMsg(mDemandDetail.imUserId, String.valueOf(mDemandDetail.demandId),
                                mDemandDetail.imgPathList.size() != 0 ? mDemandDetail.imgPathList.get(0) : "",
                                mDemandDetail.title, "我已抢单，快去看看~");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打电话
     *
     * @param str 电话号码
     */
    public void callLsw(String str) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
        // an empty string shows an error toast.
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
            // NEW_TASK starts the dialer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            toast("拨号出现错误");
        }
    }

    @Override
    public void onGetGradDemandDetail(DemandDetailBean bean) {
        // Dismissed before the null check, so a failed load still clears the loading dialog.
        dialog.dismiss();
        if (bean != null) {
            if (bean != null) {
                mDemandDetail = bean;
                String detailTitle = bean.title;
                String detailDescription = bean.description;
                if (TextUtils.isEmpty(detailTitle)) {
                    mNeedTitle.setVisibility(View.GONE);
                } else {
                    mNeedTitle.setText(detailTitle);
                    mNeedTitle.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(detailDescription)) {
                    mNeedName.setVisibility(View.GONE);
                } else {
                    mNeedName.setText(detailDescription);
                    mNeedName.setVisibility(View.VISIBLE);
                }

                // The banner is rebuilt on every load, including reloads after a reply screen
                // returns.
                List<String> list = bean.imgPathList;
                setBannerImg(list);
                List<DemandDetailBean.DetailInfoEntity> detailInfoList = bean.detailInfoList;
                // Rows are added only on the first successful load; later reloads keep the rows
                // from the first load unchanged.
                if (!isLoaded) {
                    addItems(detailInfoList);
                    isLoaded = true;
                }
                int mState = bean.status;
                // Status 2 and 3 each get their own label background; any other value gets grey.
                switch (mState) {
                    case 2:
                        mNeedZt.setBackgroundResource(com.fenbelix.base.R.color.c_FFD3CE);
                        break;
                    case 3:
                        mNeedZt.setBackgroundResource(com.fenbelix.base.R.color.f_94d796);
                        break;
                    default:
                        mNeedZt.setBackgroundResource(R.color.c_ccc);
                        break;
                }
                mTvDemandBrowseNumber.setText(String.valueOf(bean.pv));
                mTvDemandTime.setText(bean.publishTimeText);
                mNeedZt.setText(bean.statusText);
                //根据是否已回复来设置按钮显示立即抢单还是继续抢单
                int hasReply = bean.hasReply;
                updateSingleState(hasReply);
                //状态不为2时，抢单按钮变灰且不可点击
                if (mState != 2) {
                    mGrabASingle.setBackgroundColor(getResources().getColor(R.color.c_ccc));
                    mGrabASingle.setEnabled(false);
                } else {
                    mGrabASingle.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                    mGrabASingle.setEnabled(true);
                }
            }
        }
    }

    //分享需求
    @Override
    public void getShareInfo(final ShareBean shareBean) {
        // Dismissed before the null check, so a failed share request still clears the dialog.
        dialog.dismiss();
        if (shareBean != null) {
            // The share payload and bottom sheet are built on the UI thread whatever thread
            // delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWXUtil = WXUtil.newInstance(mApi);
                    bean = new WXUtil.WebPageBean();
                    bean.title = shareBean.title;
                    bean.targetUri = shareBean.targetUrl;
                    bean.description = shareBean.content;
                    bean.imgUri = shareBean.pic;
                    BottomDialogUtil.getBottomDLShow(GradDemandDetailsActivity.this,
                            145,
                            new BottomDialogUtil.onBDClickListener() {
                                @Override
                                public void onClickWeChatListener() {
                                    ViewEventManager.getInstance().clickEvent("BtnShare_微信", "200017");
                                    mWXUtil.wxShareWebPage(GradDemandDetailsActivity.this, bean, 0);
                                }

                                @Override
                                public void onClickFriendListener() {
                                    // Moments sharing runs only after the installed WeChat version
                                    // passes the check; otherwise a toast says it is unsupported.
                                    mWXUtil.isCheckWxSdkVersion(new WXUtil.WXSupportAPICallback() {
                                        @Override
                                        public void onSupportAPI() {
                                            ViewEventManager.getInstance().clickEvent("BtnShare_朋友圈", "200017");
                                            mWXUtil.wxShareWebPage(GradDemandDetailsActivity.this, bean, 1);
                                        }

                                        @Override
                                        public void noSupportAPI() {
                                            toast("您当前的微信版本不支持分享朋友圈");
                                        }
                                    });
                                }

                                @Override
                                public void onClickCopyLinkListener() {
                                    // Copies the raw target URL from the share data, not from the
                                    // built share payload.
                                    ClipboardUtil.copy(GradDemandDetailsActivity.this, shareBean.targetUrl);
                                    ToastUtil.showCenter(GradDemandDetailsActivity.this, "复制成功");
                                }

                            });
                }
            });
        }

    }


    /**
     * Maps the reply flag to the grab button's text; see the call in onGetGradDemandDetail.
     */
    private void updateSingleState(int hasReply) {
        if (hasReply == 1) {
            mGrabASingle.setText("继续抢单");
        } else if (hasReply == 0) {
            mGrabASingle.setText("立即抢单");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK triggers a reload, refreshing banner, labels and button,
        // while the attribute table keeps its first-load rows.
        if (resultCode == RESULT_OK) {
            dialog.show();
            mPresenter.onGetGradDemandDetail(demandId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When this screen was the only activity in its task, MainActivity is started so leaving
        // it does not close the app's task.
        if (isTaskRoot()) {
            startActivity(MainActivity.class);
        }
    }

    /**
     * Shows a message with a single confirm button; touching outside does not close it, so the
     * user has to press the button.
     */
    void backDialog(String str) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
        alert.setTitle("提示");
        alert.setMessage(str);
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A count of 0 hides the red dot, any other count shows it, matching the first-state rule in
     * initWidget.
     */
    private IMManager.OnReceiveUnreadCountChangedListener mOnReceiveUnreadCountChangedListener =
            new IMManager.OnReceiveUnreadCountChangedListener() {
                @Override
                public void onMessageIncreased(int count) {
                    if (count == 0) {
                        mRedPoint.setVisibility(View.INVISIBLE);
                    } else {
                        mRedPoint.setVisibility(View.VISIBLE);
                    }
                }
            };

    /**
     * An instance field, so it is already false when the first detail callback arrives, even
     * though it is declared last.
     */
    private boolean isLoaded = false;//添加子view只循环一次
}
