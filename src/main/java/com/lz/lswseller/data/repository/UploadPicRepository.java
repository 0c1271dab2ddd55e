/*
 * Compresses every picture, uploads the compressed copies in a single NetHelper.postFile call and
 * then deletes those copies. If any picture fails to compress, the copies made so far are deleted
 * and the callback gets onError instead of an upload. The caller therefore sees exactly one of
 * onError or onResponse.
 */
package com.lz.lswseller.data.repository;

import com.lz.lswseller.http.NetCallback;
import com.lz.lswseller.http.NetHelper;
import com.lz.lswseller.utils.BitmapCompress;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Response;

/**
 * @Desc：上传图片仓库类
 */

public class UploadPicRepository {
    private static UploadPicRepository sInstance;

    public static synchronized UploadPicRepository newInstance() {
        if (sInstance == null) {
            sInstance = new UploadPicRepository();
        }
        return sInstance;
    }

    public void uploadPic(File file[], NetCallback callback) {
        //对图片进行压缩
        int length = file.length;
        BitmapCompress bitmapCompress = new BitmapCompress();
        File files[] = new File[length];
        for (int i = 0; i < length; i++) {
            // 800 is passed to compressBitmap for every file; each result is a new file that this
            // method deletes once it is done.
            File imgFile = bitmapCompress.compressBitmap(file[i].getPath(), 800);
            // null: the picture could not be decoded, so nothing is sent.
            if (imgFile == null) {
                // With three pictures where the second fails, files[0] is deleted and the error
                // carries the second picture's path.
                for (int j = 0; j < i; j++) {
                    files[j].delete();
                }
                callback.onError(new FileNotFoundException(file[i].getPath()));
                return;
            }
            files[i] = imgFile;
        }

        Response response = NetHelper.postFile("https://mapi.seller.example/public/upload-img-list", "type", "avatar",
                "imgList", files, callback);
        //判空操作，不经回调处理，因为本仓库类还需要删除相应的文件
        if (response == null) {
            callback.onError(new NullPointerException("图片上传失败"));
        } else {
            callback.onResponse(response);
        }

        // Runs after either outcome, since the copies are needed only for the upload; an empty
        // input array skips compression and posts an empty files array.
        for (int i = 0; i < length; i++) {
            //删除由于进行压缩处理后生成的图片
            files[i].delete();
        }

    }
}
