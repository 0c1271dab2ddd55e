package com.lz.lswseller.ui.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.home.HomeButtonsBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;

import java.util.List;

public class HomeLvAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HomeButtonsBean> mButtonGroups;

    public HomeLvAdapter(Activity context, List<HomeButtonsBean> buttonGroupBeans) {
        mInflater = context.getLayoutInflater();
        if (buttonGroupBeans != null) {
            mButtonGroups = buttonGroupBeans;
        }
    }

    @Override
    public int getCount() {
        return mButtonGroups == null ? 0 : mButtonGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return mButtonGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_home_item_1_3, null);
            mViewHolder.mBg = (NetImageView) convertView.findViewById(R.id.home_item_bg);
            mViewHolder.mContent = (TextView) convertView.findViewById(R.id.home_item_content);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        HomeButtonsBean bean = mButtonGroups.get(position);

        //加载图片
        LoadImgUtil.loadHttpImage(mViewHolder.mBg, bean.imgUrl);

        return convertView;
    }

    public void setData(List<HomeButtonsBean> buttonGroupBeans) {
        this.mButtonGroups = buttonGroupBeans;
    }

    class ViewHolder {
        private NetImageView mBg;
        private TextView mContent;
    }
}
