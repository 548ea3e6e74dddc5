package com.raltetor.terminal.user.imageselector;

/**
 * Holds the settings of the in-app picker (imageselector.album.AlbumActivity).
 */
public class ImageSelector {

    private static ImageSelector instance;
    private AlbumConfig config = new AlbumConfig();

    public static ImageSelector getInstance() {
        if (instance == null) {
            instance = new ImageSelector();
        }
        return instance;
    }

    public static AlbumConfig getConfig() {
        return getInstance().config;
    }

    /**
     * AlbumConfig.MODE_SINGLE: a new pick replaces the old one once maxCount is reached.
     */
    public void setSelectModel(int selectModel) {
        config.selectModel = selectModel;
    }

    public void setToolbarColor(int toolbarColor) {
        config.toolbarColor = toolbarColor;
    }

    /**
     * Kept in the config only; the album shows no camera tile.
     */
    public void setShowCamera(boolean showCamera) {
        config.showCamera = showCamera;
    }

    public void setMaxCount(int maxCount) {
        config.maxCount = maxCount;
    }

    public void setGridColumns(int gridColumns) {
        config.gridColumns = gridColumns;
    }
}
