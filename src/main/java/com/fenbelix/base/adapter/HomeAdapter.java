/*
 * Drives a RecyclerView home screen whose rows come from a list of HomeDetailsBean.ListEntity
 * items, each carrying an integer type. getItemViewType hands that type to onCreateViewHolder,
 * which inflates a layout and wraps it in one of nine holder classes; the root type given to the
 * constructor only changes which layout type 5 uses. onBindViewHolder then picks a callback on the
 * registered OnBindHomeItemViewListener by holder class and passes it the context, holder,
 * position and entity, so all data binding lives in the listener. Rows bind no data until a
 * listener is set with setOnBindHomeItemView.
 */
package com.fenbelix.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenbelix.base.Constant;
import com.fenbelix.base.R;
import com.fenbelix.model.HomeDetailsBean;
import com.fenbelix.widget.LsImageView;
import com.fenbelix.widget.LsRatioImageView;
import com.fenbelix.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data, one entry per row. The constructor and setData store the caller's list reference
     * without copying it, so getData returns that same list.
     */
    private List<HomeDetailsBean.ListEntity> mEntity = new ArrayList<>();
    private Context mContext;
    private OnBindHomeItemViewListener mOnBindHomeItemViewListener;
    /**
     * Root type compared against Constant.LS_BUYER in onCreateViewHolder; it only affects type 5
     * rows.
     */
    private int mRootType;

    public HomeAdapter(Context context, List<HomeDetailsBean.ListEntity> entity, int type) {
        this.mContext = context;
        this.mEntity = entity;
        this.mRootType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isBuyer;
        RecyclerView.ViewHolder mViewHolder = null;
        // Buyer mode selects the publish layout for type 5 rows. Any other root type gets the
        // merchant guide layout, still wrapped in MPublishHolder.
        if (Constant.LS_BUYER == mRootType) {
            isBuyer = true;
        } else {
            isBuyer = false;
        }
        // viewType is the entity's type field, supplied by getItemViewType. Each case inflates
        // with attachToRoot false because RecyclerView attaches the row itself.
        switch (viewType) {
            case 1:
                mViewHolder = new MBannerHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_banner, parent, false));
                break;
            case 4:
                mViewHolder = new MADVHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_seller_advert, parent, false));
                break;
            case 5:
                if (isBuyer) {
                    mViewHolder = new MPublishHolder(LayoutInflater.from(mContext)
                            .inflate(R.layout.home_publish, parent, false));
                } else {
                    mViewHolder = new MPublishHolder(LayoutInflater.from(mContext)
                            .inflate(R.layout.home_merchant_guide, parent, false));
                }
                break;
            case 6:
                mViewHolder = new MCategoryHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_category, parent, false));
                break;
            case 3:
                mViewHolder = new MRecommendHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_recommend, parent, false));
                break;
            case 8:
                mViewHolder = new MBrandHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_brand_street, parent, false));
                break;
            case 2:
                mViewHolder = new MUserDataHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_user_stat, parent, false));
                break;
            // Types 7 and 10 share MFabricHolder with different layouts, so both layouts must hold
            // the four template image ids. Both then bind through onBindHomeFabricCView.
            case 7:
                mViewHolder = new MFabricHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_same_template, parent, false));
                break;
            case 10:
                mViewHolder = new MFabricHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_merchant_pass, parent, false));
                break;
            case 9:
                mViewHolder = new MStoreHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.home_shop, parent, false));
                break;
        }
        return mViewHolder;
    }

    public Context getContext() {
        return this.mContext;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no listener nothing is bound, and the size check keeps get from running on an empty
        // list. For example, a type 6 entity at position 3 reaches onBindHomeCategoryView with
        // position 3 and that entity.
        if (null != mOnBindHomeItemViewListener && 0 != mEntity.size()) {
            HomeDetailsBean.ListEntity entity = mEntity.get(position);
            // Dispatch goes by holder class rather than by type. Each holder class extends
            // ViewHolder directly, so exactly one branch matches any holder made by
            // onCreateViewHolder.
            if (holder instanceof MBannerHolder) {
                mOnBindHomeItemViewListener.onBindHomeBannerView(getContext(),
                        (MBannerHolder) holder, position, entity);
            } else if (holder instanceof MADVHolder) {
                mOnBindHomeItemViewListener.onBindHomeAdvView(getContext(),
                        (MADVHolder) holder, position, entity);
            } else if (holder instanceof MPublishHolder) {
                mOnBindHomeItemViewListener.onBindHomePublishView(getContext(),
                        (MPublishHolder) holder, position, entity);
            } else if (holder instanceof MCategoryHolder) {
                mOnBindHomeItemViewListener.onBindHomeCategoryView(getContext(),
                        (MCategoryHolder) holder, position, entity);
            } else if (holder instanceof MRecommendHolder) {
                mOnBindHomeItemViewListener.onBindHomeRecommendView(getContext(),
                        (MRecommendHolder) holder, position, entity);
            } else if (holder instanceof MBrandHolder) {
                mOnBindHomeItemViewListener.onBindHomeBrandView(getContext(),
                        (MBrandHolder) holder, position, entity);
            } else if (holder instanceof MUserDataHolder) {
                mOnBindHomeItemViewListener.onBindHomeUserDataView(getContext(),
                        (MUserDataHolder) holder, position, entity);
            } else if (holder instanceof MFabricHolder) {
                mOnBindHomeItemViewListener.onBindHomeFabricCView(getContext(),
                        (MFabricHolder) holder, position, entity);
            } else if (holder instanceof MStoreHolder) {
                mOnBindHomeItemViewListener.onBindStoreView(getContext(),
                        (MStoreHolder) holder, position, entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of whichever list was last stored by the constructor or setData.
        return mEntity.size();
    }


    /**
     * Banner row holder; the ConvenientBanner is looked up by id inside the home_banner layout.
     */
    public class MBannerHolder extends RecyclerView.ViewHolder {
        public final ConvenientBanner mConvenientBanner;

        public MBannerHolder(View itemView) {
            super(itemView);
            mConvenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenient_banner);
        }
    }

    /**
     * The inflated root view itself is cast, so the home_seller_advert layout's root must be an
     * LsRatioImageView or construction throws ClassCastException.
     */
    public class MADVHolder extends RecyclerView.ViewHolder {
        public final LsRatioImageView mAdv;

        public MADVHolder(View itemView) {
            super(itemView);
            mAdv = (LsRatioImageView) itemView;

        }
    }

    /**
     * Used for both the buyer publish layout and the merchant guide layout, so each must contain a
     * NoScrollGridView with id home_publish.
     */
    public class MPublishHolder extends RecyclerView.ViewHolder {
        public NoScrollGridView mPublish;

        public MPublishHolder(View itemView) {
            super(itemView);
            mPublish = (NoScrollGridView) itemView.findViewById(R.id.home_publish);
        }
    }

    /**
     * Casts the root view, like MADVHolder, so home_category's root must be a NoScrollGridView.
     */
    public class MCategoryHolder extends RecyclerView.ViewHolder {
        public final NoScrollGridView mCategory;

        public MCategoryHolder(View itemView) {
            super(itemView);
            mCategory = (NoScrollGridView) itemView;
        }
    }

    /**
     * Recommend row: a title TextView plus a grid, both found by id in home_recommend.
     */
    public class MRecommendHolder extends RecyclerView.ViewHolder {
        public final NoScrollGridView mRecommend;
        public final TextView tvTitle;

        public MRecommendHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            mRecommend = (NoScrollGridView) itemView.findViewById(R.id.recommend);
        }
    }

    /**
     * Collects the brand title image and five brand images in a fixed order. Index 0 is the title
     * and indices 1 to 5 are ivBrand1 to ivBrand5, which the listener can rely on when filling
     * them.
     */
    public class MBrandHolder extends RecyclerView.ViewHolder {
        public List<LsRatioImageView> mBrand = new ArrayList<>();

        public MBrandHolder(View itemView) {
            super(itemView);
            LsRatioImageView mBrandTitle = (LsRatioImageView) itemView.findViewById(R.id.ivBrandTitle);
            LsRatioImageView mBrandImg1 = (LsRatioImageView) itemView.findViewById(R.id.ivBrand1);
            LsRatioImageView mBrandImg2 = (LsRatioImageView) itemView.findViewById(R.id.ivBrand2);
            LsRatioImageView mBrandImg3 = (LsRatioImageView) itemView.findViewById(R.id.ivBrand3);
            LsRatioImageView mBrandImg4 = (LsRatioImageView) itemView.findViewById(R.id.ivBrand4);
            LsRatioImageView mBrandImg5 = (LsRatioImageView) itemView.findViewById(R.id.ivBrand5);

            if (mBrand.size() > 0) {
                mBrand.clear();
            }

            mBrand.add(mBrandTitle);
            mBrand.add(mBrandImg1);
            mBrand.add(mBrandImg2);
            mBrand.add(mBrandImg3);
            mBrand.add(mBrandImg4);
            mBrand.add(mBrandImg5);
        }
    }

    /**
     * Root view cast again: home_user_stat's root must be a NoScrollGridView.
     */
    public class MUserDataHolder extends RecyclerView.ViewHolder {

        public final NoScrollGridView mUserData;

        public MUserDataHolder(View itemView) {
            super(itemView);
            mUserData = (NoScrollGridView) itemView;
        }
    }

    /**
     * Holds four template images in a fixed order: home_template at index 0, then the one, two and
     * three views at indices 1 to 3.
     */
    public class MFabricHolder extends RecyclerView.ViewHolder {
        public List<LsRatioImageView> mLsImgView = new ArrayList<>();

        public MFabricHolder(View itemView) {
            super(itemView);
            LsRatioImageView mTemplate = (LsRatioImageView) itemView.findViewById(R.id.home_template);
            LsRatioImageView mTemplateOne = (LsRatioImageView) itemView.findViewById(R.id.home_template_one);
            LsRatioImageView mTemplateTwo = (LsRatioImageView) itemView.findViewById(R.id.home_template_two);
            LsRatioImageView mTemplateThree = (LsRatioImageView) itemView.findViewById(R.id.home_template_three);

            if (mLsImgView.size() > 0) {
                mLsImgView.clear();
            }

            mLsImgView.add(mTemplate);
            mLsImgView.add(mTemplateOne);
            mLsImgView.add(mTemplateTwo);
            mLsImgView.add(mTemplateThree);
        }
    }

    /**
     * Store row: the shop image, type icon, name, level container, agent text and the
     * RelativeLayout with id store, all found by id in home_shop.
     */
    public class MStoreHolder extends RecyclerView.ViewHolder {
        public final LsImageView mStoreImg;
        public final ImageView mStoreType;
        public final TextView mStoreName;
        public final LinearLayout mStoreLevel;
        public final TextView mStoreAgent;
        public final RelativeLayout mStore;

        public MStoreHolder(View itemView) {
            super(itemView);
            mStoreImg = (LsImageView) itemView.findViewById(R.id.shopImage);
            mStore = (RelativeLayout) itemView.findViewById(R.id.store);
            mStoreType = (ImageView) itemView.findViewById(R.id.shopType);
            mStoreName = (TextView) itemView.findViewById(R.id.storeName);
            mStoreLevel = (LinearLayout) itemView.findViewById(R.id.levelLayout);
            mStoreAgent = (TextView) itemView.findViewById(R.id.storeAgent);
        }
    }

    /**
     * Feeds the entity's type into onCreateViewHolder. RecyclerView reuses holders by type, so
     * rows with the same type share holders and layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return mEntity.get(position).type;
    }


    /**
     * One callback per holder class. Each receives the adapter's context, the typed holder, the
     * adapter position and the entity at that position.
     */
    public interface OnBindHomeItemViewListener {
        void onBindHomeBannerView(Context context, MBannerHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindHomeAdvView(Context context, MADVHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindHomePublishView(Context context, MPublishHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindHomeCategoryView(Context context, MCategoryHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindHomeRecommendView(Context context, MRecommendHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindHomeBrandView(Context context, MBrandHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindHomeUserDataView(Context context, MUserDataHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindHomeFabricCView(Context context, MFabricHolder holder, int position, HomeDetailsBean.ListEntity entity);

        void onBindStoreView(Context context, MStoreHolder holder, int position, HomeDetailsBean.ListEntity entity);
    }


    /**
     * Must be called before binding for rows to show data. The listener is read on every bind, so
     * replacing it only affects later binds.
     */
    public void setOnBindHomeItemView(OnBindHomeItemViewListener listener) {
        this.mOnBindHomeItemViewListener = listener;
    }

    /**
     * Swaps in a new list reference without copying it. getItemCount, getItemViewType and
     * onBindViewHolder read from it from then on.
     */
    public void setData(List<HomeDetailsBean.ListEntity> mEntity) {
        this.mEntity = mEntity;
    }

    public List<HomeDetailsBean.ListEntity> getData() {
        return mEntity;
    }

}
