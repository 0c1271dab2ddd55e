/*
 * Builds the seller's personal page. A single cached view shows the avatar, name, level badges and
 * reputation score, plus entries that open orders, store settings, wallet, messages, settings, a
 * help page or the phone dialer. findView must run before setUserInfo, because the latter uses the
 * views and inflater it assigns. Profile values come from CacheUtil. The profile editor and the
 * settings screen are started for result, and a returned user name or avatar updates the header in
 * place. Several clicks also report a named click event tagged with PAGE_CODE.
 */
package com.lz.lswseller.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.lswseller.user.MyGradDemandOrdersActivity;
import com.ls.lswseller.user.UpdateUserInfoActivity;
import com.ls.lswseller.wallet.WalletActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.widget.LsImageView;
import com.lz.lswseller.R;
import com.lz.lswseller.ui.base.BaseFragment;
import com.lz.lswseller.ui.my.MyMessageActivity;
import com.lz.lswseller.ui.my.MyOrderActivity;
import com.lz.lswseller.ui.my.MySettingActivity;
import com.lz.lswseller.ui.my.MyStoreSettingActivity;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.TextViewLayout;

/**
 * <p>
 * <b>Description:</b> 我的fragment界面 <br>
 * <p>
 */

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UserFragment";
    private static final int USER_INFO = 1;
    private RelativeLayout reMy;
    private View view;
    private TextViewLayout myOrder;
    private TextViewLayout myGradOrder;
    private TextViewLayout myShopSetting;
    private TextViewLayout mMyWallet;
    private TextViewLayout myMsg;
    private TextViewLayout mySetting;
    private ImageView mCallLs;
    /**
     * Number dialed by the callLs button through callLsw.
     */
    public static final String COMPANY_MOBILE = "4000000000";
    /**
     * Extra keys sent to UpdateUserInfoActivity. onActivityResult reads back the literal keys
     * "user_name" and "user_avatar", not these constants.
     */
    public static final String USER_AVATARS = "user_avatar";
    public static final String NICK_NAME = "nick_name";
    private LayoutInflater mInflater;
    private LsImageView userFc;

    private TextView userName;
    private TextView userScore;
    /**
     * Indexed by tier minus one; setUserInfo maps shop levels 1 to 20 onto these four icons, five
     * levels per tier.
     */
    private int[] shopLevelIcon = {R.mipmap.ic_heart_red, R.mipmap.ic_diamond_blue,
            R.mipmap.ic_crown_silver_blue, R.mipmap.ic_crown_golden_red};

    /**
     * Assumes view is already inflated. Every clickable entry is routed to this fragment's
     * onClick.
     */
    private void findView() {
        reMy = view.findViewById(R.id.reMy);
        userFc = view.findViewById(R.id.userFc);
        userName = view.findViewById(R.id.userName);
        userScore = view.findViewById(R.id.userScore);
        myOrder = view.findViewById(R.id.myOrder);
        myGradOrder = view.findViewById(R.id.myGradOrder);
        myShopSetting = view.findViewById(R.id.myShopSetting);
        mMyWallet = view.findViewById(R.id.myWallet);
        myMsg = view.findViewById(R.id.myMsg);
        mySetting = view.findViewById(R.id.mySetting);
        view.findViewById(R.id.myPublish).setOnClickListener(this);
        mCallLs = view.findViewById(R.id.callLs);
        myMsg.setOnClickListener(this);
        mySetting.setOnClickListener(this);
        mMyWallet.setOnClickListener(this);
        myShopSetting.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        mCallLs.setOnClickListener(this);
        userFc.setOnClickListener(this);
        myGradOrder.setOnClickListener(this);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        PAGE_CODE = "200003";
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field. Later calls reuse it and skip findView and setUserInfo, so
        // the header changes afterwards only through onActivityResult.
        if (view == null) {
            view = inflater.inflate(R.layout.my_fragment, container, false);
            findView();
            setUserInfo();
        }
        // A View can have only one parent, so the reused view is detached from its old container
        // before being returned for the new one.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    private void setUserInfo() {
        userFc.setImageURI(CacheUtil.getUserAvatar());
        userName.setText(CacheUtil.getUserName());
        //商户等级
        int shopLevel = CacheUtil.getShopLevel();
        LinearLayout mFlItemLevel = view.findViewById(R.id.ivCompany_level);
        // Each tier covers five levels. Example: shopLevel 7 gives level (6/5)+1 = 2 and count 7-5
        // = 2, so two diamond icons. shopLevel 5 gives five hearts, and 20 gives five golden
        // crowns.
        if (shopLevel > 0) {
            mFlItemLevel.setVisibility(View.VISIBLE);
            // Clears badges before adding, so repeated calls do not stack icons.
            mFlItemLevel.removeAllViews();
            int level = ((shopLevel - 1) / 5) + 1;
            int count = shopLevel - ((level - 1) * 5);
            for (int i = 0; i < count; i++) {
                // Inflated with no parent and then added explicitly to the row.
                ImageView ivColor = (ImageView) mInflater.inflate(R.layout.shop_level_logo, null);
                ivColor.setBackgroundResource(shopLevelIcon[level - 1]);
                mFlItemLevel.addView(ivColor);
            }
        } else {
            mFlItemLevel.setVisibility(View.GONE);
        }
        userScore.setText("卖家信誉:" + CacheUtil.getShopScore());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callLs:
                callLsw(COMPANY_MOBILE);
                break;
            case R.id.myGradOrder://我的订单
                startActivity(MyGradDemandOrdersActivity.class);
                break;
            case R.id.userFc://更改用户信息
                // Passes the current cached name and avatar so the editor can start from them.
                Intent intent = new Intent(getContext(), UpdateUserInfoActivity.class);
                intent.putExtra(NICK_NAME, CacheUtil.getUserName());
                intent.putExtra(USER_AVATARS, CacheUtil.getUserAvatar());
                // The settings screen below uses the same REQUEST_CODE, and onActivityResult does
                // not tell the two apart.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.myOrder:
                startActivity(MyOrderActivity.class);
                ViewEventManager.getInstance().clickEvent("BtnOrderMgmt", PAGE_CODE);
                break;
            case R.id.myShopSetting://店铺设置
                startActivity(MyStoreSettingActivity.class);
                ViewEventManager.getInstance().clickEvent("BtnShopMgmt", PAGE_CODE);

                break;
            case R.id.myWallet://我的账户
                startActivity(WalletActivity.class);
                break;
            case R.id.myMsg://我的信息
                startActivity(MyMessageActivity.class);
                ViewEventManager.getInstance().clickEvent("BtnMessageCenter", PAGE_CODE);
                break;
            case R.id.mySetting://设置
                startActivityForResult(MySettingActivity.class, REQUEST_CODE);
                ViewEventManager.getInstance().clickEvent("BtnSettings", PAGE_CODE);

                break;
            case R.id.myPublish://发布采购需求  h5
                Bundle bundle = new Bundle();
                bundle.putString(WebViewActivity.TITLE, "如何发布采购需求");
                String uri = "http://m.shop.example/faq/how-to-publish-demand.html";
                bundle.putString(WebViewActivity.URI, uri);
                startActivity(WebViewActivity.class, bundle);
                ViewEventManager.getInstance().clickEvent("BtnMyPurchaseReq", PAGE_CODE);

                break;
        }
    }


    public void callLsw(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The dial action opens the dialer with the number filled in and leaves placing the
            // call to the user.
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + phoneNumber));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        } else {
            ToastUtil.showCenter(mContext, "拨号出现错误");

        }
    }

    /**
     * Shared by both startActivityForResult calls in onClick.
     */
    private static final int REQUEST_CODE = 1203;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked. Missing or empty extras leave
        // the current name and avatar unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            final String nickName = data.getStringExtra("user_name");
            final String userAvatar = data.getStringExtra("user_avatar");
            if (!TextUtils.isEmpty(nickName)) {
                userName.setText(nickName);
            }

            if (!TextUtils.isEmpty(userAvatar)) {
                userFc.setImageURI(userAvatar);
            }
        }
    }
}
