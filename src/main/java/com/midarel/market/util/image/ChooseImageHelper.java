/*
 * Starts the system content picker for images and turns its result into local file paths.
 * displayImage sends an ACTION_GET_CONTENT request under the caller's request code.
 * onActivityResult collects every returned uri. It keeps file uris as their own path and copies
 * other uris into the cache directory. Uris that fail to copy are left out, so the list can be
 * shorter than the selection.
 */
package com.midarel.market.util.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统相册选图
 */
public class ChooseImageHelper {

    /**
     * Opens the system image picker; more than one image may be picked when max is above 1.
     */
    public static void displayImage(Activity activity, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // max only chooses between single and multiple selection; the picker is not limited to max
        // items.
        if (max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Local file paths of the picked images. A content uri is copied into the cache dir first.
     */
    public static ArrayList<String> onActivityResult(Context context, Intent data, int requestCode) {
        ArrayList<String> paths = new ArrayList<>();
        // Without result data the list is empty, never null.
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // ClipData holds multiple selections and, when present, takes priority over getData.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            // The index goes into the copy's name, so files copied in the same millisecond get
            // different names.
            String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copyToCache(context, uri, i);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String copyToCache(Context context, Uri uri, int index) {
        ContentResolver resolver = context.getContentResolver();
        // The extension comes from the resolver's mime type; when none is found, jpg is used.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        // try-with-resources closes both streams whether or not the copy succeeds.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
