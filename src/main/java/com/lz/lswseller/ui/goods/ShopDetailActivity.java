/*
 * Shows one item's detail page for the seller, letting them edit, list or unlist, delete, share,
 * call support and open a QR code for it. The item id comes from the launching intent, either from
 * the "demandId" extra or from an "id" query parameter on the intent's URI. doGetDetails posts
 * that id, and the parsed ItemDetailBean is fanned out by refreshUI into the banner, base-info,
 * spec, property and color views. The cached status, name and mainPic fields are shared with the
 * click handlers, which send status changes through ItemListPresenter and then close the screen
 * with a bus refresh. Sharing is a two-step flow: the menu asks ItemSharePresenter for share data,
 * and getShareInfo then opens a bottom dialog that routes to WeChat chat, WeChat Moments or the
 * clipboard.
 */
package com.lz.lswseller.ui.goods;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ls.lswseller.qrcode.QRCodeActivity;
import com.fenbelix.base.utils.ClipboardUtil;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.utils.WXUtil;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.ImagePagerAdapter;
import com.lz.lswseller.bean.ShareBean;
import com.lz.lswseller.bean.item.ItemBaseBean;
import com.lz.lswseller.bean.shop.ItemDetailBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.bar.NotificationBaseActivity;
import com.lz.lswseller.ui.item.EditItemActivity;
import com.lz.lswseller.ui.item.ItemListPresenter;
import com.lz.lswseller.ui.item.ItemListView;
import com.lz.lswseller.ui.item.ItemPagerFragment;
import com.lz.lswseller.ui.item.ItemSharePresenter;
import com.lz.lswseller.ui.item.ItemShareView;
import com.lz.lswseller.utils.BottomDialogUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.utils.SizeUtil;
import com.fenbelix.utils.TintHelper;
import org.apmem.tools.layouts.FlowLayout;
import com.lz.lswseller.widget.NetImageView;
import com.fenbelix.widget.NoScrollListView;
import com.lz.lswseller.widget.TextViewLayout;
import com.lz.lswseller.widget.viewpage.CirclePageIndicator;
import com.mcxiaoke.bus.Bus;
import com.evtaza.android_utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝详情
 *
 */
public class ShopDetailActivity extends NotificationBaseActivity implements View.OnClickListener,
        ItemListView, ItemShareView {

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    private ViewPager mViewPager;
    private ImagePagerAdapter mBannerAdapter;
    private List<View> mBannerView;
    private LoadingDialog mLoadDialog;
    /**
     * Values of ItemDetailBean.deliveryFreeType: 0 shows "包邮" and 1 shows "到付" in setBaseInfo; any
     * other value leaves the row's text untouched.
     */
    private static final int DELIVERY_FREE = 0;
    private static final int DELIVERY_NO_FREE = 1;
    private TextViewLayout mTvDeliveryFreeType, mTvDeliveryFrom, mTvDeliveryLimit;
    private FlowLayout mFLItemColors;
    private TableLayout mTableSpecs;
    private TableLayout mTableAttrs;
    private TextView mTvShopName;
    private NetImageView mIvShopIco;
    private TextView mTvShopArea;
    private TextView mTvShopMainBusiness;
    private List<ItemDetailBean.Sku4App> mSku4AppList;
    /**
     * Item id read by getBundle; it is -1 when the extra is missing or 0 if no extras and no
     * parsable URI id were found, and it is still sent to the server as is.
     */
    private long itemID;
    private long shopID;
    private TextView mTvItemName, mTvSellPoint;
    private ItemDetailBean mItemDetailBean;
    private LinearLayout mLLEdit;
    private LinearLayout mLLState;
    private LinearLayout mLLShare;
    private LinearLayout mLLDelete;
    private ImageView mImgState;
    private TextView mState;
    private List<ItemDetailBean.SkuProperty> mSkuProperties;
    /**
     * name and mainPic are cached from the loaded detail only so the QR-code screen can show them;
     * both stay null until the request succeeds.
     */
    private String name;
    private String mainPic;
    private LinearLayout mLL;
    /**
     * Item status codes: 1 is on sale and 2 is off the shelf; the code also uses 0, both to hide
     * the action bar and as the delete request.
     */
    public static final int UNDER_SHELF = 2;
    public static final int SALES_IN = 1;
    private ItemListPresenter mItemListPresenter;
    /**
     * Copied from the loaded detail, then flipped or set to 0 by onClick just before it is sent to
     * the presenter.
     */
    private int status;
    private Toolbar mToolbar;
    private NoScrollListView mImgLv;//商品参数
    private ImageView mCallLs;
    public static final String COMPANY_MOBILE = "4001234567";
    private ItemSharePresenter mSharePresenter;
    private IWXAPI mApi;
    private WXUtil mWXUtil;
    /**
     * Kept in a field so the dialog callbacks built in getShareInfo can reach the last share data
     * after that method returns.
     */
    private WXUtil.WebPageBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place for the superclass during
        // creation; every clickEvent below is tagged with it.
        PAGE_CODE = "200013";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        // The WeChat API handle is created here because getShareInfo later wraps it in a WXUtil
        // for both share targets.
        mApi = WXAPIFactory.createWXAPI(mContext, Constants.WX_SHARE_APP_ID, false);
        setContentView(R.layout.goods_details_content);
        // Reads itemID from the intent at this point; doGetDetails later uses whatever value this
        // leaves.
        getBundle();
    }

    @Override
    protected void initView() {
        mPageName = "goodsDetail";
        mItemListPresenter = new ItemListPresenter(this, this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);//toolbar
        mToolbar.setTitle("商品详情");//标题
        setSupportActionBar(mToolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        // Recolors the toolbar's back arrow; if the toolbar has no navigation icon the drawable
        // passed here is null.
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.c_666));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventManager.getInstance().clickEvent("BtnBack", PAGE_CODE);
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // mBannerView is only ever assigned in setBannerImages, so the adapter may start with a
        // null list; setBannerImages later hands it the filled list through setData.
        mBannerAdapter = new ImagePagerAdapter(mBannerView);
        mViewPager.setAdapter(mBannerAdapter);
        indicator.setViewPager(mViewPager);

        mTvItemName = (TextView) findViewById(R.id.tv_itemName);
        mTableSpecs = (TableLayout) findViewById(R.id.table_specs);

        mTvDeliveryFreeType = (TextViewLayout) findViewById(R.id.tv_deliveryFreeType);
        mTvDeliveryFrom = (TextViewLayout) findViewById(R.id.tv_deliveryFrom);
        mTvDeliveryLimit = (TextViewLayout) findViewById(R.id.tv_deliveryLimit);

        mFLItemColors = (FlowLayout) findViewById(R.id.flItemColors);

        mTableAttrs = (TableLayout) findViewById(R.id.tableAttrs);

        mImgLv = (NoScrollListView) findViewById(R.id.lvGoodsAttribute);
        mTvSellPoint = (TextView) findViewById(R.id.tv_sellPoint);

        // The dialog is created once, shown while the detail request runs, and dismissed in
        // doGetDetails' onAfter.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(this);
        }
        mLoadDialog.show();

        mLLEdit = (LinearLayout) findViewById(R.id.lLEdit);
        mLLState = (LinearLayout) findViewById(R.id.lLState);
        mImgState = (ImageView) findViewById(R.id.imgState);
        mState = (TextView) findViewById(R.id.tvState);
        mLLShare = (LinearLayout) findViewById(R.id.lLShare);
        mLLDelete = (LinearLayout) findViewById(R.id.lLDelete);
        mLL = (LinearLayout) findViewById(R.id.lL);
        mCallLs = (ImageView) findViewById(R.id.callLs);

    }

    @Override
    protected void setListener() {
        mLLEdit.setOnClickListener(this);
        mLLState.setOnClickListener(this);
        mLLShare.setOnClickListener(this);
        mLLDelete.setOnClickListener(this);
        mCallLs.setOnClickListener(this);
        findViewById(R.id.itemDetailsQRCode).setOnClickListener(this);
    }

    /**
     * 获取传递过来的数据
     */
    public void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Example: with no "demandId" extra this yields -1, so the URI fallback below is
                // tried.
                itemID = extras.getLong("demandId", -1);
            }
            if (itemID <= 0) {
                Uri intentData = intent.getData();
                if (intentData != null) {
                    String qIds = intentData.getQueryParameter("id");
                    try {
                        // Example: a URI ending in "?id=42" gives 42; a missing parameter passes
                        // null and a non-numeric one fails, and both throw NumberFormatException,
                        // leaving itemID as it was.
                        itemID = Long.valueOf(qIds);
                    } catch (NumberFormatException e) {
                        // 参数缺失或非数字时保留原值
                    }
                }
            }
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Starts the detail load; the result is applied to the views only through refreshUI.
        doGetDetails(itemID);
    }

    private void doGetDetails(long itemID) {
        String url = "item/detail";
        JsonObject request = new JsonObject();
        // The request body is a single JSON object of the form {"id": itemID}.
        request.addProperty("id", itemID);
        Http.post(url, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // Only code 200 is treated as success; any other code shows the server's message
                // and leaves the page unfilled.
                if (baseModel.code == 200) {
                    ItemDetailBean itemDetailBean = new Gson().fromJson(dataJson, ItemDetailBean.class);
                    refreshUI(itemDetailBean);
                } else {
                    ToastUtil.showCenter(ShopDetailActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the loading dialog that initView opened.
                mLoadDialog.dismiss();
            }
        });
    }

    private void refreshUI(ItemDetailBean itemDetailBean) {
        if (itemDetailBean != null) {
            // Cached so the list/unlist button knows which direction to toggle.
            status = itemDetailBean.status;
            // When demandReply is true the whole action bar mLL is hidden, whatever the status.
            if (itemDetailBean.demandReply == false) {
                mLL.setVisibility(View.VISIBLE);//设置可视状态
                //上下架的判断
                if (SALES_IN == itemDetailBean.status) {
                    mState.setText("下架");
                    mImgState.setImageResource(R.mipmap.ic_xiajia60x60);
                    mLLShare.setVisibility(View.VISIBLE);//设置可视状态
                } else if (UNDER_SHELF == itemDetailBean.status) {
                    mState.setText("上架");
                    mImgState.setImageResource(R.mipmap.ic_shangjia60x60);
                } else if (itemDetailBean.status == 0) {
                    mLL.setVisibility(View.GONE);
                }
            } else {
                mLL.setVisibility(View.GONE);
            }
            // Each setter below appends new views to its container without removing old ones, so
            // calling refreshUI again would add a second set of rows.
            setBannerImages(itemDetailBean.viewPicList);
            setBaseInfo(itemDetailBean);
            setItemSpec(itemDetailBean.itemSpecList);
            setProperties(itemDetailBean.propertylist);
            setColors(itemDetailBean.colorProperties);
        }
    }

    private void setBannerImages(List<String> imgUrls) {
        if (imgUrls != null) {
            // The list is created lazily and reused, so the images for each call are appended
            // after any already present.
            if (mBannerView == null) {
                mBannerView = new ArrayList<>();
            }
            for (String uri : imgUrls) {
                NetImageView iv = new NetImageView(mContext);
                LoadImgUtil.loadHttpImage(iv, uri);//图片加载
                mBannerView.add(iv);
            }
            // The adapter only sees the new pages after setData plus notifyDataSetChanged.
            mBannerAdapter.setData(mBannerView);
            mBannerAdapter.notifyDataSetChanged();
        }
    }

    private void setColors(List<ItemDetailBean.ColorProperty> colorProperties) {
        if (colorProperties != null) {
            // Each swatch is a 20dp square, converted to pixels for the current screen density;
            // one LayoutParams instance is shared by all swatches.
            int size = SizeUtil.dip2px(mContext, 20);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            for (ItemDetailBean.ColorProperty color : colorProperties) {
                View view = new View(mContext);
                view.setLayoutParams(layoutParams);
                try {
                    // Color.parseColor accepts forms such as "#FF0000" or a named color; "FF0000"
                    // without '#' throws IllegalArgumentException, an empty string throws
                    // StringIndexOutOfBoundsException, and null falls into the generic catch. A
                    // swatch is added only when parsing succeeds.
                    view.setBackgroundColor(Color.parseColor(color.rgb));
                    mFLItemColors.addView(view);
                } catch (IllegalArgumentException e) {
                    //不支持RGB格式
                } catch (StringIndexOutOfBoundsException e) {
                    //不支持RGB格式
                } catch (Exception e) {
                }
            }
        }
    }

    private void setBaseInfo(ItemDetailBean itemDetailBean) {
        if (itemDetailBean != null) {
            // Cached for the QR-code screen opened from onClick.
            mainPic = itemDetailBean.mainPic;
            name = itemDetailBean.name;
            //标题
            mTvItemName.setText(name);
            //卖点
            String sellPoint = itemDetailBean.sellPoint;
            // The sell-point line is hidden for null or empty text, so no blank row remains.
            if (TextUtils.isEmpty(sellPoint)) {
                mTvSellPoint.setVisibility(View.GONE);
            } else {
                mTvSellPoint.setVisibility(View.VISIBLE);
                mTvSellPoint.setText(sellPoint);
            }
            int deliveryFreeType = itemDetailBean.deliveryFreeType;
            switch (deliveryFreeType) {
                case DELIVERY_FREE:
                    mTvDeliveryFreeType.setRightText("包邮");//发货方式
                    break;
                case DELIVERY_NO_FREE:
                    mTvDeliveryFreeType.setRightText("到付");
                    break;
                default:
                    break;
            }
            mTvDeliveryFrom.setRightText(itemDetailBean.deliveryFrom);//发货地
            // Example: deliveryLimit 3 renders as "3天".
            mTvDeliveryLimit.setRightText(String.format("%d天", itemDetailBean.deliveryLimit));//最大发货期限
            shopID = itemDetailBean.shopId;
        }
    }

    private void setProperties(List<ItemDetailBean.Property> list) {
        if (list != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (ItemDetailBean.Property property : list) {
                // Inflated with a null parent and then added to mTableAttrs, giving one key/value
                // row per property in list order.
                View view = inflater.inflate(R.layout.item_property_item, null);
                TextView key = (TextView) view.findViewById(R.id.tv_key);
                TextView value = (TextView) view.findViewById(R.id.tv_value);
                key.setText(property.key);
                value.setText(property.value);
                mTableAttrs.addView(view);
            }
        }
    }

    private void setItemSpec(List<ItemDetailBean.ItemSpec> itemSpecs) {
        if (itemSpecs != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (ItemDetailBean.ItemSpec itemSpec : itemSpecs) {
                View view = inflater.inflate(R.layout.item_spec_item, null);
                TextView key = (TextView) view.findViewById(R.id.tv_key);
                TextView value = (TextView) view.findViewById(R.id.tv_value);

                key.setText(itemSpec.name);
                String content = itemSpec.value;
                // A spec with no text, or with the literal string "null", is shown as a red price
                // range instead.
                if (TextUtils.isEmpty(content) || TextUtils.equals("null", content)) {
                    StringBuilder sb = new StringBuilder();
                    // Example: currency "¥", minPrice 10, maxPrice 20 and unit "件" render as ¥10/件
                    // - ¥20/件, with both prices in red through Html.fromHtml.
                    sb.append("<font color='#E74C3C'>")
                            .append(itemSpec.currency)
                            .append(itemSpec.minPrice)
                            .append("</font>")
                            .append("/")
                            .append(itemSpec.unit)
                            .append(" - ")
                            .append("<font color='#E74C3C'>")
                            .append(itemSpec.currency)
                            .append(itemSpec.maxPrice)
                            .append("</font>")
                            .append("/")
                            .append(itemSpec.unit);
                    value.setText(Html.fromHtml(sb.toString()));
                } else {
                    value.setText(content);
                }
                mTableSpecs.addView(view);
            }
        }
    }


    @Override
    public void onGetItemList(ItemBaseBean itemBaseBean) {

    }

    @Override
    public void onUpdateStatusUnder(String isSuccess) {//下架接口
        // Closes the page and posts ItemPagerFragment.Refresh on the bus so subscribers can
        // reload; the delete and list callbacks below do the same.
        this.finish();
        Bus.getDefault().post(new ItemPagerFragment.Refresh());

    }

    @Override
    public void onUpdateStatusDel(String isSuccess) {//删除接口
        this.finish();
        Bus.getDefault().post(new ItemPagerFragment.Refresh());
    }

    @Override
    public void onUpdateStatusSalesIn(String isSuccess) {//上架接口
        this.finish();
        Bus.getDefault().post(new ItemPagerFragment.Refresh());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lLEdit:
                ViewEventManager.getInstance().clickEvent("BtnEdit", PAGE_CODE);
                Bundle bundle = new Bundle();
                // The edit screen receives the id under the key "id", not "demandId".
                bundle.putLong("id", itemID);
                startActivity(EditItemActivity.class, bundle);
                break;
            case R.id.lLState:
                // Example: status 1 becomes 2 and status 2 becomes 1, and the new value is then
                // sent; any other status is sent unchanged and logs no click event.
                if (status == SALES_IN) {
                    status = UNDER_SHELF;
                    ViewEventManager.getInstance().clickEvent("BtnOffline", PAGE_CODE);
                } else if (status == UNDER_SHELF) {
                    status = SALES_IN;
                    ViewEventManager.getInstance().clickEvent("BtnOnline", PAGE_CODE);
                }
                mItemListPresenter.setItemUpdateStatus(status, itemID);
                break;
            case R.id.lLDelete:
                ViewEventManager.getInstance().clickEvent("BtnDelete", PAGE_CODE);
                // Delete reuses the status-update call with 0, overwriting the cached status.
                status = 0;//删除
                mItemListPresenter.setItemUpdateStatus(status, itemID);
                break;
            case R.id.callLs:
                //拨打客服电话
                callLsw(COMPANY_MOBILE);
                break;
            case R.id.itemDetailsQRCode:
                Bundle bundle1 = new Bundle();
                // The QR image address is built from itemID, and name and mainPic are passed
                // along, so they are null if the detail has not loaded yet.
                String qrUrl = "http://mapi.shop.example/item/get-qrcode/" + itemID + ".jpg";
                bundle1.putString("QRCode", qrUrl);
                bundle1.putString("title", "商品二维码");
                bundle1.putString("itemName", name);
                bundle1.putString("itemImage", mainPic);
                startActivity(QRCodeActivity.class, bundle1);
                break;
        }

    }
    /**
     * ActionBar菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.item_details_toolbar, menu);
        // The menu comes from item_details_toolbar; its share entry is handled in
        // onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bool = false;
        switch (item.getItemId()) {
            case R.id.menu_share:
                ViewEventManager.getInstance().clickEvent("BtnShare", PAGE_CODE);
                // The presenter is created on first use and reused; its result arrives in
                // getShareInfo.
                if (mSharePresenter == null) {
                    mSharePresenter = new ItemSharePresenter(this);
                }
                mSharePresenter.doGetShareInfo(this, itemID);
                bool = true;
                break;
            default:
                // Every other item, including any navigation item, is left to the superclass.
                bool = super.onOptionsItemSelected(item);
                break;
        }
        return bool;
    }

    public void callLsw(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // the user still confirms the call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phoneNumber));
            // Starts the dialer in a new task.
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialIntent);
        } else {
            com.lz.lswseller.utils.ToastUtil.showCenter(mContext, "拨号出现错误");
        }
    }

    /**
     * 分享的回调
     */
    @Override
    public void getShareInfo(final ShareBean shareBean) {
        if (shareBean != null) {
            // The dialog is built on the main thread, whatever thread the presenter calls back on.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new WXUtil is made for each share result and kept, together with bean, in
                    // fields that the dialog callbacks read when tapped.
                    mWXUtil = WXUtil.newInstance(mApi);
                    bean = new WXUtil.WebPageBean();
                    bean.title = shareBean.title;
                    bean.targetUri = shareBean.targetUrl;
                    bean.description = shareBean.content;
                    bean.imgUri = shareBean.pic;
                    BottomDialogUtil.getBottomDLShow(mContext, 145, new BottomDialogUtil.onBDClickListener() {
                        @Override
                        public void onClickWeChatListener() {
                            // 0: share to a WeChat chat
                            mWXUtil.wxShareWebPage(mContext, bean, 0);
                        }

                        @Override
                        public void onClickFriendListener() {
                            // Moments sharing is attempted only after the installed WeChat passes
                            // the SDK version check; otherwise a toast explains that it is
                            // unsupported.
                            mWXUtil.isCheckWxSdkVersion(new WXUtil.WXSupportAPICallback() {
                                @Override
                                public void onSupportAPI() {
                                    // 1: share to WeChat Moments
                                    mWXUtil.wxShareWebPage(mContext, bean, 1);
                                }

                                @Override
                                public void noSupportAPI() {
                                    com.lz.lswseller.utils.ToastUtil.showCenter(mContext, "您当前的微信版本不支持分享朋友圈");
                                }
                            });
                        }

                        @Override
                        public void onClickCopyLinkListener() {
                            // Copies the share target URL as plain text, then confirms the copy
                            // with a toast.
                            ClipboardUtil.copy(mContext, shareBean.targetUrl);
                            com.evtaza.android_utils.ToastUtil.showCenter(mContext, "复制成功");
                        }
                    });
                }
            });
        }
    }
}
