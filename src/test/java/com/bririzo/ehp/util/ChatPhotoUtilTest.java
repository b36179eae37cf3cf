/*
 * Checks two ChatPhotoUtil rules: which URL a chat photo is loaded from, and how a video's first
 * frame is cached as a .jpg beside the video. Robolectric's ShadowMediaMetadataRetriever is given
 * a frame for the video path, so the util has a bitmap to write. The second call then runs against
 * a cache file the test has overwritten, which shows the cache is read rather than regenerated.
 */
package com.bririzo.ehp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChatPhotoUtilTest {

    @Test
    public void photoUrlPrefersTheLocalFileAndOnlyRemoteGetsTheSmallSuffix() {
        ChatModel model = new ChatModel();
        // With neither uri set, the small URL is empty.
        assertEquals("", ChatPhotoUtil.getSmallUrl(model));
        model.getChatModelPhoto().setPhotoHttpUri("http://img.example/a.jpg");
        assertEquals("http://img.example/a.jpg", ChatPhotoUtil.getPhotoUrl(model));
        assertEquals("http://img.example/a.jpg?s=t", ChatPhotoUtil.getSmallUrl(model));
        model.getChatModelPhoto().setPhotoLocalUri("/sdcard/a.jpg");
        assertEquals("file:///sdcard/a.jpg", ChatPhotoUtil.getPhotoUrl(model));
        assertEquals("file:///sdcard/a.jpg", ChatPhotoUtil.getSmallUrl(model));
    }

    @Test
    public void videoThumbnailIsWrittenOnceThenReadFromItsCache() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video");
        dir.mkdirs();
        File video = new File(dir, "visit.mp4");
        // The file only has to exist; the frame at time 0 comes from the shadow registered next.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getAbsolutePath()), 0,
                Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888));
        ChatModel model = new ChatModel();
        model.setMoveLocalUri(video.getAbsolutePath());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The cache file sits next to the video, with .mp4 replaced by .jpg.
        File thumbnail = new File(dir, "visit.jpg");

        ChatPhotoUtil.setMovieFirstFrame(view, model);
        StandIn.idleUntil(() -> view.getDrawable() != null); // written, then shown from the cache file
        byte[] marker = {1, 2, 3};
        Files.write(thumbnail.toPath(), marker);
        ChatPhotoUtil.setMovieFirstFrame(view, model);
        // The sleep and idle give any background rewrite time to run. Had the thumbnail been
        // regenerated, the marker bytes would be gone.
        Thread.sleep(300);
        StandIn.idleUntil(() -> true);
        assertArrayEquals(marker, Files.readAllBytes(thumbnail.toPath()));
    }
}
