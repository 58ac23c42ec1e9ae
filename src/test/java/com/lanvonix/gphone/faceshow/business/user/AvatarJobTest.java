/*
 * Drives the profile's avatar flow end to end. Tapping the avatar opens a popup, and a popup
 * choice triggers a permission request that the test answers. The test then inspects the app's
 * next activity started for result and answers it with a made-up result. On the camera path it
 * writes real JPEGs wherever the app's intents say the camera and cropper write, then waits until
 * the backend's avatar changes and matches the cached user. Every step consumes the
 * started-for-result queue in order, so each request must be taken off before the next one is
 * read.
 */
package com.lanvonix.gphone.faceshow.business.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ProfileActivity_Hb;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class AvatarJobTest extends ProfileTestBase {

    /**
     * Taps a view inside the most recently shown popup window, so it works only after a popup has
     * been opened.
     */
    private static void popup(int id) {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** The user's answer in the system permission dialog, delivered as the system delivers it. */
    private static void answer(Activity a, boolean allow) {
        // The permission request is itself the next activity started for result, so this call
        // consumes it. If no request was made, reading its intent throws.
        Intent dialog = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (allow) {
            // Granting before delivering the result means later permission checks agree with the
            // answer the app receives.
            shadowOf(a.getApplication()).grantPermissions(names);
        }
        int[] results = new int[names.length];
        // 0 and -1 are the platform's granted and denied codes; one is filled in per requested
        // name.
        Arrays.fill(results, allow ? 0 : -1);
        shadowOf(a).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** What the camera or the cropper does: a real JPEG written to the file the app asked for. */
    private static byte[] writeImage(String path, int side) throws Exception {
        File out = new File(path);
        // A blank square of the given side, written as JPEG, so the app finds a decodable image at
        // that path.
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // The bytes are returned so the test can compare them with what the server later stores.
        return Files.readAllBytes(out.toPath());
    }

    @Test
    public void photoIsCroppedUploadedAndSavedAsAvatar() throws Exception {
        ProfileActivity_Hb p = openProfile();
        // The avatar before the change, kept so the wait below can tell that the upload has
        // happened.
        String old = backend("avatar");
        click(p.findViewById(R.id.person_img));
        popup(R.id.tv_take_photo);
        answer(p, true);
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes to the file behind it
        assertEquals("com.lanvonix.gphone.faceshow.fileprovider", output.getAuthority());
        // The content URI's last segment names the file, and FileUtils maps it to a cache path. An
        // 800-pixel photo is written there before the result arrives.
        writeImage(FileUtils.getImageCatchPath(output.getLastPathSegment()), 800);
        // A null data intent is what a camera returns when it wrote to EXTRA_OUTPUT, so the app
        // must read the file itself.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("com.lanvonix.gphone.faceshow.fileprovider", crop.getData().getAuthority());
        // The crop output is a plain file URI, so getPath gives the file to write; its 300-pixel
        // JPEG is what must be uploaded.
        byte[] cropped = writeImage(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 300);
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, null);
        // Both conditions must hold: the backend avatar changed, and the cached user holds the
        // same URL. Together they mean the upload and the local save are both done.
        waitFor(() -> !backend("avatar").equals(old)
                && backend("avatar").equals(UserInfoManager.getInstance().getUserInfo().getAvatar()));
        String prefix = server.baseUrl() + "/files/";
        assertEquals(prefix, backend("avatar").substring(0, prefix.length()));
        // The stored file must equal the cropped bytes exactly, not the 800-pixel photo.
        assertArrayEquals(cropped, server.file(backend("avatar").substring(prefix.length())));
        ImageView shown = p.findViewById(R.id.person_img);
        // The avatar image loads asynchronously, so the test waits until a rounded bitmap is set.
        waitFor(() -> shown.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void galleryPickGoesToCropAndRefusalsAreShown() {
        ProfileActivity_Hb p = openProfile();
        click(p.findViewById(R.id.person_img));
        popup(R.id.tv_take_photo);
        // Each refused permission gives its own toast: camera first, then storage for the gallery.
        answer(p, false);
        assertEquals("没有拍照权限", toast());
        popup(R.id.tv_select_from_gallery);
        answer(p, false);
        assertEquals("没有存储权限", toast());
        popup(R.id.tv_select_from_gallery);
        answer(p, true);
        Intent gallery = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // An arbitrary media-store URI. The app must hand it on unchanged as the data of the next
        // screen it starts for result.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(p).getNextStartedActivityForResult().intent.getData());
    }
}
