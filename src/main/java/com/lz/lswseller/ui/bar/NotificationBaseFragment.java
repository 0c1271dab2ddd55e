/*
 * Fragment counterpart of the notification base activity, showing a bar for the page named in
 * mPageName. initPresenter creates a presenter and fetches that page's notification. The presenter
 * then calls refreshNotification to fill and show the bar, and closeNotification to hide it after
 * a successful close request.
 */
package com.lz.lswseller.ui.bar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.model.NotificationBean;
import com.lz.lswseller.ui.ParseUrl;
import com.lz.lswseller.ui.common.BaseFragment;

public abstract class NotificationBaseFragment extends BaseFragment implements NotificationBarView {

    protected String mPageName;

    private NotificationPresenter mPresenter;
    private NotificationBean mNotificationBean;
    private View notificationView;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The subclass has to set mPageName before initPresenter runs. Otherwise no presenter is
        // made and nothing is fetched.
        if (!TextUtils.isEmpty(mPageName)) {
            mPresenter = new NotificationPresenter(this);
            mPresenter.getNotification(mPageName);
        }
    }

    @Override
    public void refreshNotification(final NotificationBean notificationBean) {
        this.mNotificationBean = notificationBean;
        if (notificationBean != null) {
            // The views are found again on every refresh, and the new listeners replace the
            // earlier ones.
            notificationView = findView(R.id.notificationView);
            notificationView.setVisibility(View.VISIBLE);
            TextView tvNotification = (TextView) findView(R.id.tvNotification);
            tvNotification.setText(notificationBean.message);

            View ivClose = findView(R.id.ivUniversalBarClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close request uses the id and pageId of the most recently stored
                    // notification.
                    mPresenter.closeNotification(mNotificationBean.id, mNotificationBean.pageId);
                }
            });
            notificationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity() supplies the activity that ParseUrl starts screens from.
                    // Non-lsseller links open a web view titled with the notification title.
                    new ParseUrl(getActivity()).parse(notificationBean.title, notificationBean.targetUrl);
                }
            });
        }
    }

    @Override
    public void closeNotification() {
        if (notificationView != null) {
            notificationView.setVisibility(View.GONE);
        }
    }
}
