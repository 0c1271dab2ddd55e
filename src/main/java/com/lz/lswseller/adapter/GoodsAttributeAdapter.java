/*
 * Feeds a list of attribute key/value pairs to a list view, one row per pair. It inflates
 * goods_attribute_item only when no recycled row is passed in, and writes the pair's key and value
 * into the row's two text views.
 */
package com.lz.lswseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.AttributeBean;
import com.lz.lswseller.utils.ViewHolder;

import java.util.ArrayList;

public class GoodsAttributeAdapter extends BaseAdapter {

    private ArrayList<AttributeBean> attributeList;

    private LayoutInflater layoutInflater;

    private Context context;

    public GoodsAttributeAdapter(ArrayList<AttributeBean> attributeList, Context context) {
        this.attributeList = attributeList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return attributeList.size();
    }

    @Override
    public Object getItem(int position) {
        return attributeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter reads the caller's list directly, with no copy. After changing that list,
        // the caller must call notifyDataSetChanged so that getCount and getView see the same
        // contents.
        AttributeBean bean = attributeList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goods_attribute_item, null);
        }
        TextView tvAttributeKey = ViewHolder.get(convertView, R.id.tvAttributeKey);
        TextView tvAttributeValue = ViewHolder.get(convertView, R.id.tvAttributeValue);
        tvAttributeKey.setText(bean.getKey());
        tvAttributeValue.setText(bean.getValue());
        return convertView;
    }
}
