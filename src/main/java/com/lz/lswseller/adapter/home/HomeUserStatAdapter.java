/*
 * Binds each home card into a row by writing its title and count into two text views taken from
 * the holder; a null card leaves the row's views untouched.
 */
package com.lz.lswseller.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.base.AbsBaseAdapter;
import com.lz.lswseller.adapter.base.ViewHolder;
import com.lz.lswseller.model.home.HomeCardBean;

import java.util.List;

public class HomeUserStatAdapter extends AbsBaseAdapter<HomeCardBean.Card> {

    public HomeUserStatAdapter(Context context, List<HomeCardBean.Card> mDatas, int mLayoutId) {
        super(context, mDatas, mLayoutId);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, HomeCardBean.Card item, int position) {
        TextView mCountText = holder.getView(R.id.home_user_stat);
        TextView mCountNumber = holder.getView(R.id.home_user_number);
        if (item != null) {
            String mTitle = item.title;

            // A null or empty title skips setText, so the view keeps whatever text it already
            // holds.
            if (!TextUtils.isEmpty(mTitle)){
                mCountText.setText(mTitle);
            }

            // String.valueOf turns the count into display text, so a count of 0 shows as "0"
            // rather than hiding the number.
            mCountNumber.setText(String.valueOf(item.num));
        }

    }
}
