/*
 * Lets the user change their nickname and avatar, then returns both to the caller. The screen is
 * prefilled from the "nick_name" and USER_AVATAR extras. Tapping the avatar opens a single-image
 * picker, the chosen path is uploaded through the presenter, and the first returned string
 * replaces mUserPic. Saving sends the trimmed nickname and the current avatar to the presenter. On
 * success the IM user info and local cache are updated, and RESULT_OK is set with USER_NAME and
 * USER_AVATAR before the activity finishes.
 */
package com.ls.lswseller.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ls.lswseller.user.mvp.ModifyInformationPresenter;
import com.ls.lswseller.user.mvp.ModifyInformationView;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.base.R;
import com.fenbelix.im.IMManager;
import com.fenbelix.utils.TintHelper;
import com.fenbelix.widget.LsImageView;
import com.lz.lswseller.utils.CacheUtil;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class UpdateUserInfoActivity extends BaseActivity implements ModifyInformationView, View.OnClickListener {

    /**
     * Result extra keys set in onModifyInformation; USER_AVATAR is also read from the launching
     * intent.
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_AVATAR = "user_avatar";

    private Toolbar mToolbar;
    private LsImageView mHeadIcon;
    private EditText mNickName;
    private Button mSaveUserInfo;

    private ModifyInformationPresenter mPresenter;
    private final int REQUEST_CODE_SELECT_PIC = 1;

    private ArrayList<String> mResultPath = new ArrayList<>();

    /**
     * These hold the values that are sent to the server and returned; mUserPic changes as soon as
     * an upload succeeds, before any save.
     */
    private String mUserName;
    private String mUserPic;

    @Override
    protected int getLayoutID() {
        return R.layout.update_user_layout;
    }

    @Override
    protected void initWidget() {
        mToolbar = (Toolbar) getViewByID(com.lz.lswseller.R.id.toolbar);
        mHeadIcon = (LsImageView) getViewByID(R.id.headIcon);
        mNickName = (EditText) getViewByID(R.id.nickName);
        mSaveUserInfo = (Button) getViewByID(R.id.saveUserInfo);
        mToolbar.setTitle("修改基本信息");

        Intent intent = getIntent();
        if (intent != null) {
            // The name is read under "nick_name", not USER_NAME; an empty or missing value leaves
            // the field blank and mUserName null.
            String nick = intent.getStringExtra("nick_name");
            String avatar = intent.getStringExtra(USER_AVATAR);
            if (!TextUtils.isEmpty(nick)) {
                mNickName.setText(nick);
                mUserName = nick;
            }
            if (!TextUtils.isEmpty(avatar)) {
                mHeadIcon.setImageURI(avatar);
                mUserPic = avatar;
            }
        }
        Drawable drawable = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(drawable, getResources().getColor(R.color.f_666));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPresenter = new ModifyInformationPresenter(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mHeadIcon.setOnClickListener(this);
        mSaveUserInfo.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; the "select_result" list holds
        // at most one path because openSelectorImagePage caps the count at 1.
        if (requestCode == REQUEST_CODE_SELECT_PIC && data != null) {
            mResultPath.clear();
            mResultPath = data.getStringArrayListExtra("select_result");
            mPresenter.uploadPictures(mResultPath);
        }
    }

    @Override
    public void onModifyInformation(boolean isSuccess) {
        // On failure nothing happens here: the presenter has already toasted the error, and the
        // screen stays open for another try.
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra(USER_NAME, mUserName);
            intent.putExtra(USER_AVATAR, mUserPic);
            UserInfo userInfo = IMManager.getCurrentUserInfo();
            // With no current IM user a new UserInfo is built; if parsing the avatar throws, the
            // portrait is left null.
            if (userInfo == null) {
                try {
                    userInfo = new UserInfo(IMManager.getCurrentUserId(), mUserName, Uri.parse(mUserPic));
                } catch (Exception e) {
                    userInfo = new UserInfo(IMManager.getCurrentUserId(), mUserName, null);
                }
            } else {
                userInfo.setName(mUserName);
                // If parsing fails, the old portrait is kept while the new name still applies.
                try {
                    userInfo.setPortraitUri(Uri.parse(mUserPic));
                } catch (Exception ignored) {
                }
            }
            IMManager.setCurrentUserInfo(userInfo);
            CacheUtil.putAvatar(mUserPic);
            CacheUtil.putUserName(mUserName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onUploadPictures(List<String> pics) {
        // A null or empty list, which the presenter passes on upload error, keeps the previous
        // avatar.
        if (pics != null && pics.size() > 0) {
            mUserPic = pics.get(0);
            mHeadIcon.setImageURI(mUserPic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headIcon:
                openSelectorImagePage();
                break;
            case R.id.saveUserInfo:
                // Example: "  Tom " is saved as "Tom"; input of only whitespace trims to empty and
                // is rejected with a toast.
                mUserName = mNickName.getText().toString().trim();
                if (TextUtils.isEmpty(mUserName)) {
                    toast("请输入用户名");
                    return;
                }
                // A missing avatar is sent as an empty string rather than null.
                mPresenter.onModifyInformation(mUserName, TextUtils.isEmpty(mUserPic) ? "" : mUserPic);
                break;
        }
    }

    private void openSelectorImagePage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // One image only, with a camera option; the result arrives in onActivityResult.
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
    }
}
