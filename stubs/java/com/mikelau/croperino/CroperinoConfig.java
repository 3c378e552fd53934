// Stand-in for Croperino (com.mikelau:croperino): the temp image's name and folder, and the request codes.
package com.mikelau.croperino;

public class CroperinoConfig {
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_PICK_FILE = 2;
    public static final int REQUEST_CROP_PHOTO = 3;

    private static String imageName;
    private static String directory;
    private static String rawDirectory;

    public CroperinoConfig(String imageName, String directory, String rawDirectory) {
        CroperinoConfig.imageName = imageName;
        CroperinoConfig.directory = directory;
        CroperinoConfig.rawDirectory = rawDirectory;
    }

    static String getImageName() {
        return imageName;
    }

    static String getDirectory() {
        return directory;
    }

    static String getRawDirectory() {
        return rawDirectory;
    }
}
