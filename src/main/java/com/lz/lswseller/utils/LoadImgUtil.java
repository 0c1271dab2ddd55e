/*
 * Shows an image from a URL, a local file or a resource in any ImageView. Strings become Uris,
 * with empty ones becoming null, and load chooses the route. A SimpleDraweeView takes the Uri
 * directly. Any other ImageView is cleared when the Uri is null; otherwise it gets a Bitmap that
 * the Fresco image pipeline fetches and decodes, delivered on the UI thread.
 */
package com.lz.lswseller.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/**
 * 图片加载 (Fresco)。SimpleDraweeView 直接设置 Uri，其他 ImageView 由图片管道解码后设置 Bitmap。
 */
public final class LoadImgUtil {

    private LoadImgUtil() {
    }

    /** 加载网络图片 */
    public static void loadHttpImage(ImageView imageView, String url) {
        // A null or empty url becomes a null Uri, which clears the view instead of loading
        // anything.
        load(imageView, TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /** 加载本地图片文件 */
    public static void loadLocalImage(ImageView imageView, String path) {
        // A path such as /sdcard/a.jpg becomes a file: Uri that the pipeline can fetch.
        load(imageView, TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)));
    }

    /** 显示资源图片 */
    public static void loadImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    private static void load(final ImageView imageView, Uri uri) {
        // A drawee view handles fetching, caching and null Uris itself.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(uri);
        } else if (uri == null) {
            // With no Uri nothing is fetched, and the previous image is removed.
            imageView.setImageDrawable(null);
        } else {
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null);
            // The UI-thread executor delivers the result on the main thread, where setImageBitmap
            // may be called.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // The pipeline releases its bitmap after this call, so the view gets a copy.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                    }
                }

                // A failed fetch leaves the view's current image unchanged.
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }
}
