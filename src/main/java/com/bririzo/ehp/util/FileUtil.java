/*
 * Copies picked images into an upload folder under the app's private files directory, falling back
 * to the original file when copying fails.
 */
package com.bririzo.ehp.util;

import com.bririzo.ehp.application.EHPApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** 待上传图片的目录 */
    public static File getUploadImgPath() {
        File dir = new File(EHPApplication.getInstance().getFilesDir(), "upload");
        dir.mkdirs();
        return dir;
    }

    /** 把选中的图片复制到上传目录，返回复制后的文件 */
    public static File ChangeImgsToUploadFile(File file) {
        // The millisecond prefix keeps two picks with the same file name from overwriting each
        // other, e.g. <millis>_a.jpg.
        File dst = new File(getUploadImgPath(), System.currentTimeMillis() + "_" + file.getName());
        try {
            copy(new FileInputStream(file), dst);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        return dst;
    }

    public static void copy(InputStream in, File dst) throws IOException {
        // Both streams are closed when done, including the one passed in; an existing dst is
        // overwritten.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
