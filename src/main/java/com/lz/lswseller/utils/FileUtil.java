/*
 * Copies one file to another path byte for byte and reports failure as null instead of throwing.
 */
package com.lz.lswseller.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 复制文件
     *
     * @return 复制出的文件，失败时为 null
     */
    public static File copyFile(String srcPath, String destPath) {
        File destFile = new File(destPath);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(destFile);
            // Each pass reads up to 8192 bytes; the last read may be shorter, so only len bytes
            // are written.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return destFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on success and on failure; a stream that was never opened is
            // null and skipped.
            close(in);
            close(out);
        }
    }

    /**
     * Errors while closing are printed and swallowed, so one failed close neither stops the other
     * nor changes the result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
