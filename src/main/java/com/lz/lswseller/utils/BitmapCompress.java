/*
 * Shrinks an image in two passes, power-of-two sampling while decoding and then exact scaling, and
 * writes the result as an 80-quality JPEG into a new file in the app's cache directory.
 */
package com.lz.lswseller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lz.lswseller.LsApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：缩小到长边不超过给定像素，再以 JPEG 写入缓存目录中的新文件
 */
public class BitmapCompress {
    private static final int JPEG_QUALITY = 80;

    /**
     * @param path    原图路径
     * @param maxSize 长边的最大像素
     * @return 压缩后的新文件 (调用者用完后删除)；原图无法解码时返回 null
     */
    public File compressBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, with no pixels, so even very large images cost
        // little here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while halving again still leaves the long side at or above
        // maxSize. For a 4000 px side and maxSize 1000, 2 gives 2000 and 4 gives 1000, so
        // sampleSize ends at 4.
        while (longSide / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Power-of-two sampling can leave the image above maxSize. For example, 3000 px with
        // maxSize 1000 samples by 2 to 1500, and this exact scale of 1000/1500 brings it to 1000.
        if (Math.max(width, height) > maxSize) {
            float scale = (float) maxSize / Math.max(width, height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            // The unscaled bitmap is freed right away, so two full bitmaps are not held at once.
            bitmap.recycle();
            bitmap = scaled;
        }

        // The timestamp prefix keeps repeated compressions of the same source file from
        // overwriting each other.
        File outFile = new File(LsApp.getContext().getCacheDir(),
                "compress_" + System.currentTimeMillis() + "_" + new File(path).getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is freed in finally, so it is released even when writing fails; the file
            // is still returned.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outFile;
    }
}
