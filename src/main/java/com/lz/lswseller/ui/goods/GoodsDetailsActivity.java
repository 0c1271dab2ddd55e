/*
 * Shows one product's details, loaded by the id passed under "extra_data" in the launching intent.
 * onCreate sets the layout, injects the annotated view fields, wires clicks in initView and calls
 * initData, which configures the description WebView and starts getGoodsDetailsData. On code 200
 * the response is split into goodsBean and commentDetailBean. initGoodsData then fills the header,
 * image pager, option and attribute lists, color swatches and HTML description, and setCommontData
 * fills the single comment preview. goodsId and goodsBean are shared with onClick, which opens the
 * full comment list.
 */
package com.lz.lswseller.ui.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.GoodsAttributeAdapter;
import com.lz.lswseller.adapter.GoodsTypeAdapter;
import com.lz.lswseller.adapter.other.ImagePagerAdapter;
import com.lz.lswseller.bean.CategoryBean;
import com.lz.lswseller.bean.GoodsBean;
import com.lz.lswseller.bean.GoodsColorBean;
import com.lz.lswseller.bean.GoodsCommentDetailBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.ui.main.MainActivity;
import com.lz.lswseller.utils.DrawableUtil;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.StringUtil;
import com.lz.lswseller.widget.CircleImageView;
import org.apmem.tools.layouts.FlowLayout;
import com.lz.lswseller.widget.NetImageView;
import com.fenbelix.widget.NoScrollListView;
import com.lz.lswseller.widget.viewpage.CirclePageIndicator;
import com.evtaza.android_utils.AppUtil;
import com.evtaza.android_utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tvCategory) private TextView tvCategory;
    @InjectView(R.id.tvAgentsNum) private TextView tvAgentsNum;
    @InjectView(R.id.tvGoodsAddress) private TextView tvGoodsAddress;
    @InjectView(R.id.color) private TextView color;
    @InjectView(R.id.ivLeft) private ImageView ivLeft;
    @InjectView(R.id.tvGoodsIntroduce) private TextView tvGoodsIntroduce;
    @InjectView(R.id.tvCommentNum) private TextView tvCommentNum;
    @InjectView(R.id.tvUserName) private TextView tvUserName;
    @InjectView(R.id.tvCommentComnent) private TextView tvCommentComnent;
    @InjectView(R.id.tvCommentTime) private TextView tvCommentTime;
    @InjectView(R.id.btnMoreComment) private TextView btnMoreComment;
    @InjectView(R.id.vpGoods) private ViewPager vpGoods;
    @InjectView(R.id.lvGoodsStype) private NoScrollListView lvGoodsStype;
    @InjectView(R.id.hsDetailsColor) private FlowLayout hsDetailsColor;
    @InjectView(R.id.lvGoodsAttribute) private NoScrollListView lvGoodsAttribute;
    @InjectView(R.id.vpIndicator) private CirclePageIndicator vpIndicator;
    @InjectView(R.id.webView) private WebView webView;
    @InjectView(R.id.rlCommont) private RelativeLayout rlCommont;
    @InjectView(R.id.ivUserImage) private CircleImageView ivUserImage;
    @InjectView(R.id.tvDetailsImage) private TextView tvDetailsImage;
    @InjectView(R.id.category) private TextView category;
    @InjectView(R.id.iv_goods_home)
    private ImageView ivBackHome;
    private GoodsTypeAdapter goodsTypeAdapter;
    private GoodsAttributeAdapter attributeAdapter;
    private Gson gson;
    private ImagePagerAdapter vpagerAdapter;
    private WebSettings webSettings;
    private String goodsId;
    private GoodsCommentDetailBean commentDetailBean;
    private LoadingDialog loadingDialog;
    private GoodsBean goodsBean;
    /**
     * Kept across loads; initGoodsData clears it before collecting the category names.
     */
    private ArrayList<String> categoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details);
        // getExtras() must be non-null here, so this screen has to be started with a bundle.
        goodsId = getIntent().getExtras().getString("extra_data");
        // The @InjectView fields are read in initView, so injection comes after setContentView and
        // before initView.
        Injector.get(this).inject();
        initView();
        initData();
    }

    private void initView() {
        ivLeft.setOnClickListener(this);
        btnMoreComment.setOnClickListener(this);
        ivBackHome.setOnClickListener(this);
    }

    private void initData() {
        gson = new Gson();
        webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webView.setScrollbarFadingEnabled(true);
        // The initial zoom comes from AppUtil, computed from the device width.
        webView.setInitialScale(
                AppUtil.webViewWidth(GoodsDetailsActivity.this, AppUtil.getDeviceWidth(GoodsDetailsActivity.this))
        );
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getGoodsDetailsData();
    }


    private void getGoodsDetailsData() {
        // The dialog is dismissed in both callbacks; on success it is dismissed before the code is
        // checked.
        showLoadingDialog();
        HttpUtil.getGoodsDetailsData(goodsId, new ImpHttpListener() {
            @Override
            public void onSuccess(String response, String msg, int code) {
                dismissLoadingDialog();
                // For any other code the screen stays unfilled and goodsBean stays null, which
                // makes the more-comments button do nothing.
                if (code == 200) {
                    // Expects a top-level object whose "data" object holds a "goods" object and a
                    // "comment" object; each one is mapped to its own bean.
                    JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                    goodsBean = gson.fromJson(object.getAsJsonObject("data").getAsJsonObject("goods"), GoodsBean.class);
                    commentDetailBean = gson.fromJson(object.getAsJsonObject("data").getAsJsonObject("comment"), GoodsCommentDetailBean.class);
                    initGoodsData();
                    setCommontData();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.show(GoodsDetailsActivity.this, R.string.server_is_busy);
                dismissLoadingDialog();
            }
        });
    }

    private void initGoodsData() {
        if (goodsBean != null) {
            tvGoodsIntroduce.setText(goodsBean.getName());
            // charactor 1 puts the spot-goods icon to the right of the name; any other value shows
            // the futures icon.
            if (goodsBean.getCharactor() == 1) {
                DrawableUtil.setDrawableRight(tvGoodsIntroduce, R.mipmap.ic_spot_goods);
            } else {
                DrawableUtil.setDrawableRight(tvGoodsIntroduce, R.mipmap.ic_futures);
            }
            // Clearing first keeps repeat loads from duplicating names; StringUtil then turns the
            // list into the displayed text.
            categoryList.clear();
            for (CategoryBean categoryBean : goodsBean.getCategory()) {
                categoryList.add(categoryBean.getName());
            }
            tvCategory.setText(StringUtil.formatStringFormListName(categoryList));
            // The agent's cargo number is shown when present; otherwise the manufacturer's cargo
            // number appears under its own label.
            if (TextUtils.isEmpty(goodsBean.getAgent_cargo_num())) {
                tvAgentsNum.setText(Html.fromHtml("厂商货号：<b><font color='#333333'>" + goodsBean.getCargo_num() + "</b>"));
            } else {
                tvAgentsNum.setText(Html.fromHtml("代理商货号：<b><font color='#333333'>" + goodsBean.getAgent_cargo_num() + "</b>"));
            }

            tvGoodsAddress.setText(Html.fromHtml("产地：<b><font color='#333333'>" + goodsBean.getOrigin() + "</b>"));
            vpagerAdapter = new ImagePagerAdapter(initScrollImgs(goodsBean.getImages()));
            vpGoods.setAdapter(vpagerAdapter);
            vpIndicator.setViewPager(vpGoods);

            goodsTypeAdapter = new GoodsTypeAdapter(goodsBean.getOptions(), GoodsDetailsActivity.this, false);
            lvGoodsStype.setAdapter(goodsTypeAdapter);

            // A null or empty color list only changes the label; the swatch area below is still
            // cleared.
            if (goodsBean.getColor() == null || goodsBean.getColor().size() == 0) {
                color.setText("颜色：暂无");
            }
            hsDetailsColor.removeAllViews();
            if (goodsBean.getColor() != null) {
                for (GoodsColorBean colorBean : goodsBean.getColor()) {
                    View view = new View(GoodsDetailsActivity.this);
                    // Each swatch is a 30×30 dp square, and dip2px converts the 30 dp to pixels
                    // for this screen.
                    view.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(GoodsDetailsActivity.this, 30),
                            AppUtil.dip2px(GoodsDetailsActivity.this, 30)));
                    // A color with id 8 shows the ic_goods_dingzhi drawable. Every other color's
                    // value must be a string that Color.parseColor accepts, such as #RRGGBB, or
                    // parsing throws.
                    if (colorBean.getId() != 8) {
                        view.setBackgroundColor(Color.parseColor(colorBean.getValue()));
                        hsDetailsColor.addView(view);
                    } else {
                        view.setBackgroundResource(R.mipmap.ic_goods_dingzhi);
                        hsDetailsColor.addView(view);
                    }
                }
            }
            webView.getSettings().setLoadWithOverviewMode(true);
            // Built-in zoom is switched on again here, replacing the false set in initData.
            webView.getSettings().setBuiltInZoomControls(true);
            // The WebView and its heading become visible only when there is a description, but the
            // HTML is loaded either way, with no base URL.
            if (!TextUtils.isEmpty(goodsBean.getDescription())) {
                webView.setVisibility(View.VISIBLE);
                tvDetailsImage.setVisibility(View.VISIBLE);
            }
            webView.loadDataWithBaseURL(null, goodsBean.getDescription(), "text/html", "utf-8", null);
            attributeAdapter = new GoodsAttributeAdapter(goodsBean.getAttributes(), GoodsDetailsActivity.this);
            lvGoodsAttribute.setAdapter(attributeAdapter);
        }
    }

    private void setCommontData() {
        // total is a string; the preview block appears only when it is non-empty and not "0", so
        // "12" shows 商品评价(12).
        if (commentDetailBean != null && !TextUtils.isEmpty(commentDetailBean.getTotal()) && !commentDetailBean.getTotal().equals("0")) {
            rlCommont.setVisibility(View.VISIBLE);
            tvCommentNum.setText("商品评价(" + commentDetailBean.getTotal() + ")");
            LoadImgUtil.loadHttpImage(ivUserImage, commentDetailBean.getAvatar());
            tvUserName.setText(commentDetailBean.getUsername());
            tvCommentComnent.setText(commentDetailBean.getContent());
            tvCommentTime.setText(commentDetailBean.getCreate_time());
        }
    }


    /**
     * Creates one NetImageView page per URL, in list order, and starts loading each one; a null
     * list gives an empty pager.
     */
    private List<View> initScrollImgs(List<String> imgUrls) {
        List<View> pages = new ArrayList<>();
        if (imgUrls != null) {
            for (String imgUrl : imgUrls) {
                NetImageView baseImageView = new NetImageView(GoodsDetailsActivity.this);
                pages.add(baseImageView);
                LoadImgUtil.loadHttpImage(baseImageView, imgUrl);
            }
        }
        return pages;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.iv_goods_home:
                // Finishes this screen before opening MainActivity.
                finish();
                startActivity(MainActivity.class);
                break;
            case R.id.btnMoreComment:
                // Passes the goods id and its goods_type to GoodsCommnetActivity under the same
                // extra keys this screen reads.
                if (goodsBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_data", goodsId);
                    bundle.putInt("extra_data_other", goodsBean.getGoods_type());
                    startActivity(GoodsCommnetActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 去掉webView自带的缩放按钮
     */
    public void setZoomControlGone(View view) {
        // Looks up WebView's private mZoomButtonsController field by reflection and replaces it,
        // on the given view, with a controller whose zoom controls are hidden. Any exception from
        // the lookup or the assignment is printed and swallowed, and the view keeps its old
        // controller.
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController =
                    new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }


}
