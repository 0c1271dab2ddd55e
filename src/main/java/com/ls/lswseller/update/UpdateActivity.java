/*
 * Base for screens that check for a newer app version once their presenter is set up, and that
 * show a dialog when the result asks for an alert or a forced update. The dialog body is built in
 * code from the version name, the package size and a scrollable list of change notes, each shown
 * only if present. Confirming opens the package URL in a viewing app. A forced update also closes
 * this screen and leaves no way to cancel the dialog or put the update off.
 */
package com.ls.lswseller.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbelix.base.R;
import com.fenbelix.model.common.VersionBean;
import com.fenbelix.presenter.common.check.VersionPresenter;
import com.fenbelix.utils.SizeUtil;
import com.fenbelix.view.common.VersionView;
import com.lz.lswseller.ui.common.BaseActivity;

public abstract class UpdateActivity extends BaseActivity implements VersionView{

    @Override
    protected void initPresenter() {
        VersionPresenter versionPresenter = new VersionPresenter(this);
        versionPresenter.check();
    }

    @Override
    public void onVersion(final VersionBean versionBean) {
        if(versionBean.needAert || versionBean.needForceUpdate){

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.find_new_version);

            LinearLayout contentView = new LinearLayout(this);
            contentView.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Padding is given in dp and converted to pixels so spacing matches across screen
            // densities: 25 dp left and right, 12 dp top and bottom.
            int value = SizeUtil.dip2px(this,12);
            int horizontalValue = SizeUtil.dip2px(this,25);
            contentView.setPadding(horizontalValue,value,horizontalValue,value);
            contentView.setLayoutParams(contentParams);
            alert.setView(contentView);

            String versionName = versionBean.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                TextView tvVersionName = new TextView(this);
                tvVersionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tvVersionName.setText(String.format("最新版本：%s", versionBean.versionName));
                contentView.addView(tvVersionName);
            }
            if (!TextUtils.isEmpty(versionBean.packageSize)) {
                TextView tvPackageSize = new TextView(this);
                tvPackageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tvPackageSize.setText(String.format("新版本大小：%s", versionBean.packageSize));
                contentView.addView(tvPackageSize);
            }

            String[] content = versionBean.content;
            // A null content array counts as length 0, so both null and empty skip the
            // change-notes section.
            int length = content == null ? 0 : content.length;
            if (content != null && length != 0) {
                TextView contentTitle = new TextView(this);
                int top = SizeUtil.dip2px(this, 20);
                contentTitle.setPadding(0, top, 0, 0);
                contentTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                contentTitle.setText(R.string.update_content);
                contentView.addView(contentTitle);

                LinearLayout contentLayout = new LinearLayout(this);
                contentLayout.setOrientation(LinearLayout.VERTICAL);

                // Each note becomes one bulleted line. A ScrollView holds a single child, so the
                // lines go into their own vertical layout, and that layout is wrapped so a long
                // list scrolls inside the dialog.
                for (String aContent : content) {
                    TextView tvUpdateLog = new TextView(this);
                    tvUpdateLog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    tvUpdateLog.setText(String.format("● %s", aContent));
                    contentLayout.addView(tvUpdateLog);
                }

                ScrollView scrollView = new ScrollView(this);
                scrollView.addView(contentLayout);
                contentView.addView(scrollView);
            }

            alert.setPositiveButton(R.string.now_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // A plain VIEW intent lets any app that handles the URL take over, such as a
                    // browser. Uri.parse throws if packageUrl is null.
                    Uri content_url = Uri.parse(versionBean.packageUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    // For a forced update this screen finishes right after the URL is launched.
                    if(versionBean.needForceUpdate){
                        UpdateActivity.this.finish();
                    }
                }
            });


            // Without a forced update, a "later" button that only dismisses is offered. With one,
            // back presses and outside taps are blocked, so the update button is the only choice.
            if(!versionBean.needForceUpdate){
                alert.setNegativeButton(R.string.later_on, null);
            }else {
                alert.setCancelable(false);
            }
            alert.show();
        }
    }
}
