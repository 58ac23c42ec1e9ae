/*
 * Exercises the homework task: the detail screen opened as the task list opens it, the editor
 * reached from its button, image picking, submit, drafts, and uploading from a PC after scanning a
 * QR login code. The helpers produce what the camera, the image picker and the PC page would
 * otherwise supply: PNG files, picker results, preview frames and multipart posts. Results are
 * read back from the server's step records for user "9001". edit() stores the detail screen under
 * the editor in detail, so the editor's result can be fed back to it. refreshes counts
 * TaskRefreshEvents while the test is registered on EventBus.
 */
package com.lanvonix.gphone.faceshow.business.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.PublicScanActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskDoHomeworkActivity;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskHomeworkDetailActivity;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.common.pdf.PDFViewActivity;
import com.lanvonix.gphone.faceshow.event.TaskRefreshEvent;
import com.lanvonix.gphone.faceshow.util.TaskUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ScanPictureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeworkJobsTest extends JobTestSupport {
    /**
     * Counts only while this test is registered on EventBus, which happens just around the first
     * submit.
     */
    private int refreshes;
    /**
     * Set by edit(); it is the detail screen the latest editor returns to.
     */
    private TaskHomeworkDetailActivity detail;

    /** Opens a homework row as the task list does (TaskUtil, type "8") and waits for it to load. */
    private TaskHomeworkDetailActivity open(String stepId) {
        // Any set-up activity can launch the row; taskInvoke routes interactType "8" to the
        // homework detail screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TaskUtil.taskInvoke(list, new Gson().fromJson("{stepId:'" + stepId + "',interactType:'8'}", TaskBean.class));
        return loaded(startNext(list));
    }

    private static TaskHomeworkDetailActivity loaded(TaskHomeworkDetailActivity d) {
        // The scroll view becomes visible only once the step has loaded, so later reads see the
        // loaded data.
        waitFor(() -> d.findViewById(R.id.scroll_view_homework_detail).getVisibility() == View.VISIBLE);
        return d;
    }

    private TaskDoHomeworkActivity edit(String stepId) {
        detail = open(stepId);
        click(detail.findViewById(R.id.btn_do_homework));
        return startNext(detail);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string, or null. Tests
     * use it to reach views that have no id and to assert that a text is shown.
     */
    public static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject answer(String stepId) {
        // Answers are kept per user under the step's "userHomeworks". Returns null while "9001"
        // has none, which tests use to prove that nothing was saved.
        JsonObject all = server.step(stepId).getAsJsonObject("userHomeworks");
        return all.has("9001") ? all.getAsJsonObject("9001") : null;
    }

    private List<String> imageKeys() {
        List<String> keys = new ArrayList<>();
        // Resource keys of the images in step 3012's answer, in stored order. This throws if no
        // answer exists yet.
        for (JsonElement image : answer("3012").getAsJsonArray("attachmentInfos")) {
            keys.add(image.getAsJsonObject().get("resKey").getAsString());
        }
        return keys;
    }

    /** A real PNG file in the app's cache: random pixels, so a big side gives a big file. */
    private static File image(String name, int side) throws Exception {
        // Pixels are seeded by side, so equal sizes give equal files, and random data barely
        // compresses. A 400-pixel side is therefore far larger than a JPEG of it, which the submit
        // test relies on. 0xff000000 forces full alpha.
        int[] pixels = new int[side * side];
        Random random = new Random(side);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt();
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picked-image grid, after a frame has laid out its current tiles. */
    private static RecyclerView tiles(Activity edit) {
        // Runs the main looper for 100 ms so the grid lays out its tiles for the latest change;
        // children read earlier would be stale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return edit.findViewById(R.id.rv_selected_images);
    }

    /** Taps the add tile, picks "相册" and answers ImageGridActivity's request as the picker does. */
    private static void pick(Activity edit, File... files) {
        RecyclerView grid = tiles(edit);
        // The last tile is the add tile, and tapping it opens the album/camera choice.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img_selected));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent picker = shadowOf(edit).getNextStartedActivity();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        // Returns the picker result under "extra_result_items" with only the paths set, as the
        // editor expects from ImageGridActivity.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
    }

    /** Shows the QR code of the text to the scan screen's camera: one preview frame (Y plane). */
    public static void scan(PublicScanActivity<?> screen, String text) throws Exception {
        // Readies the scan screen for frames before one is delivered.
        screen.surfaceCreated(null);
        Camera.Size size = Camera.open().getParameters().getPreviewSize();
        // A YUV 4:2:0 frame holds width×height luma bytes plus half as many colour bytes; a
        // 640×480 preview, for example, needs 460800 bytes. White fill makes the unused area
        // blank.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Dark modules become 0 and light ones 255 in the luma plane. Only the top-left
                // height×height square carries the code, because the frame row stride is
                // size.width.
                frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        screen.onPreviewFrame(frame, null);
    }

    /**
     * Counted for the submit test's check of exactly one refresh.
     */
    @Subscribe
    public void onRefresh(TaskRefreshEvent event) {
        refreshes++;
    }

    @Test
    public void detailShowsRequirementThenAssessedAnswer() {
        signIn();
        TaskHomeworkDetailActivity d = open("3012");
        assertTrue(text(d, R.id.tv_homework_content).startsWith("结合本次课程内容"));
        ViewGroup grid = d.findViewById(R.id.nine_grid_view_homework_images);
        // The answer has two images and four attachments. Tapping an image opens the picture
        // viewer, and the first attachment opens the PDF viewer.
        assertEquals(2, grid.getChildCount());
        click(grid.getChildAt(1));
        Intent viewer = shadowOf(d).getNextStartedActivity();
        assertEquals(ScanPictureActivity.class.getName(), viewer.getComponent().getClassName());
        RecyclerView files = d.findViewById(R.id.rv_attachment);
        assertEquals(4, files.getAdapter().getItemCount());
        click(files.getChildAt(0));
        assertEquals(PDFViewActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_do_homework).getVisibility());

        // pushInvoke opens step 3013, which has a finished, assessed answer. The answer and the
        // teacher's evaluation show, the edit button is hidden, and "作业要求" leads back to the
        // requirement.
        TaskBean pushed = new TaskBean();
        pushed.setStepId("3013");
        TaskHomeworkDetailActivity.pushInvoke(RuntimeEnvironment.getApplication(), pushed);
        TaskHomeworkDetailActivity done = loaded(startNext(d));
        assertTrue(byText(done.getWindow().getDecorView(), "完成一份课堂观察记录") != null);
        assertEquals(1, ((RecyclerView) done.findViewById(R.id.rv_attachment)).getAdapter().getItemCount());
        assertTrue(text(done, R.id.tv_homework_answer_title).startsWith("课堂观察记录 - 林晓雨 "));
        assertTrue(text(done, R.id.tv_teacher_evaluation).contains("观察细致，记录完整。"));
        assertEquals("本节课共提问 18 次，学生参与度较高。", text(done, R.id.tv_homework_content));
        assertEquals(View.GONE, done.findViewById(R.id.btn_do_homework).getVisibility());
        click(byText(done.getWindow().getDecorView(), "作业要求"));
        TaskHomeworkDetailActivity require = startNext(done);
        assertTrue(text(require, R.id.tv_homework_content).startsWith("观察一节同事的课"));
    }

    @Test
    public void submitUploadsPickedImagesAndShowsAnswer() throws Exception {
        // Storage permissions are granted so picking images isn't stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn();
        TaskDoHomeworkActivity edit = edit("3012");
        File small = image("small.png", 20);
        File big = image("big.png", 400);
        pick(edit, small, big, image("dropped.png", 20));
        RecyclerView grid = tiles(edit);
        // Tile 2 is the third picked image. The right title action in its preview removes it,
        // leaving two images plus the add tile.
        click(grid.getChildAt(2).findViewById(R.id.img_selected));
        Activity preview = startNext(edit);
        click(preview.findViewById(R.id.title_layout_right_txt));
        assertEquals(3, grid.getAdapter().getItemCount());
        type(edit, R.id.et_homework_title, "我的设计");
        type(edit, R.id.et_content, "教学目标与过程");
        // Registering just around submit makes the count show exactly one refresh for one submit.
        EventBus.getDefault().register(this);
        click(byText(edit.getWindow().getDecorView(), "提交"));
        waitFor(edit::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals(1, refreshes);
        JsonObject answer = answer("3012");
        assertEquals("1", answer.get("finishStatus").getAsString());
        assertEquals("教学目标与过程", answer.get("description").getAsString());
        List<String> keys = imageKeys();
        byte[] first = server.file(keys.get(0));
        byte[] second = server.file(keys.get(1));
        // The small image is uploaded byte for byte. The large one arrives as a JPEG (starting FF
        // D8) smaller than its PNG, so it was recompressed before upload.
        assertArrayEquals(Files.readAllBytes(small.toPath()), first);
        assertTrue(second[0] == (byte) 0xFF && second[1] == (byte) 0xD8 && second.length < big.length());
        // Delivers the editor's result to the detail screen as on return, which then shows the new
        // title and offers "修改".
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("我的设计", text(detail, R.id.tv_homework_answer_title));
        assertEquals("修改", text(detail, R.id.btn_do_homework));

        click(detail.findViewById(R.id.btn_do_homework)); // "修改": the answer comes back and its images stay
        TaskDoHomeworkActivity again = startNext(detail);
        assertEquals("我的设计", text(again, R.id.et_homework_title));
        assertEquals(3, tiles(again).getAdapter().getItemCount());
        // Editing a submitted answer hides "save draft". Resubmitting leaves the stored image keys
        // unchanged.
        assertEquals(View.GONE, again.findViewById(R.id.tv_save_draft).getVisibility());
        click(byText(again.getWindow().getDecorView(), "提交"));
        waitFor(again::isFinishing);
        assertEquals(keys, imageKeys());
    }

    @Test
    public void submitRefusesEmptyWorkFailedUploadAndCameraRefusal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn();
        TaskDoHomeworkActivity edit = edit("3012");
        View submit = byText(edit.getWindow().getDecorView(), "提交");
        // The title is checked before the content, so each empty field gets its own toast in this
        // order.
        click(submit);
        assertEquals("请填写作业标题", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_homework_title, "标题");
        click(submit);
        assertEquals("请添加作业内容", ShadowToast.getTextOfLatestToast());
        File lost = image("lost.png", 20);
        pick(edit, lost);
        // The file is deleted after picking, so its upload fails and no answer is stored at all.
        assertTrue(lost.delete());
        click(submit);
        waitFor(() -> "上传图片失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(answer("3012"));

        // With the camera denied, the refusal toast appears, and the picker limit still reflects
        // the one picked image.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RecyclerView grid = tiles(edit);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img_selected));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        edit.onRequestPermissionsResult(shadowOf(edit).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限", ShadowToast.getTextOfLatestToast());
        assertEquals(8, ImagePicker.getInstance().getSelectLimit()); // room left next to the one image

        // Eight tiny images plus the first fill all nine slots, so tile 9 is the add tile.
        // ShadowDialog.reset keeps an earlier dialog from satisfying the null check.
        File[] more = new File[8];
        for (int i = 0; i < more.length; i++) {
            more[i] = image("more" + i + ".png", 2);
        }
        pick(edit, more);
        ShadowDialog.reset();
        click(tiles(edit).getChildAt(9).findViewById(R.id.img_selected));
        assertEquals("一次最多上传9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void draftSavedByButtonAndWhenLeavingWithChanges() {
        signIn();
        TaskDoHomeworkActivity edit = edit("3012");
        type(edit, R.id.et_homework_title, "草稿一");
        type(edit, R.id.et_content, "提纲");
        // Saving a draft keeps the editor open and stores finishStatus "0", where a submit stores
        // "1".
        click(edit.findViewById(R.id.tv_save_draft));
        waitFor(() -> "保存草稿成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("0", answer("3012").get("finishStatus").getAsString());
        assertEquals("草稿一", answer("3012").get("title").getAsString());
        type(edit, R.id.et_homework_title, "草稿二");
        // Leaving with unsaved changes asks first; the positive button saves the new title as a
        // draft and closes.
        edit.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(edit::isFinishing);
        assertEquals("草稿二", answer("3012").get("title").getAsString());
    }

    @Test
    public void emptyHomeworkGoesToPcUploadAndScanLogsThePcIn() throws Exception {
        signIn();
        TaskDoHomeworkActivity edit = edit("3012");
        // With nothing entered, the PC upload screen opens at once and no draft is saved.
        click(edit.findViewById(R.id.tv_upload_attachment));
        Activity upload = startNext(edit);
        assertNull(answer("3012"));
        assertEquals(server.baseUrl() + "/scanlogin", text(upload, R.id.tv_url));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(upload.findViewById(R.id.btn_scan));
        PublicScanActivity<?> scanner = startNext(upload);
        // The scanned code is the confirm URL for a fresh ticket. The server then records the
        // ticket as confirmed for homework step 3012, taken from the editor.
        String ticket = server.openScanTicket();
        scan(scanner, server.scanConfirmUrl(ticket));
        waitFor(scanner::isFinishing);
        JsonObject t = server.scanTicket(ticket);
        assertEquals("confirmed", t.get("state").getAsString());
        assertEquals("homework", t.get("bizType").getAsString());
        assertEquals("3012", t.get("bizId").getAsString());
        Activity result = startNext(scanner);
        assertEquals("扫码登录成功，请在电脑上继续操作", text(result, R.id.describe_text));
        // Backing out of the result screen goes home with the "homework" extra set.
        result.onBackPressed();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("homework", false));

        for (String name : new String[]{"plan.txt", "notes.txt"}) { // the signed-in PC page uploads two files
            // Each post carries the ticket, which ties the file to the confirmed homework login.
            RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("ticket", ticket)
                    .addFormDataPart("file", name, RequestBody.create(null, name)).build();
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/scanlogin/upload").post(form).build()).execute().close();
        }
        edit = edit("3012");
        // Files uploaded from the PC appear as attachments when the editor reopens. After the two
        // taps on the first row's delete, only notes.txt is submitted, under attachmentInfos2.
        View delete = ((RecyclerView) edit.findViewById(R.id.rv_attachment)).getChildAt(0).findViewById(R.id.btn_delete);
        click(delete);
        click(delete);
        type(edit, R.id.et_homework_title, "附件作业");
        type(edit, R.id.et_content, "见附件");
        click(byText(edit.getWindow().getDecorView(), "提交"));
        waitFor(edit::isFinishing);
        JsonArray files = answer("3012").getAsJsonArray("attachmentInfos2");
        assertEquals(1, files.size());
        assertEquals("notes.txt", files.get(0).getAsJsonObject().get("resName").getAsString());
    }

    @Test
    public void filledHomeworkIsSavedBeforePcUploadAndJunkCodeIsRefused() throws Exception {
        signIn();
        TaskDoHomeworkActivity edit = edit("3012");
        // A title alone counts as content, so opening PC upload first saves a draft.
        type(edit, R.id.et_homework_title, "先存草稿");
        click(edit.findViewById(R.id.tv_upload_attachment));
        waitFor(() -> "保存草稿成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing()); // the editor stays beneath the upload screen
        assertEquals("先存草稿", answer("3012").get("title").getAsString());
        Activity upload = startNext(edit);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(upload.findViewById(R.id.btn_scan));
        PublicScanActivity<?> scanner = startNext(upload);
        // Text that is not a login URL is refused with a toast, and the scanner closes.
        scan(scanner, "not a login code");
        waitFor(scanner::isFinishing);
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());

        // a code naming another server: the user's id and token are not sent there
        ShadowToast.reset();
        // otherServer answers with code 0 and logs each request into this list, so an empty list
        // proves nothing was sent there.
        List<String> other = new CopyOnWriteArrayList<>();
        clickLater(upload.findViewById(R.id.btn_scan));
        PublicScanActivity<?> rescan = startNext(upload);
        scan(rescan, otherServer("{\"code\":0}", other) + "/scanlogin/confirm?ticket=1");
        waitFor(rescan::isFinishing);
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", other.toString());
    }
}
