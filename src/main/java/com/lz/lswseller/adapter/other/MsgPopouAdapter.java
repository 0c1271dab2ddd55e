/*
 * Backs a popup filter menu of four message categories: all, unviewed, viewed and replied. Each
 * label is followed by a red count. The entries are built once in the constructor, and the counts
 * come from a MsgBean that setData can replace before redrawing. The checked entry is drawn in the
 * app's main colour and the others in the f_333 colour.
 */
package com.lz.lswseller.adapter.other;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.MsgBean;
import com.lz.lswseller.bean.MsgPopouBean;
import com.lz.lswseller.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgPopouAdapter extends BaseAdapter {

    private List<MsgPopouBean> menuList;
    private Activity activity;
    private MsgBean msgBeans;


    /**
     * The menu list is built only here; the no-argument constructor leaves every field unset.
     */
    public MsgPopouAdapter(MsgBean msgBeans, Activity activity) {
        this.activity = activity;
        this.msgBeans = msgBeans;
        this.menuList = createMsgList();
    }

    public MsgPopouAdapter() {
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.msg_popou_item, null);
        }
        MsgPopouBean msgPopouBean = menuList.get(position);

        TextView tvName = ViewHolder.get(convertView, R.id.tvName);

        if (msgPopouBean.isChecked()) {
            tvName.setTextColor(activity.getResources().getColor(R.color.app_main_color));
        } else {
            tvName.setTextColor(activity.getResources().getColor(R.color.f_333));
        }

        // Without a MsgBean the counts are skipped and the label text is not set in this call.
        if (msgBeans != null) {
            // The first entry shows the sum of the three counts; unread 2, read 3 and replied 1
            // give "全部(6)".
            int allNum = Integer.valueOf(msgBeans.getUnread_num()) + Integer.valueOf(msgBeans.getRead_num()) + Integer.valueOf(msgBeans.getReply_num());

            // The count is chosen by row position, which matches the order in which createMsgList
            // adds the entries.
            switch (position) {
                case 0:
                    tvName.setText(Html.fromHtml(msgPopouBean.getName() + "<font color='#E74C3C'><small>(" + allNum + ")</small></font>"));
                    break;
                case 1:
                    tvName.setText(Html.fromHtml(msgPopouBean.getName() + "<font color='#E74C3C'><small>(" + msgBeans.getUnread_num() + ")</small></font>"));
                    break;
                case 2:
                    tvName.setText(Html.fromHtml(msgPopouBean.getName() + "<font color='#E74C3C'><small>(" + msgBeans.getRead_num() + ")</small></font>"));
                    break;
                case 3:
                    tvName.setText(Html.fromHtml(msgPopouBean.getName() + "<font color='#E74C3C'><small>(" + msgBeans.getReply_num() + ")</small></font>"));
                    break;
            }
        }
        return convertView;
    }

    private static List<MsgPopouBean> createMsgList() {

        List<MsgPopouBean> list = new ArrayList<>();
        MsgPopouBean msgPopouBean = new MsgPopouBean(0, "全部");
        // Only the first entry, "全部" (all), starts checked.
        msgPopouBean.setIsChecked(true);
        list.add(msgPopouBean);
        list.add(new MsgPopouBean(1, "未查看"));
        list.add(new MsgPopouBean(2, "已查看"));
        list.add(new MsgPopouBean(3, "已回复"));
        return list;
    }


    public void setData(MsgBean msgBeans) {
        this.msgBeans = msgBeans;
        notifyDataSetChanged();
    }


    /**
     * Returns the list the adapter draws from, so a change to an entry's checked flag shows on the
     * next redraw.
     */
    public List<MsgPopouBean> getData() {
        return menuList;
    }
}
