// Stand-in for the image picker library's picker screen (com.lzy.imagepicker.ui.ImageGridActivity),
// handing the work to the system. Without extras it opens the system gallery (ACTION_GET_CONTENT,
// image/*, multiple) and copies the picked images, at most ImagePicker's select limit, into the
// cache directory; with the boolean extra "TAKE" it opens the camera (ACTION_IMAGE_CAPTURE) writing
// into a cache file through the app's FileProvider. The result is RESULT_OK with an
// ArrayList<ImageItem> under "extra_result_items", or RESULT_CANCELED without extras.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final String EXTRA_TAKE = "TAKE";
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_TAKE, false)) {
            cameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (cameraFile != null && cameraFile.length() > 0) {
                    items.add(item(cameraFile));
                }
            } else if (requestCode == REQUEST_ALBUM && data != null) {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int limit = ImagePicker.getInstance().getSelectLimit();
                for (int i = 0; i < uris.size() && items.size() < limit; i++) {
                    // Each pick is copied into the cache directory, so the returned paths name
                    // copies rather than the device's own files, as the real picker's paths do.
                    File file = copyToCache(uris.get(i), i);
                    if (file != null) {
                        items.add(item(file));
                    }
                }
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // Answers RESULT_OK, whereas the real picker answers with its own result code,
            // ImagePicker.RESULT_CODE_ITEMS.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    /**
     * Copies a picked image into the cache directory; null when it cannot be read.
     */
    private File copyToCache(Uri uri, int index) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
