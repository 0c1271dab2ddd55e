/*
 * ListView adapter that shows each AttributeBean as a key and value pair. It reuses convertView
 * when the list supplies one and finds the two text views through ViewHolder.get.
 */
package com.lz.lswseller.adapter.other;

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
	
	private LayoutInflater layoutInflater;
	
	private ArrayList<AttributeBean> attributeList;
	
	private Context context;
	
	public GoodsAttributeAdapter(ArrayList<AttributeBean> attributeList, Context context){
		
        // The caller's list is kept by reference, so it must not be null, and changes made to it
        // later show up after notifyDataSetChanged.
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
		return  attributeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttributeBean bean = attributeList.get(position);
		
		if(convertView == null){
			// A layout is inflated only when no recycled view is passed in; otherwise the old
			// row's texts are overwritten below.
			convertView = layoutInflater.inflate(R.layout.goods_attribute_item, null);
		}
		TextView tvAttributeKey = (TextView) ViewHolder.get(convertView, R.id.tvAttributeKey);
		TextView tvAttributeValue = (TextView) ViewHolder.get(convertView, R.id.tvAttributeValue);
		tvAttributeKey.setText(bean.getKey());
		tvAttributeValue.setText(bean.getValue());
		return convertView;
	}

}
