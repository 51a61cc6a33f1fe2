/*
 * Static helper that copies an input stream into a file at a given path and returns that file, or
 * null when the stream is null or an I/O error occurs.
 */
package com.pelmevik.xkt.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载文件的工具类
 **/
public final class FileUtil {

    private FileUtil() {
    }

    // 根据输入流来下载文件
    public static File writeFile(String destFilePath, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        File file = new File(destFilePath);
        // Both streams close when the block ends, so the caller's stream is consumed and closed
        // here, even on failure.
        try (FileOutputStream fos = new FileOutputStream(file);
             InputStream is = inputStream) {
            int len = 0;
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the
            // len bytes actually read each time.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
