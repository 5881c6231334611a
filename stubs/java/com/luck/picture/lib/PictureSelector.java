/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves: written from
 * this app's calls. It starts the device's own camera or gallery for a result and copies the
 * picked picture into a local file. Cropping, preview and compression are left to those apps.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    private static File cameraFile;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        cameraFile = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        return new PictureSelectionModel(activity, intent);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    /**
     * The picture that the camera or gallery returned: the gallery's is copied into a local file.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri picked = data == null ? null : data.getData();
        if (picked == null) {
            if (cameraFile != null && cameraFile.exists()) result.add(new LocalMedia(cameraFile.getPath()));
            return result;
        }
        File copy = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
        try (InputStream in = appContext.getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            result.add(new LocalMedia(copy.getPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
