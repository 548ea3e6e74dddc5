package com.raltetor.terminal.user.imageselector;

import java.io.Serializable;

/**
 * Picker settings passed to AlbumActivity as the "albumConfig" extra.
 */
public class AlbumConfig implements Serializable {
    public static final int MODE_SINGLE = 1;

    public int selectModel = MODE_SINGLE;
    public int toolbarColor;
    public boolean showCamera;
    public int maxCount = 1;
    public int gridColumns = 3;
}
