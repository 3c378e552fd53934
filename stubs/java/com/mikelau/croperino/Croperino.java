// Stand-in for Croperino (com.mikelau:croperino): asks camera or gallery, starts them, then starts the crop.
package com.mikelau.croperino;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import java.io.File;

public class Croperino {
    static final int PERMISSION_STORAGE = 1;
    static final int PERMISSION_CAMERA = 2;

    public static void prepareChooser(final Activity activity, String message, int color) {
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            prepareCamera(activity);
                        } else {
                            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                        }
                    }
                })
                .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareGallery(activity);
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }

    public static void prepareCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CroperinoProvider.uriFor(activity, CroperinoFileUtil.getmFileTemp()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CroperinoConfig.REQUEST_TAKE_PHOTO);
    }

    public static void prepareGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CroperinoConfig.REQUEST_PICK_FILE);
    }

    public static void runCropImage(File file, Activity activity, boolean scale, int aspectX, int aspectY,
                                    int color, int bgColor) {
        // scale, color and bgColor are not passed on here, while the library sends them to its
        // crop screen.
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra(CropImage.IMAGE_PATH, file.getPath());
        intent.putExtra(CropImage.ASPECT_X, aspectX);
        intent.putExtra(CropImage.ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, CroperinoConfig.REQUEST_CROP_PHOTO);
    }
}
