/*
 * Shows one level of areas in a ListView and forwards a tapped row's id and name to the hosting
 * AreaListActivity. The list arrives as a parcelable ArrayList under the "data" argument set by
 * newInstance. onCreate reads it back before initWidget builds the adapter from it.
 */
package com.fenbelix.base.area;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbelix.base.BaseFragment;
import com.fenbelix.base.R;
import com.fenbelix.base.area.mvp.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <AreaListFragment>  List显示对应的地区数据，不管你是第几节，全部加在当前的Fragment里面
 * 然后添加到Activity 的容器中
 */

public class AreaListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private List<AreaBean> mAreaBeans = new ArrayList<>();

    private AreaListAdapter mAreaAdapter;
    private ListView mLvAreaList;

    //将接口回传下来的地区数据传递给Fragment
    public static Fragment newInstance(ArrayList<AreaBean> areaBeans) {
        AreaListFragment f = new AreaListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data",areaBeans);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            // getParcelableArrayList returns null when the key is missing, and the adapter then
            // receives that null.
            mAreaBeans = arguments.getParcelableArrayList("data");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.area_list_fragmnet;
    }

    @Override
    protected void initWidget() {
        mLvAreaList = (ListView) getViewByID(R.id.lv_areaList);
        mAreaAdapter = new AreaListAdapter(mAreaBeans,R.layout.area_item);
        mLvAreaList.setAdapter(mAreaAdapter);
    }

    @Override
    protected void initEvent() {
        mLvAreaList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity mContext = getActivity();
        // Only an AreaListActivity host receives clicks; under any other host a tap does nothing.
        if(mContext instanceof  AreaListActivity){
            AreaListItemOnClickListener onClickListener = (AreaListItemOnClickListener) mContext;
            List<AreaBean> data = mAreaAdapter.getData();
            if(data != null){
                // An out-of-range position is ignored silently, and negative ids are filtered here
                // as well as in the activity and the presenter.
                try {
                    AreaBean areaBean = data.get(position);
                    int areaID = areaBean.id;
                    if(areaID >=0){
                        onClickListener.onItemClick(areaID,areaBean.name);
                    }
                }catch (IndexOutOfBoundsException e){
                }
            }
        }
    }
}
