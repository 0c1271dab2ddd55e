/*
 * Binds each kind of home-page section that HomeAdapter hands over through its bind callbacks:
 * recommendations, category grid, user stats, banner, ad, featured posts, fabric and brand image
 * rows, and a store card. Each bind method either builds an adapter or fills fixed views from the
 * section's element list, then wires clicks to startNavigationUrl. startNavigationUrl logs a click
 * event under page code 200000 and passes the element or URL to the shared ParserUrl. The banner
 * view and its filtered elements are kept in fields, so later banner clicks and the host's
 * setOnResume and setOnStop calls can reach them.
 */
package com.ls.lswseller.home;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.NetworkImageHolderView;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenbelix.base.R;
import com.fenbelix.base.adapter.HomeAdapter;
import com.fenbelix.base.adapter.HomeCategoryAdapter;
import com.fenbelix.base.adapter.HomePublishAdapter;
import com.fenbelix.base.adapter.HomeRecommendAdapter;
import com.fenbelix.base.adapter.HomeUserStatAdapter;
import com.fenbelix.base.ui.home.HomeRecommend;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.model.HomeDetailsBean;
import com.fenbelix.model.common.ShopLevel;
import com.fenbelix.widget.LsRatioImageView;
import com.fenbelix.utils.SizeUtil;
import com.norbevik.ParserUrl;

import java.util.ArrayList;
import java.util.List;

public class BindHomeItemListener implements HomeAdapter.OnBindHomeItemViewListener, OnItemClickListener {

    /**
     * Created once from the activity given to the constructor and shared by every click handler in
     * this class for navigation.
     */
    private ParserUrl mParserUrl;
    /**
     * Set once the first banner bind starts auto-scrolling, so rebinding the banner on later
     * refreshes does not call startTurning again.
     */
    private boolean isInitBanner = false;
    /**
     * Indexed by setStoreLevel with the tier minus one; its four entries cover tiers one to four.
     */
    private int[] shopLevelIcon = {
            R.mipmap.heart_red,
            R.mipmap.diamond_blue,
            R.mipmap.crown_blue,
            R.mipmap.crown_yellow
    };
    /**
     * Holds the banner from the latest banner bind; it stays null until then, which setOnResume
     * and setOnStop check for.
     */
    private ConvenientBanner mHomeBanner;

    /**
     * Holds the banner elements that have a non-empty pic, in list order. onItemClick indexes this
     * list by page position, which lines up with the pages because parserBannerUrl drops the same
     * empty-pic elements.
     */
    private List<HomeDetailsBean.ListEntity.ElementListEntity> mBannerElement = new ArrayList<>();

    public BindHomeItemListener(Activity action) {
        mParserUrl = new ParserUrl(action);
    }

    /**
     * 首页精品推荐
     *
     * @param holder   容器
     * @param position 索引
     * @param entity   数据源
     */
    @Override
    public void onBindHomeRecommendView(Context mContext, HomeAdapter.MRecommendHolder holder, int position, HomeDetailsBean.ListEntity entity) {
        if (entity != null) {
            boolean hasTitle = entity.hasTitle;
            String title = (String) entity.title;
            // The title is set only when hasTitle is true and the text is non-empty; otherwise the
            // holder's title view keeps whatever text it already had.
            if (hasTitle) {

                if (!TextUtils.isEmpty(title)) {
                    holder.tvTitle.setText(title);
                }
            }

            holder.mRecommend.setClickable(false);
            holder.mRecommend.setPressed(false);

            HomeRecommend homeRecommend = new HomeRecommend(holder.mRecommend, title, entity.elementList);
            final HomeRecommendAdapter homeRecommendAdapter = homeRecommend.setAdapter();

            holder.mRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the list back from the adapter HomeRecommend built, so the clicked
                    // position indexes the same data the view shows.
                    List<HomeDetailsBean.ListEntity.ElementListEntity> data = homeRecommendAdapter.getData();
                    HomeDetailsBean.ListEntity.ElementListEntity entityBean = data.get(position);
                    startNavigationUrl(entityBean);
                }
            });
        }
    }

    /**
     * @param holder   容器
     * @param position 索引
     * @param entity   数据
     */
    @Override
    public void onBindHomeCategoryView(Context mContext, HomeAdapter.MCategoryHolder holder, int position, HomeDetailsBean.ListEntity entity) {
        if (entity != null) {
            int spec = entity.spec;
            // The section's spec decides how many columns the category grid uses.
            holder.mCategory.setNumColumns(spec);
            final HomeCategoryAdapter mCategoryAdapter = new HomeCategoryAdapter(entity.elementList, R.layout.home_category_item);
            holder.mCategory.setAdapter(mCategoryAdapter);
            holder.mCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<HomeDetailsBean.ListEntity.ElementListEntity> mCards = mCategoryAdapter.getData();
                    if (mCards != null) {
                        HomeDetailsBean.ListEntity.ElementListEntity entityBean = mCards.get(position);
                        startNavigationUrl(entityBean);
                    }
                }
            });
        }
    }

    /**
     * 首页用户信息统计
     */
    @Override
    public void onBindHomeUserDataView(Context mContext, HomeAdapter.MUserDataHolder holder, int position, HomeDetailsBean.ListEntity entity) {
        if (entity != null) {
            final HomeUserStatAdapter mUserAdapter = new HomeUserStatAdapter(entity.elementList, R.layout.home_user_stat_item);
            holder.mUserData.setAdapter(mUserAdapter);
            holder.mUserData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Takes the data from the adapter that was just set, so the position refers to
                    // the same items the grid displays.
                    List<HomeDetailsBean.ListEntity.ElementListEntity> mCards = mUserAdapter.getData();
                    if (mCards != null) {
                        HomeDetailsBean.ListEntity.ElementListEntity entityBean = mCards.get(position);
                        startNavigationUrl(entityBean);
                    }
                }
            });
        }
    }

    @Override
    public void onBindHomeBannerView(Context mContext, HomeAdapter.MBannerHolder holder, int position, HomeDetailsBean.ListEntity entity) {
        if (entity != null) {
            // Kept in a field so the fragment's resume and stop hooks can start or stop this
            // banner's auto-scroll later.
            mHomeBanner = holder.mConvenientBanner;
            List<HomeDetailsBean.ListEntity.ElementListEntity> elementList = entity.elementList;
            // An empty list leaves the banner as the previous bind set it, pages and listener
            // included.
            if (elementList.size() > 0) {
                List<HomeDetailsBean.ListEntity.ElementListEntity> bannerElement = new ArrayList<>();
                for (HomeDetailsBean.ListEntity.ElementListEntity element : elementList) {
                    if (!TextUtils.isEmpty(element.pic)) {
                        bannerElement.add(element);
                    }
                }
                // Replaces the list rather than appending, so elements from an earlier bind do not
                // shift the click positions after a refresh.
                mBannerElement = bannerElement;
                holder.mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, parserBannerUrl(elementList))
                        .setPageIndicator(new int[]{R.mipmap.indicator_normal, R.mipmap.indicator_select})
                        .setOnItemClickListener(this);

                if (!isInitBanner) {
                    // Auto-scroll advances every 5000 ms; this runs only on the first bind that
                    // has elements.
                    mHomeBanner.startTurning(5000);
                    isInitBanner = true;
                }
            }
        }
    }

    /**
     * Collects each element's pic, skipping empty ones and keeping list order; a null list yields
     * an empty list.
     */
    private List<String> parserBannerUrl(List<HomeDetailsBean.ListEntity.ElementListEntity> elementList) {
        List<String> mBannerUrl = new ArrayList<>();
        if (elementList != null) {
            if (mBannerUrl.size() != 0) {
                mBannerUrl.clear();
            }
            for (HomeDetailsBean.ListEntity.ElementListEntity entity : elementList) {
                String pic = entity.pic;
                if (!TextUtils.isEmpty(pic)) {
                    mBannerUrl.add(pic);
                }
            }
        }
        return mBannerUrl;
    }

    /**
     * 首页广告页面初始化
     */
    @Override
    public void onBindHomeAdvView(Context mContext, HomeAdapter.MADVHolder holder, int position, HomeDetailsBean.ListEntity entity) {
        if (entity != null) {
            // Any spec other than 1 forces a 24:5 width-to-height ratio; a spec of 1 keeps the
            // view's own ratio.
            if (entity.spec != 1) {

                //广告不为1张时,设置图片宽高比
                holder.mAdv.setLsImageViewRatio(24f, 5f);
            }

            List<HomeDetailsBean.ListEntity.ElementListEntity> elementList = entity.elementList;
            if (elementList.size() > 0) {
                // Only the first element is shown and made clickable, even if the list holds more.
                final HomeDetailsBean.ListEntity.ElementListEntity entityBean = elementList.get(0);
                // A null pic passes a null Uri instead of calling Uri.parse on null.
                holder.mAdv.setImageURI(entityBean.pic == null ? null : Uri.parse(entityBean.pic));
                holder.mAdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startNavigationUrl(entityBean);
                    }
                });
            }
        }
    }


    /**
     * 首页初始化主打图文
     *
     * @param holder   容器
     * @param position 索引
     * @param entity   数据源
     */
    @Override
    public void onBindHomePublishView(Context mContext, HomeAdapter.MPublishHolder holder, int position, HomeDetailsBean.ListEntity entity) {

        // entity is read without a null check, so callers must pass a non-null section here.
        int spec = entity.spec;
        final HomePublishAdapter mPublishAdapter = new HomePublishAdapter(entity.elementList, R.layout.home_publish_character_item);
        // With three columns, 32 dp is converted to pixels and used as horizontal spacing; other
        // column counts keep the grid's existing spacing.
        if (spec == 3) {
            holder.mPublish.setHorizontalSpacing(SizeUtil.dip2px(mContext, 32));
        }
        holder.mPublish.setNumColumns(spec);
        holder.mPublish.setAdapter(mPublishAdapter);
        holder.mPublish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<HomeDetailsBean.ListEntity.ElementListEntity> mCards = mPublishAdapter.getData();
                if (mCards != null) {
                    HomeDetailsBean.ListEntity.ElementListEntity entityBean = mCards.get(position);
                    startNavigationUrl(entityBean);
                }
            }
        });
    }

    /**
     * 首页面料超市
     */
    @Override
    public void onBindHomeFabricCView(Context mContext, HomeAdapter.MFabricHolder holder, int position, HomeDetailsBean.ListEntity entity) {

        List<HomeDetailsBean.ListEntity.ElementListEntity> elementList = entity.elementList;
        List<LsRatioImageView> mLsImgView = holder.mLsImgView;
        // Binding is skipped when there is no element list or the holder supplies no image views.
        if (elementList != null && mLsImgView.size() != 0) {
            onSetFabricOrBrandListener(elementList, mLsImgView);
        }
    }

    /**
     * 首页品牌推荐
     */
    @Override
    public void onBindHomeBrandView(Context mContext, HomeAdapter.MBrandHolder holder, int position, HomeDetailsBean.ListEntity entity) {
        List<HomeDetailsBean.ListEntity.ElementListEntity> elementList = entity.elementList;
        List<LsRatioImageView> mLsImgView = holder.mBrand;
        if (elementList != null && mLsImgView.size() != 0) {
            onSetFabricOrBrandListener(elementList, mLsImgView);
        }
    }

    @Override
    public void onBindStoreView(Context mContext, HomeAdapter.MStoreHolder holder, int position, HomeDetailsBean.ListEntity entity) {
        if (entity != null) {
            final HomeDetailsBean.ListEntity.ObjectEntity object = entity.object;
            if (object != null) {
                int shopType = object.shopType;
                String companyNature = object.companyNatureStr;
                int shopItemNums = object.shopItemNums;
                String shopName = object.shopName;
                int shopScore = object.shopLevel;

                holder.mStoreImg.setImageURI(Uri.parse(object.shopLogo));

                // A shopType of 0 shows the personal icon; any other value shows the enterprise
                // icon.
                if (shopType == 0) {
                    holder.mStoreType.setImageResource(R.mipmap.ic_geren);
                } else {
                    holder.mStoreType.setImageResource(R.mipmap.ic_qiye);
                }

                if (!TextUtils.isEmpty(companyNature)) {
                    holder.mStoreAgent.setText(companyNature);
                }

                if (!TextUtils.isEmpty(shopName)) {
                    holder.mStoreName.setText(shopName);
                }

                LinearLayout levelLayout = holder.mStoreLevel;
                // Cleared first because the holder is reused across binds, and the icons would
                // otherwise pile up.
                levelLayout.removeAllViews();
                // level is the tier of five and count is the position within that tier. For
                // example, a score of 7 gives level (6/5)+1 = 2 and count 7-5 = 2, and a score of
                // 10 gives level 2 and count 5. A score of 0 gives count 0, so no icons are added.
                int level = (shopScore - 1) / 5 + 1;
                int count = shopScore - (level - 1) * 5;
                // The icon comes from getShopLevel for the same score, so the drawn icons and the
                // tier agree.
                ShopLevel shopLevel = getShopLevel(shopScore);
                ImageView levelIcon;
                for (int i = 0; i < count; i++) {
                    levelIcon = new ImageView(mContext);
                    levelIcon.setImageResource(shopLevel.icon);
                    levelLayout.addView(levelIcon);
                }
                holder.mStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // targetUrl is read at click time; an empty one does nothing, not even the
                        // click log.
                        String targetUrl = object.targetUrl;
                        if (!TextUtils.isEmpty(targetUrl)) {
                            startNavigationUrl(targetUrl);
                        }
                    }
                });
            }
        }

    }

    /**
     * 店铺等级
     */
    @SuppressWarnings("ResourceType")
    public void setStoreLevel(Context mContext, int shopLevel, LinearLayout mFlItemLevel) {
        // Zero or negative levels hide the row entirely.
        if (shopLevel > 0) {// 显示等级图标
            mFlItemLevel.setVisibility(View.VISIBLE);
            mFlItemLevel.removeAllViews();
            // For example, a shopLevel of 13 gives level 3 and count 3, so three copies of
            // shopLevelIcon[2] are added.
            int level = (shopLevel - 1) / 5 + 1;
            // 计算显示等级图标的数量
            int count = shopLevel - (level - 1) * 5;
            for (int i = 0; i < count; i++) {
                ImageView ivColor = (ImageView) LayoutInflater.from(mContext)
                        .inflate(com.lz.lswseller.R.layout.shop_level_logo, null);
                ivColor.setBackgroundResource(shopLevelIcon[level - 1]);
                // The first icon keeps its inflated layout; each later one gets a 4 dp left margin
                // to space the row.
                if (i > 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(SizeUtil.dip2px(mContext, 4), 0, 0, 0);
                    ivColor.setLayoutParams(lp);
                }
                mFlItemLevel.addView(ivColor);
            }
        } else {
            mFlItemLevel.setVisibility(View.GONE);
        }

    }

    private ShopLevel getShopLevel(int level) {
        ShopLevel shopLevel = new ShopLevel();
        // iconNum is the remainder by five, so 7 gives 2 and 10 gives 0; onBindStoreView computes
        // its own count and uses only icon from this object.
        shopLevel.iconNum = level % 5;
        double iconLevel = level / 5d;
        // Rounding up maps scores 1–5 to case 1, 6–10 to 2, 11–15 to 3 and 16–20 to 4. Scores of 0
        // or above 20 reach the default branch and leave icon unassigned here.
        switch ((int) Math.ceil(iconLevel)) {
            case 1:
                shopLevel.icon = com.lz.lswseller.R.mipmap.ic_heart_red;
                break;
            case 2:
                shopLevel.icon = com.lz.lswseller.R.mipmap.ic_diamond_blue;
                break;
            case 3:
                shopLevel.icon = com.lz.lswseller.R.mipmap.ic_crown_silver_blue;
                break;
            case 4:
                shopLevel.icon = com.lz.lswseller.R.mipmap.ic_crown_golden_red;
                break;
            default:
                break;
        }
        return shopLevel;
    }

    /**
     * 面料超市和品牌类首页item公共方法
     *
     * @param elementList 数据源
     * @param mLsImgView  容器
     */
    private void onSetFabricOrBrandListener(List<HomeDetailsBean.ListEntity.ElementListEntity> elementList, List<LsRatioImageView> mLsImgView) {
        int elementListSize = elementList.size();
        int viewSize = mLsImgView.size();
        // Walks only as far as the shorter of the two lists, so extra elements or extra views are
        // left alone.
        for (int position = 0; position < elementListSize && position < viewSize; position++) {
            final HomeDetailsBean.ListEntity.ElementListEntity entityBean = elementList.get(position);
            // A null element ends the loop, leaving it and every later view as they were.
            if (entityBean == null) {
                break;
            }
            String pic = entityBean.pic;
            // An empty pic leaves that view's visibility, image and click listener unchanged.
            if (!TextUtils.isEmpty(pic)) {
                mLsImgView.get(position).setVisibility(View.VISIBLE);
                mLsImgView.get(position).setImageURI(Uri.parse(pic));
                mLsImgView.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startNavigationUrl(entityBean);
                    }
                });
            }
        }
    }

    /**
     * Bannner点击事件处理
     *
     * @param position 索引
     */
    @Override
    public void onItemClick(int position) {
        if (mBannerElement.size() >= position) {
            HomeDetailsBean.ListEntity.ElementListEntity entityBean = mBannerElement.get(position);
            String targetUrl = entityBean.targetUrl;
            // Elements with an empty targetUrl are ignored, so no click is logged and no
            // navigation runs.
            if (!TextUtils.isEmpty(targetUrl)) {
                ViewEventManager.getInstance().clickEvent(targetUrl, "200000");
                mParserUrl.parse(entityBean);
            }
        }
    }

    /**
     * 公共Url处理方法
     *
     * @param entity url
     */
    private void startNavigationUrl(HomeDetailsBean.ListEntity.ElementListEntity entity) {
        // Logs the click with the target URL before handing the whole element, not just its URL,
        // to ParserUrl.
        ViewEventManager.getInstance().clickEvent(entity.targetUrl, "200000");
        mParserUrl.parse(entity);
    }

    /**
     * 公共Url处理方法
     */
    private void startNavigationUrl(String url) {
        ViewEventManager.getInstance().clickEvent(url, "200000");
        // The string variant passes a parsed Uri to ParserUrl instead of an element.
        mParserUrl.parse(Uri.parse(url));
    }

    /**
     * resume时开启轮播
     */
    public void setOnResume() {
        if (mHomeBanner != null) {
            // Restarts only when the banner is not already turning, so repeated resumes do not
            // restart the timer.
            boolean isTurning = mHomeBanner.isTurning();
            if (!isTurning) {
                mHomeBanner.startTurning(5000);
            }
        }
    }

    /**
     * 停止轮播
     */
    public void setOnStop() {
        if (mHomeBanner != null) {
            mHomeBanner.stopTurning();
        }
    }
}
