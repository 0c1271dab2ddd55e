/*
 * Shows a wallet screen with three balance figures and a list of icon tabs that open links when
 * tapped. initWidget binds the views and attaches a WalletTermAdapter over an initially empty tab
 * list. Only then does it create a WalletPresenter with this fragment as its view and ask it for
 * wallet info. The WalletView callback onWalletInfo writes the balances into the text views and
 * swaps the tab list into the adapter. onItemClick hands the tapped tab's link to a ParserUrl that
 * is built on first use.
 */
package com.ls.lswseller.wallet;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ls.lswseller.wallet.adapter.WalletTermAdapter;
import com.ls.lswseller.wallet.dao.WalletResBean;
import com.ls.lswseller.wallet.mvp.presenter.WalletPresenter;
import com.ls.lswseller.wallet.mvp.view.WalletView;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.base.helper.SpannedHelper;
import com.fenbelix.widget.NoScrollListView;
import com.lz.lswseller.R;
import com.norbevik.ParserUrl;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment implements WalletView, AdapterView.OnItemClickListener {

    private WalletPresenter mWalletPresenter;
    private ScrollView mWalletScrollview;
    private TextView mMoneyTotal;
    private TextView mLockTotal;
    private TextView mUsableTotal;
    private NoScrollListView mList;
    private WalletTermAdapter mWalletTermAdapter;
    /**
     * Starts empty so the adapter has a list before any data arrives; onWalletInfo replaces this
     * reference with the response's pocketTabs list.
     */
    List<WalletResBean.AccountConfigBean.PocketTabsBean> mPocketTabsBeen = new ArrayList<>();
    /**
     * Built on the first click rather than in initWidget, then reused for later clicks.
     */
    private ParserUrl mParserUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.wallet_layout;
    }

    @Override
    protected void initWidget() {
        mWalletScrollview = (ScrollView) getViewByID(R.id.walletScrollview);
        mMoneyTotal = (TextView) getViewByID(R.id.moneyTotal);
        mLockTotal = (TextView) getViewByID(R.id.lockTotal);
        mUsableTotal = (TextView) getViewByID(R.id.usableTotal);
        mList = (NoScrollListView) getViewByID(R.id.list);
        requestViewGroupPriorityFocus();
        mWalletTermAdapter = new WalletTermAdapter(getContext(), mPocketTabsBeen, R.layout.wallet_term_layout);
        mList.setAdapter(mWalletTermAdapter);
        mList.setOnItemClickListener(this);

        // The adapter must be attached before this request, because onWalletInfo calls setData and
        // notifyDataSetChanged on it.
        mWalletPresenter = new WalletPresenter(this);
        mWalletPresenter.getWalletInfo();
    }

    /**
     * Runs before the list gets its adapter. The scroll view is made focusable and takes focus
     * first. Its descendant policy is then set so that later focus requests try its children
     * before the scroll view itself.
     */
    private void requestViewGroupPriorityFocus() {
        mWalletScrollview.setFocusable(true);
        mWalletScrollview.setFocusableInTouchMode(true);
        mWalletScrollview.requestFocus();
        mWalletScrollview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mParserUrl == null)
            mParserUrl = new ParserUrl(getActivity());
        Adapter adapter = parent.getAdapter();
        if (adapter instanceof WalletTermAdapter) {
            WalletTermAdapter walletTermAdapter = (WalletTermAdapter) adapter;
            List<WalletResBean.AccountConfigBean.PocketTabsBean> beans = walletTermAdapter.getData();
            // Reads the adapter's own list, not mPocketTabsBeen. The loop acts only on the entry
            // whose index equals position: with three tabs and position 1, beans.get(1).link is
            // parsed as a Uri and passed to ParserUrl, while position 3 passes the size check but
            // matches no index, so nothing is opened.
            if (beans.size() > 0 && beans.size() >= position) {
                for (int i = 0; i < beans.size(); i++) {
                    if (i == position)
                        mParserUrl.parse(Uri.parse(beans.get(i).link));
                }
            }
        }
    }

    @Override
    public void onWalletInfo(WalletResBean walletResBean) {
        // A null response changes nothing on screen. Each half of the response is applied on its
        // own, so balances can update while the tabs stay as they were, or the reverse.
        if (walletResBean != null) {
            WalletResBean.AccountBalanceBean accountBalance = walletResBean.accountBalance;
            if (null != accountBalance) {

                String nowTotal = String.valueOf(accountBalance.availableBalance);
                String lockTotal = String.valueOf(accountBalance.lockedBalance);
                String moneyTotal = String.valueOf(accountBalance.totalBalance);

                // The style covers the span from the last dot to the end, so only the fractional
                // part looks different: totalBalance 1234.5 gives "1234.5", startIndex 4, and ".5"
                // is styled.
                int startIndex = moneyTotal.lastIndexOf(".");
                CharSequence moneyTotalSpan = SpannedHelper.newInstance().setSpannedString(getContext(), moneyTotal, R.style.WalletTextViewStyle, startIndex, moneyTotal.length());

                // The number is joined into the format string itself, so the result is the ￥ sign
                // followed by Java's double text, e.g. lockedBalance 12.0 shows "￥12.0" with no
                // rounding to two places.
                mLockTotal.setText(String.format("%s" + lockTotal, "￥"));
                mUsableTotal.setText(String.format("%s" + nowTotal, "￥"));
                mMoneyTotal.setText(moneyTotalSpan);
            }

            WalletResBean.AccountConfigBean accountConfig = walletResBean.accountConfig;
            if (null != accountConfig) {
                // The tab list is replaced only when accountConfig is present; a missing config
                // leaves the previous tabs on screen. Afterwards the field and the adapter point
                // at the same new list.
                mPocketTabsBeen = walletResBean.accountConfig.pocketTabs;
                mWalletTermAdapter.setData(mPocketTabsBeen);
                mWalletTermAdapter.notifyDataSetChanged();
            }

        }
    }
}
