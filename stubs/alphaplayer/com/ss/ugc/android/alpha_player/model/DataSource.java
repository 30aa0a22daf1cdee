/*
 * Stand-in for AlphaPlayer's DataSource (com.ss.ugc.android.alpha_player, not served by any
 * registry): a folder and the portrait and landscape video files in it, each with its scale type.
 */
package com.ss.ugc.android.alpha_player.model;

public class DataSource {
    private String baseDir = "";
    private String portPath = "";
    private ScaleType portScaleType;
    private String landPath = "";
    private ScaleType landScaleType;

    public DataSource setBaseDir(String baseDir) {
        this.baseDir = baseDir;
        return this;
    }

    public DataSource setPortraitPath(String path, ScaleType scaleType) {
        this.portPath = path;
        this.portScaleType = scaleType;
        return this;
    }

    public DataSource setLandscapePath(String path, ScaleType scaleType) {
        this.landPath = path;
        this.landScaleType = scaleType;
        return this;
    }

    /** Both paths are set and both have a scale type. */
    public boolean isValid() {
        return !portPath.isEmpty() && !landPath.isEmpty() && portScaleType != null && landScaleType != null;
    }
}
