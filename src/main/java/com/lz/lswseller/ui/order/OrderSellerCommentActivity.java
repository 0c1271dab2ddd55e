/*
 * Shows the seller's review of one order as a list of per-goods comments with a footer of four
 * rating bars for quality, total, service and logistics. The order id comes from the launching
 * intent, and getCommentList fetches the review once when the screen starts. setCommentScore then
 * fills the footer ratings and appends the goods rows to the list the adapter was built with.
 */
package com.lz.lswseller.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.SellerCommentAdapter;
import com.lz.lswseller.bean.GoodsInfoAndCommentBean;
import com.lz.lswseller.bean.OrderSellerCommentBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
功能描述：订单详情商品的卖家评价
 */
public class OrderSellerCommentActivity extends BaseActivity{

    @InjectView(R.id.ivBack)
    private ImageView ivBack;
    @InjectView(R.id.tvTitle)
    private TextView tvTitle;
    @InjectView(R.id.lv_seller_comment)
    private ListView lvSellerComment;

    /**
     * setCommentScore adds rows to this list, which the adapter was constructed with, and then
     * calls notifyDataSetChanged.
     */
    private List<GoodsInfoAndCommentBean> list =new ArrayList<>();
    private SellerCommentAdapter sellerAdapter;

    private RatingBar rbQuality,rbTotal,rbService,rbLogistics;
    private String order_id;
    private Gson gson;
    private OrderSellerCommentBean commentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_seller_comment);
        Injector.get(this).inject();
        initView();
        initData();
    }

    private void initView(){
        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.seller_comment);
        sellerAdapter =new SellerCommentAdapter(this,list);
        lvSellerComment.setAdapter(sellerAdapter);
        // The footer is inflated without a parent, and its rating bars are looked up on the footer
        // view itself because it is not yet attached to the list.
        View footerView = LayoutInflater.from(this).inflate(R.layout.order_seller_comment_footer,null);
         rbQuality = (RatingBar) footerView.findViewById(R.id.rb_quality_rating);
         rbTotal = (RatingBar) footerView.findViewById(R.id.rb_total_rating);
         rbService = (RatingBar) footerView.findViewById(R.id.rb_service_rating);
         rbLogistics = (RatingBar) footerView.findViewById(R.id.rb_logisitics_rating);
        // Passing false makes the footer not selectable, so taps on the ratings area are not
        // treated as list item clicks.
        lvSellerComment.addFooterView(footerView,null,false);
    }

    private void initData(){
        Bundle bundle =getIntent().getExtras();
        if (bundle!=null){
            // The order id is read under Constants.EXTRA_DATA and stays null when the intent
            // carries no extras.
            order_id = bundle.getString(Constants.EXTRA_DATA);
        }
        gson = new Gson();
        getCommentList();
    }

    //获取评价的列表
    private void getCommentList() {
        showLoadingDialog();
        HttpUtil.getCommentList(order_id, new ImpHttpListener() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // Any code other than 200 leaves the ratings and the list empty, and no message is
                // shown.
                if (baseModel.code == 200) {
                    // Parsing and the number conversions in setCommentScore share this try, so a
                    // bad value is only printed. If the total score fails to parse, quality is
                    // already set, but the other three ratings and the rows are not.
                    try {
                        JsonObject obj = new JsonParser().parse(dataJson).getAsJsonObject();
                        commentBean = gson.fromJson(obj.getAsJsonObject("data"), OrderSellerCommentBean.class);
                        setCommentScore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

        });
    }

    private void setCommentScore(){
        if (commentBean!=null){
            // Scores arrive as strings and are parsed to float; for example, "4.5" becomes 4.5f.
            rbQuality.setRating(Float.parseFloat(commentBean.getGoods_score()));
            rbTotal.setRating(Float.parseFloat(commentBean.getScore()));
            rbService.setRating(Float.parseFloat(commentBean.getService_score()));
            rbLogistics.setRating(Float.parseFloat(commentBean.getLogistics_score()));
            // Rows are appended, not replaced; the request runs once per screen, so the list holds
            // the goods from one reply.
            list.addAll(commentBean.getGoods());
            sellerAdapter.notifyDataSetChanged();
        }
    }
}
