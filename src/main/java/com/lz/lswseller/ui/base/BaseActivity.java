/*
 * Base screen for the app's activities: it logs page-in and page-out events under PAGE_CODE,
 * reports to MobclickAgent on resume and pause, locks the screen to portrait and supplies helpers
 * for starting activities. It also drives a photo flow: a bottom sheet offers camera or album,
 * onActivityResult passes the picked image to the system crop activity, and the cropped PNG ends
 * up in localImgFile. cropPhotoRequestCode and localImgFile are kept across recreation through
 * onSaveInstanceState and onRestoreState. The province, city and district helpers read cached area
 * data by list position.
 */
package com.lz.lswseller.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.AreasBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.common.DataManager;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.CameraUtil;
import com.lz.lswseller.utils.FileUtil;
import com.lz.lswseller.widget.BottomView;
import com.lz.lswseller.widget.wheel.widget.WheelView;
import com.evtaza.android_utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class BaseActivity extends AppCompatActivity implements View.OnClickListener{

	// 打开相机
	protected static final int REQUEST_CODE_CAMERA = 1000;

	// 打开相册
	protected static final int REQUEST_CODE_SELECT_PIC = 2000;

	// 裁剪
	protected static final int REQUEST_CODE_CUT_PIC = 3000;

	// kitkat以上版本选择图片
	protected static final int REQUEST_CODE_SELECT_KITKAT = 4000;

	protected Context mContext;

	public BottomView bottomView;

	//打开相机 后不指定裁剪 时的默认requestcode
	protected static final int REQUEST_CODE_DEFAULT = 500;
	/**
	 * Request code for the crop that follows a camera or album pick; REQUEST_CODE_DEFAULT means
	 * REQUEST_CODE_CUT_PIC is used instead.
	 */
	private int cropPhotoRequestCode;
	private String imgFileName;
	/**
	 * Holds the camera output file first, then the crop output file, which replaces it. It stays
	 * public so subclasses can read the cropped image once the crop request returns.
	 */
	public File localImgFile;

	protected WheelView mViewProvince;
	protected WheelView mViewCity;
	protected WheelView mViewArea;
	/**
	 * mProvinceArray caches getProvinceData once it is non-empty, while mCityArray and mAreaArray
	 * only hold the last list built.
	 */
	protected List<String> mProvinceArray;
	protected List<String> mCityArray;
	protected List<String> mAreaArray;

	public DataManager dataManager;

	// 页面统计
	protected String PAGE_CODE = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// PAGE_CODE is read right after super.onCreate, so a subclass must set it in a field
		// initializer. If it is set later, the page-out event is sent without a matching page-in.
		super.onCreate(savedInstanceState);

		// 页面统计
		if (!TextUtils.isEmpty(PAGE_CODE)) {
			ViewEventManager.getInstance().pagerInEvent(null,PAGE_CODE);
		}

		// Clears the window title.
		setTitle(null);

		mContext = this;

		// 禁止横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 设置弹出键盘时，activity的焦点设置
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Restores the photo-flow state so a camera or crop result that arrives after recreation
		// still finds its target file.
		if (savedInstanceState != null) {
			onRestoreState(savedInstanceState);
		}

		dataManager = DataManager.getInstance(this);
	}

	private void onRestoreState(Bundle inState) {
		// getInt falls back to 0 when the key is absent.
		cropPhotoRequestCode = inState.getInt("cropPhotoRequestCode");
		imgFileName = inState.getString("imgFileName");
		String temp = inState.getString("localImgFile");
		if (!TextUtils.isEmpty(temp)) {
			localImgFile = new File(temp);
		}
	}

	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 友盟统计
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The file is saved as an absolute path string and rebuilt as a File in onRestoreState;
		// when it is null no key is written.
		outState.putInt("cropPhotoRequestCode", cropPhotoRequestCode);
		outState.putString("imgFileName", imgFileName);
		if (localImgFile != null) {
			outState.putString("localImgFile", localImgFile.getAbsolutePath());
		}
	}

	protected void showLoadingDialog() {
	}

	protected void dismissLoadingDialog() {
	}

	private static final int LOADING_DIALOG = 0x1;

	private Dialog mLoadingDialog;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			// Id 1 builds a LoadingDialog and keeps it in mLoadingDialog; any other id goes to the
			// framework.
			case LOADING_DIALOG:
				dialog = new LoadingDialog(this);
				this.mLoadingDialog = dialog;
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 页面统计
		if (!TextUtils.isEmpty(PAGE_CODE)) {
			ViewEventManager.getInstance().pagerOutEvent(null,PAGE_CODE);
		}
	}

	/**
	 * Sentinel meaning "leave the intent flags unset", so Integer.MAX_VALUE itself cannot be
	 * passed as a real flag.
	 */
	private static final int DEFAULT_FLAG = Integer.MAX_VALUE;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back arrow: the keyboard is hidden before finish() so it does not stay open over the
			// previous screen.
			case R.id.ivBack:
				hideKeyboard();
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The count is read before super.onBackPressed() handles the press, so a nonzero
		// value means a fragment is popped instead of the page being left.
		int backStackEntryCount = this.getSupportFragmentManager().getBackStackEntryCount();
		super.onBackPressed();
		// The log message is chosen by the earlier count: 0 logs leaving the page, and 1 or more
		// logs going back one level.
		if (!TextUtils.isEmpty(PAGE_CODE)) {
			String msg = "BtnBack_退出当前页面";
			if (backStackEntryCount > 0) {
				msg = "BtnBack_返回上一级";
			}
			ViewEventManager.getInstance().clickEvent(msg, PAGE_CODE);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() returns null when no view has focus, and the exception is swallowed,
		// so the call does nothing in that case.
		try {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * 跳转到指定界面
	 *
	 * @param clz
	 *            指定跳转的界面
	 */
	protected void startActivity(Class clz) {
		startActivity(clz, DEFAULT_FLAG);
	}

	protected void startActivity(Class clz, int flag) {
		startActivity(clz, null, flag);
	}

	protected void startActivity(Class clz, Bundle bundle) {
		startActivity(clz, bundle, DEFAULT_FLAG);
	}

	/**
	 * All overloads end here. Extras are added only for a non-null bundle, and flags are replaced
	 * only when flag differs from DEFAULT_FLAG.
	 */
	protected void startActivity(Class clz, Bundle bundle, int flag) {
		Intent intent = new Intent(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (flag != DEFAULT_FLAG) {
			intent.setFlags(flag);
		}
		startActivity(intent);
	}

	/**
	 * 跳转到指定界面
	 *
	 * @param clz
	 *            指定跳转的界面
	 * @param requestCode
	 *            传递的requestCode
	 */
	protected void startActivityForResult(Class clz, int requestCode) {
		startActivityForResult(clz, requestCode, DEFAULT_FLAG);
	}

	protected void startActivityForResult(Class clz, int requestCode, int flag) {
		startActivityForResult(clz, null, requestCode, flag);
	}

	protected void startActivityForResult(Class clz, Bundle bundle, int requestCode) {
		startActivityForResult(clz, bundle, requestCode, DEFAULT_FLAG);
	}

	/**
	 * Same rules as the startActivity chain, with the result sent to onActivityResult under
	 * requestCode.
	 */
	protected void startActivityForResult(Class clz, Bundle bundle, int requestCode, int flag) {
		Intent intent = new Intent(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (flag != DEFAULT_FLAG) {
			intent.setFlags(flag);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开相机的方法
	 *
	 * @param file
	 *
	 */
	protected void takePhoto(File file, int requestCode) {
		// If no app handles the capture intent, a toast is shown and no request is started.
		// EXTRA_OUTPUT makes the camera write the full image to the given file.
		Intent openCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		if (openCamera.resolveActivity(getPackageManager()) != null) {
			openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(openCamera, requestCode);
		} else {
			// 没有相机
			ToastUtil.showCenter(this, R.string.msg_no_camera);
		}
	}

	/**
	 * 打开相机的方法
	 */
	protected void takePhoto(int requestCode) {
		// Without EXTRA_OUTPUT the photo is not written to localImgFile, so the
		// REQUEST_CODE_CAMERA branch of onActivityResult only crops a file set earlier.
		Intent openCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		if (openCamera.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(openCamera, requestCode);
		} else {
			// 没有相机
			ToastUtil.showCenter(this, R.string.msg_no_camera);
		}
	}

	/**
	 * 打开裁剪相片的方法
	 *
	 * @param file
	 */
	protected void cropImg(File file, int requestCode) {
		// Crops to a 1:1 square of 100 by 100 pixels and writes a PNG to a fresh file. With
		// return-data false, the result is read from localImgFile and not from the returned
		// intent.
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 发送裁剪信号
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		// outputX outputY 是裁剪图片的宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);

		// Setting localImgFile here replaces the camera file reference with the crop output file.
		imgFileName = getPhotoFileName();
		localImgFile = createFile(imgFileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(localImgFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

		intent.putExtra("return-data", false);
		// 不启用人脸识别
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	protected void cropImg(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Same as the File version, but it uses a 300 by 300 output and only sets the data Uri,
		// with no MIME type.
		intent.setData(uri);
		// 发送裁剪信号
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		// outputX outputY 是裁剪图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		imgFileName = getPhotoFileName();
		localImgFile = createFile(imgFileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(localImgFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

		intent.putExtra("return-data", false);
		// 不启用人脸识别
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);

	}

	/**
	 * 图片选择对话框
	 */
	protected void showPicSelectPopu() {
		// Resets the request code so a crop after this sheet uses REQUEST_CODE_CUT_PIC.
		this.cropPhotoRequestCode = REQUEST_CODE_DEFAULT;

		// The sheet and its listeners are built once and shown again on later calls. The listeners
		// read fields when clicked, so the latest cropPhotoRequestCode still applies.
		if (bottomView == null) {
			bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.ppw_select_face);
			bottomView.setAnimation(R.style.BottomToTopAnim);
			bottomView.showBottomView(true);
			View view = bottomView.getView();
			Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
			Button btn_select_photo = (Button) view.findViewById(R.id.btn_pick_photo);
			Button btn_cancle = (Button) view.findViewById(R.id.btn_cancel);

			btn_take_photo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 直接打开相机
					imgFileName = getPhotoFileName();
					localImgFile = createFile(imgFileName);
					takePhoto(localImgFile, REQUEST_CODE_CAMERA);
					bottomView.dismissBottomView();
				}
			});
			// 打开相册
			btn_select_photo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CameraUtil.gotoAlbumView(BaseActivity.this, REQUEST_CODE_SELECT_PIC);
					bottomView.dismissBottomView();
				}
			});
			btn_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					bottomView.dismissBottomView();
				}
			});
		} else {
			bottomView.show();
		}
	}

	/**
	 * 头像设置的办法 选取照片 或 拍照
	 * 
	 * @param cropPhotoRequestCode
	 */
	protected void showPicSelectPopu(int cropPhotoRequestCode) {
		// Same sheet as the no-argument version, but the following crop is started under the
		// caller's request code.
		this.cropPhotoRequestCode = cropPhotoRequestCode;
		if (bottomView == null) {
			bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.ppw_select_face);
			bottomView.setAnimation(R.style.BottomToTopAnim);
			bottomView.showBottomView(true);
			View view = bottomView.getView();
			Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
			Button btn_select_photo = (Button) view.findViewById(R.id.btn_pick_photo);
			Button btn_cancle = (Button) view.findViewById(R.id.btn_cancel);
			btn_take_photo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 直接打开相机
					imgFileName = getPhotoFileName();
					localImgFile = createFile(imgFileName);
					takePhoto(localImgFile, REQUEST_CODE_CAMERA);
					bottomView.dismissBottomView();
				}
			});

			// 打开相册
			btn_select_photo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CameraUtil.gotoAlbumView(BaseActivity.this, REQUEST_CODE_SELECT_PIC);
					bottomView.dismissBottomView();
				}
			});
			btn_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					bottomView.dismissBottomView();
				}
			});
		} else {
			bottomView.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Crop results match no case here and fall to
		// default, so subclasses handle them and read localImgFile.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_CAMERA:
					if (localImgFile != null) {
						// Camera result: the captured file is cropped when localImgFile is
						// non-null.
						if (cropPhotoRequestCode != REQUEST_CODE_DEFAULT) {
							cropImg(localImgFile, cropPhotoRequestCode);
						} else {
							cropImg(localImgFile, REQUEST_CODE_CUT_PIC);
						}

					}
					break;
				case REQUEST_CODE_SELECT_PIC:
					if (data != null) {
						Uri selectedImageUri = data.getData();
						// A missing or empty Uri shows a failure toast and stops the flow.
						if (selectedImageUri == null || TextUtils.isEmpty(selectedImageUri.toString())) {
							ToastUtil.showCenter(this, "选取图片失败");
							return;
						}
						String picPath = CameraUtil.getSelectPicPath(this, selectedImageUri);
						File file = FileUtil.copyFile(picPath, createFile(getPhotoFileName()).getAbsolutePath());
						if (file == null) {
							file = new File(picPath);
						}
						// The crop is fed the original album Uri.
						if (cropPhotoRequestCode != REQUEST_CODE_DEFAULT) {
							cropImg(selectedImageUri, cropPhotoRequestCode);
						} else {
							cropImg(selectedImageUri, REQUEST_CODE_CUT_PIC);
						}
					}

					break;

				default:
					break;
			}
		}

	}

	/* 用current time当做文件名 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Names are timestamped to the second, and "sss" pads seconds to three digits (7 becomes
		// "007"). Two calls in the same second give the same name and path.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmsss");
		return "lz_" + dateFormat.format(date) + ".png";
	}

	/**
	 * 创建文件
	 *
	 * @param fileName
	 *            文件名
	 */
	private File createFile(String fileName) {
		// Creates the directory if it is missing, but not the file; the camera or crop app writes
		// the file itself.
		File saveFileDir = new File(Constants.IMAGE_DIR);
		if (!saveFileDir.exists()) {
			saveFileDir.mkdirs();
		}

		// An empty or null name gets a timestamped one.
		if (TextUtils.isEmpty(fileName)) {
			fileName = getPhotoFileName();
		}

		// fileName is appended to Constants.IMAGE_DIR directly, with no separator added.
		File photoFile = new File(Constants.IMAGE_DIR + fileName);
		return photoFile;
	}

	protected List<AreasBean> getAreaData() {
		return CacheUtil.getAreasData();
	}

	/**
	 * Returns the cached list when it is non-empty. Otherwise it rebuilds the list from the
	 * top-level names, so an empty result is rebuilt on the next call.
	 */
	protected List<String> getProvinceData() {
		if (mProvinceArray != null && mProvinceArray.size() > 0) {
			return mProvinceArray;
		}
		List<String> provinceData = new ArrayList<>();
		// Any exception, such as null area data, is printed. The list keeps the names added so
		// far, possibly none.
		try {
			List<AreasBean> listAreas = getAreaData();
			for (AreasBean areasBean : listAreas) {
				provinceData.add(areasBean.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProvinceArray = provinceData;
		return provinceData;
	}

	/**
	 * pos indexes the top-level list; pos 2 gives the names of the third province's subareas. An
	 * out-of-range pos or a null subarea list gives an empty list.
	 */
	protected List<String> getCityData(int pos) {
		List<String> cityData = new ArrayList<>();
		try {
			AreasBean areasBean = getAreaData().get(pos);
			List<AreasBean> list = areasBean.getSubarea();
			for (AreasBean areasBean1 : list) {
				cityData.add(areasBean1.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCityArray = cityData;
		return cityData;
	}

	/**
	 * Two-level lookup: posProvince picks a province and posCity one of its cities, and the names
	 * of that city's subareas are returned. A bad index at either level gives an empty list.
	 */
	protected List<String> getAreaData(int posProvince, int posCity) {
		List<String> areaData = new ArrayList<>();
		try {
			AreasBean areasBean = getAreaData().get(posProvince);
			List<AreasBean> list = areasBean.getSubarea();
			for (AreasBean areasBean1 : list.get(posCity).getSubarea()) {
				areaData.add(areasBean1.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAreaArray = areaData;
		return areaData;
	}
}
