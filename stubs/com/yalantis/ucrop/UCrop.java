// Stand-in for uCrop (com.yalantis.ucrop), which no registry here serves: with no crop screen, start()
// writes the centred crop of the source at the given aspect ratio into the destination at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCrop {

    private final Uri source;
    private final Uri destination;
    private float ratioX = 1;
    private float ratioY = 1;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        return this;
    }

    public void start(Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = (int) (w * ratioY / ratioX);
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
            w = (int) (h * ratioX / ratioY);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
