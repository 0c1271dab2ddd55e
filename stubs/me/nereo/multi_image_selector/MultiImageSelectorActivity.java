// Stand-in for me.nereo.multi_image_selector.MultiImageSelectorActivity (the MultiImageSelector
// library), which no registry serves: lists the device's images from MediaStore, optionally with a
// row that takes a photo, lets the user pick up to max_select_count of them (single mode returns at
// once, multi mode on the 完成 button) starting from default_list, and returns the picked paths
// as an ArrayList<String> under select_result with RESULT_OK.
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiImageSelectorActivity extends Activity {

    /** boolean: whether the first row takes a new photo. */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** int: how many images may be picked. */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** int: MODE_SINGLE or MODE_MULTI. */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** ArrayList&lt;String&gt;: paths shown as already picked. */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /** ArrayList&lt;String&gt;: the picked paths in the result. */
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int DEFAULT_SELECT_COUNT = 9;
    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_CAMERA = 101;

    private int mMaxCount;
    private int mMode;
    private boolean mShowCamera;
    private final ArrayList<String> mSelected = new ArrayList<>();
    private final List<String> mImages = new ArrayList<>();

    private Button mDoneButton;
    private ImageAdapter mAdapter;
    private Uri mCameraUri;

    private int mThumbSize;
    private final LruCache<String, Bitmap> mThumbCache = new LruCache<>(60);
    private final ExecutorService mThumbExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_SELECT_COUNT);
        mMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            mSelected.addAll(defaults);
        }
        mThumbSize = dp(64);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mMode == MODE_MULTI) {
            mDoneButton = new Button(this);
            mDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(mSelected);
                }
            });
            root.addView(mDoneButton, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            updateDoneButton();
        }
        // This stub shows the images as a single-column list of rows with a file name and check
        // box, unlike the library, which shows a grid of thumbnails that can be filtered by
        // folder.
        ListView listView = new ListView(this);
        mAdapter = new ImageAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mShowCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClick((String) mAdapter.getItem(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String[] permissions = requiredPermissions();
        if (hasPermissions(permissions)) {
            loadImages();
        } else {
            requestPermissions(permissions, REQUEST_PERMISSION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThumbExecutor.shutdownNow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && hasPermissions(requiredPermissions())) {
            loadImages();
        }
    }

    /** Storage permissions this Android version needs to read the image library (and, before 10, to add a photo). */
    private String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= 29) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Reads the paths of the device's JPEG and PNG images, newest first. */
    private void loadImages() {
        mImages.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        mImages.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onImageClick(String path) {
        if (mMode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWithResult(result);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        updateDoneButton();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        mDoneButton.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    /** Takes a photo into a new MediaStore entry; the shot is returned as soon as it is taken. */
    private void openCamera() {
        if (mMode == MODE_MULTI && mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (mCameraUri == null) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        String path = resultCode == RESULT_OK ? queryPath(mCameraUri) : null;
        if (path == null) {
            getContentResolver().delete(mCameraUri, null, null);
            mCameraUri = null;
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        if (mMode == MODE_MULTI) {
            result.addAll(mSelected);
        }
        result.add(path);
        finishWithResult(result);
    }

    private String queryPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Shows the image's thumbnail, decoding it off the main thread the first time. */
    private void showThumb(final ImageView view, final String path) {
        view.setTag(path);
        Bitmap cached = mThumbCache.get(path);
        view.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        mThumbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeThumb(path, mThumbSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            mThumbCache.put(path, bitmap);
                        }
                        if (path.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeThumb(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return mShowCamera ? (position == 0 ? null : mImages.get(position - 1)) : mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mShowCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                TextView camera = (TextView) convertView;
                if (camera == null) {
                    camera = new TextView(MultiImageSelectorActivity.this);
                    camera.setGravity(Gravity.CENTER_VERTICAL);
                    camera.setMinHeight(mThumbSize + dp(8));
                    camera.setPadding(dp(16), 0, dp(16), 0);
                    camera.setText("拍摄照片");
                }
                return camera;
            }
            RowHolder holder;
            if (convertView == null) {
                holder = new RowHolder();
                LinearLayout row = new LinearLayout(MultiImageSelectorActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(8), dp(4), dp(8), dp(4));
                holder.thumb = new ImageView(MultiImageSelectorActivity.this);
                holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(holder.thumb, new LinearLayout.LayoutParams(mThumbSize, mThumbSize));
                holder.name = new TextView(MultiImageSelectorActivity.this);
                holder.name.setPadding(dp(8), 0, dp(8), 0);
                holder.name.setSingleLine(true);
                row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                holder.check = new CheckBox(MultiImageSelectorActivity.this);
                // The row handles the click, so the box only shows the state.
                holder.check.setClickable(false);
                holder.check.setFocusable(false);
                holder.check.setVisibility(mMode == MODE_MULTI ? View.VISIBLE : View.GONE);
                row.addView(holder.check);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            String path = (String) getItem(position);
            holder.name.setText(new File(path).getName());
            holder.check.setChecked(mSelected.contains(path));
            showThumb(holder.thumb, path);
            return convertView;
        }
    }

    private static class RowHolder {
        ImageView thumb;
        TextView name;
        CheckBox check;
    }
}
