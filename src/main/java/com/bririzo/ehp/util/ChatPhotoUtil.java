/*
 * Handles chat images: it turns a chat message's photo into a display URL, builds and caches a
 * thumbnail of a video's first frame, and copies a cached image into the system gallery. The
 * thumbnail work runs on a new thread, and the final display is handed back through one shared
 * main-looper Handler, because views may only be touched on the UI thread.
 */
package com.bririzo.ehp.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bririzo.ehp.application.EHPApplication;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.util.UtilImage;
import com.xiaocoder.android.fw.general.util.UtilString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatPhotoUtil {

    /**
     * Bound to the main looper, so posted display calls run on the UI thread whichever thread
     * posts them.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Prefix that marks a local path; getSmallUrl uses it to tell local images apart from remote
     * ones.
     */
    public static String FILE_HEAD = "file://";// 因为显示本地图片，是以这个为头的

    /**
     * 设置视频第一帧
     *
     * @param imageView 图片视图
     * @param bean      聊天记录对象
     */
    public static void setMovieFirstFrame(final ImageView imageView, final ChatModel bean) {
        // Each call decodes and compresses its frame on a fresh thread, so every bound view runs
        // its own job.
        new Thread(new Runnable() {

            Bitmap bitmap;

            File cacheFile;

            @Override
            public void run() {
                // With no local video file there is nothing to extract, so the view is left
                // unchanged until the video is downloaded.
                if (UtilString.isBlank(bean.getMoveLocalUri())) {
                    XCApplication.base_log.i("tag_chat", "视频本地缓存不存在， 路径为空 ，不读图片了，待点击下载");
                    return;
                }

                // The thumbnail is stored beside the video: its folder is the video path up to the
                // last "/", and its name comes from the video path with ".jpg" added.
                String cacheDir = UtilString.getStringWithoutLast(bean.getMoveLocalUri(), "/");
                String pictureName = UtilString.getHttplastnameWithoutDotAndLine(bean.getMoveLocalUri());

                File cache = new File(cacheDir);
                if (!cache.exists()) {
                    cache.mkdirs();
                }
                cacheFile = new File(cache, pictureName + ".jpg");


                // A zero-length file counts as missing, so an empty leftover from an earlier
                // attempt is regenerated.
                if (cacheFile.exists() && cacheFile.length() > 0) {

                    XCApplication.base_log.i("tag_chat", "聊天视频第一帧读缓存了");

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            XCApplication.displayImage(FILE_HEAD + cacheFile.getAbsolutePath(), imageView);
                        }
                    });
                } else {
                    FileOutputStream outputStream = null;

                    try {

                        outputStream = new FileOutputStream(cacheFile);

                        this.bitmap = UtilImage.getVideoFirstFrameFull(new File(bean.getMoveLocalUri()));

                        // Centre-crops and scales the full frame to a 160 by 100 dp box, converted
                        // to pixels for this device, before it is saved at JPEG quality 100.
                        this.bitmap = ThumbnailUtils.extractThumbnail(this.bitmap,
                                UtilImage.dip2px(EHPApplication.getInstance(), 160),
                                UtilImage.dip2px(EHPApplication.getInstance(), 100));

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                        outputStream.close();

                        // Recycled and nulled here so that the finally block does not recycle it a
                        // second time.
                        bitmap.recycle();
                        bitmap = null;

                        XCApplication.base_log.i("tag_chat", "聊天视频第一帧去生成缓存了");

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Frees the bitmap when an exception was thrown between decoding and the
                        // recycle above.
                        if (bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }

                    // Posted after the try block whether or not the write succeeded, so the loader
                    // receives the cache path in both cases.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            XCApplication.displayImage(FILE_HEAD + cacheFile.getAbsolutePath(), imageView);
                        }
                    });
                }

            }
        }).start();
    }

    public static String getPhotoUrl(ChatModel chatModel) {
        if (!UtilString.isBlank(chatModel.getChatModelPhoto().getPhotoLocalUri())) {
            return FILE_HEAD + chatModel.getChatModelPhoto().getPhotoLocalUri();// 因为显示本地图片，是以这个为头的
        } else {
            return chatModel.getChatModelPhoto().getPhotoHttpUri();
        }
    }

    public static String getSmallUrl(ChatModel chatModel) {
        String photoUrl = getPhotoUrl(chatModel);
        if (UtilString.isBlank(photoUrl)) {
            return "";
        } else {
            // Local files are returned unchanged; only remote URLs get the "?s=t" query appended.
            if (photoUrl.startsWith(FILE_HEAD)) {

                return photoUrl;
            } else {
                return photoUrl + "?s=t";
            }
        }
    }

    public static void saveFileToSystem(Context context, String url) {
        // The file is looked up in the image loader's disc cache for this URL, so the image must
        // have been loaded once already.
        File imageFile = XCApplication.base_imageloader.getDiscCache().get(url);

        // 把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(),
                    imageFile.getName(), null);
            // The scanner broadcast asks the system to index the file at this path so that it
            // appears in gallery apps.
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getAbsolutePath())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
