/*
 * Immutable holder for one picked file, with its path, name, content Uri, size in a long and the
 * safHandle map, all set once by the constructor.
 */
package com.mr.flutter.plugin.filepicker;

import android.net.Uri;

import java.util.HashMap;

public final class FileInfo {
    public final String path;
    public final String name;
    public final Uri uri;
    public final long size;
    public final HashMap safHandle;

    public FileInfo(String path, String name, Uri uri, long size, HashMap safHandle) {
        this.path = path;
        this.name = name;
        this.uri = uri;
        this.size = size;
        this.safHandle = safHandle;
    }
}
