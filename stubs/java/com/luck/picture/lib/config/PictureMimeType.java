/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves: written from
 * this app's calls. The kinds of media a picker offers; this app picks images only.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
