package com.nf.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtil {
    /**
     * Opens the system's chooser to send the image at filePath with the title and text; the
     * receiving app reads the image through the app's FileProvider.
     */
    public static void shareImageNew(Activity activity, String title, String desc, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, desc);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(filePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Has the media scanner add the file, so galleries show it.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
