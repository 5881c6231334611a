/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves: written from
 * this app's calls. A picked picture: cutPath is its local file.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String cutPath;

    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCutPath() {
        return cutPath;
    }
}
