/*
 * Builds one list row per home card bean, picking the view by the bean's type. Types 1 to 3 are
 * handed to an optional OnInflateItemViewListener. Type 4 is built here as an advert image, and
 * any other type becomes an empty View. getView reads type, elementList, title and spec from the
 * bean and passes them to the matching private builder, which returns a blank View when no
 * listener is set. Set the listener through setOnInflateItemView before rows are drawn, or rows of
 * types 1 to 3 stay blank.
 */
package com.lz.lswseller.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lz.lswseller.R;
import com.lz.lswseller.model.home.HomeCardBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.widget.LsImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailsAdapter extends BaseAdapter{
    /**
     * The constructor replaces this empty list with the caller's list object itself, and setData
     * later clears and refills that same object.
     */
    private List<HomeCardBean.HomeCardListBean> homeCardBeans = new ArrayList<HomeCardBean.HomeCardListBean>();
    private OnInflateItemViewListener mOnInflateItemViewListener;

    public HomeDetailsAdapter(List<HomeCardBean.HomeCardListBean> homeCardBeans) {
        this.homeCardBeans = homeCardBeans;
    }

    @Override
    public int getCount() {
        return homeCardBeans.size();
    }

    @Override
    public HomeCardBean.HomeCardListBean getItem(int position) {
        return homeCardBeans.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The card's raw type number is used as the view type, e.g. 4 for an advert row.
        return getItem(position).type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call builds a fresh view from the bean at this
        // position.
        final HomeCardBean.HomeCardListBean homeCardBean = getItem(position);
        final List<HomeCardBean.Card> cards = homeCardBean.elementList;
        final String title = homeCardBean.title;
        final int spec = homeCardBean.spec;
        View view = null;
        switch (homeCardBean.type) {
            case 1:
                //轮播banner
                view = onInflaterBannerView(parent.getContext(), cards, parent);
                break;
            case 2:
                //用户输入区
                view = onInflaterUserDataView(parent.getContext(), cards, parent);
                break;
            case 3:
                //推荐给你的
                view = onInflaterTuiJianView(parent.getContext(), title, cards, parent);
                break;
            case 4:
                view = onInflaterAdvertView(parent.getContext(), spec, cards, parent);
                break;
            // Unknown types, such as 0 or 5, get an empty placeholder View so the list still has a
            // row for that position.
            default:
                view = new View(parent.getContext());
                break;
        }
        return view;
    }

    /**
     * 当type为4 (代表着广告), spec为1时使用18:5的布局, 否则使用24:5的布局
     */
    private View onInflaterAdvertView(final Context context, int spec, final List<HomeCardBean.Card> cards, ViewGroup parent) {
        View view;
        // With no cards there is no picture to load, so a plain empty View fills the row.
        if (cards == null || cards.isEmpty()) {
            view = new View(context);
        } else {
            LsImageView advert;
            if (spec == 1) {
                // Both layouts are cast to LsImageView, so the root of each layout must be that
                // widget.
                view = advert = (LsImageView) View.inflate(context, R.layout.home_item_advert_18ratio5, null);
            } else {
                view = advert = (LsImageView) View.inflate(context, R.layout.home_item_advert_24ratio5, null);
            }
            // Only the first card is shown, and any further cards in an advert list are ignored.
            final HomeCardBean.Card card = cards.get(0);
            LoadImgUtil.loadHttpImage(advert, card.pic);
        }
        return view;
    }

    /**
     * 当type为3 (代表着推荐给你的)
     */
    private View onInflaterTuiJianView(Context context, String title, List<HomeCardBean.Card> cards, ViewGroup parent) {
        // Recommend rows also get the card title; without a listener the row is an empty View.
        return mOnInflateItemViewListener == null ? new View(context) : mOnInflateItemViewListener.onInflaterRecommendView(context, title, cards, parent);
    }

    /**
     * 当type为2 (用户数据)
     */
    private View onInflaterUserDataView(Context context, List<HomeCardBean.Card> cards, ViewGroup parent) {
        return mOnInflateItemViewListener == null ? new View(context) : mOnInflateItemViewListener.onInflaterUserDataView(context, cards, parent);
    }

    /**
     * 当type为1 (banner)
     */
    private View onInflaterBannerView(Context context, List<HomeCardBean.Card> cards, ViewGroup parent) {
        return mOnInflateItemViewListener == null ? new View(context) : mOnInflateItemViewListener.onInflaterBannerView(context, cards, parent);
    }

    /**
     * 设置新数据
     */
    public void setData(List<HomeCardBean.HomeCardListBean> homeCardBeans) {
        // Clearing and then adding keeps the same list object. Passing in the very list this
        // adapter holds would empty it before the copy, leaving zero rows.
        this.homeCardBeans.clear();
        this.homeCardBeans.addAll(homeCardBeans);
    }

    /**
     * Replaces any earlier listener, and null brings back the empty-View rows for types 1 to 3.
     */
    public void setOnInflateItemView(OnInflateItemViewListener listener) {
        mOnInflateItemViewListener = listener;
    }

    /**
     * 按条目类型生成对应的视图
     */
    public interface OnInflateItemViewListener {
        /**
         * 1. 轮播AD
         */
        View onInflaterBannerView(Context context, List<HomeCardBean.Card> cards, ViewGroup parent);

        /**
         * 2. 用户输入部分
         */
        View onInflaterUserDataView(Context context, List<HomeCardBean.Card> cards, ViewGroup parent);

        /**
         * 3. 推荐
         */
        View onInflaterRecommendView(Context context, String title, List<HomeCardBean.Card> cards, ViewGroup parent);

    }


}
