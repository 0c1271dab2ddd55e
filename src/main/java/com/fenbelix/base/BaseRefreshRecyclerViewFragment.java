/*
 * Wraps the recycler frame in a SwipeRefreshLayout by returning it as the container, with this
 * fragment as its refresh listener, so subclasses supply onRefresh along with onGetAdapter.
 */
package com.fenbelix.base;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.fenbelix.widget.LsRecyclerView;

public abstract class BaseRefreshRecyclerViewFragment<A extends LsRecyclerView.AbsAdapter> extends
        BaseRecyclerViewFragment<A> implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public ViewGroup onGetViewGroup() {
        return initRefreshLayoutWidget();
    }

    @NonNull
    private SwipeRefreshLayout initRefreshLayoutWidget() {
        SwipeRefreshLayout srFl = new SwipeRefreshLayout(getActivity());
        srFl.setOnRefreshListener(this);
        onInitRefreshWidget(srFl);
        return srFl;
    }

    /**
     * Runs after the listener is set; overrides must call super, or swipeRefreshLayout stays null.
     */
    protected void onInitRefreshWidget(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

}
