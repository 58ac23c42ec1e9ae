/*
 * Drives the PDF viewer's download-info screen from end to end. It opens a handout PDF and follows
 * the title-bar action to the info screen. It then checks that the copy-link button puts the
 * download URL on the clipboard and shows a toast, and that scanning a scan-login code confirms
 * the backend ticket for this resource. A second scan of the same ticket, aimed at a different
 * host, must give the invalid-code toast and must never reach that host.
 */
package com.lanvonix.gphone.faceshow.business.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.PublicScanActivity;
import com.lanvonix.gphone.faceshow.business.task.HomeworkJobsTest;
import com.lanvonix.gphone.faceshow.common.pdf.PDFViewActivity;
import com.lanvonix.gphone.faceshow.common.pdf.bean.PdfBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadInfoJobTest extends JobTestSupport {

    @Test
    public void downloadInfoCopiesLinkAndScanLogsThePcInForTheResource() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        PdfBean pdf = new PdfBean();
        // The resource id 5001 must come back later as the ticket's bizId, compared as the string
        // "5001".
        pdf.setResId(5001);
        pdf.setName("讲义");
        pdf.setUrl(server.baseUrl() + "/files/handout.pdf");
        pdf.setDownloadUrl(server.baseUrl() + "/files/handout.pdf");
        PDFViewActivity.invoke(app, pdf, "", true);
        // invoke only records the start intent on the application, so the viewer is built from
        // getNextStartedActivity to run with that same intent.
        Activity viewer = Robolectric.buildActivity(PDFViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        click(viewer.findViewById(R.id.title_layout_right_txt));
        Activity info = startNext(viewer);
        assertEquals(server.baseUrl() + "/scanlogin", HomeworkJobsTest.text(info, R.id.scan_login_url));

        click(HomeworkJobsTest.byText(info.getWindow().getDecorView(), "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pdf.getDownloadUrl(), clipboard.getText().toString());
        assertEquals("资源链接已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        // Camera permission is granted before the scan tap, so the scanner screen can open instead
        // of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(HomeworkJobsTest.byText(info.getWindow().getDecorView(), "扫一扫"));
        PublicScanActivity<?> scanner = startNext(info);
        String ticket = server.openScanTicket();
        HomeworkJobsTest.scan(scanner, server.scanConfirmUrl(ticket));
        waitFor(scanner::isFinishing);
        JsonObject t = server.scanTicket(ticket);
        assertEquals("confirmed", t.get("state").getAsString());
        assertEquals("resource", t.get("bizType").getAsString());
        assertEquals("5001", t.get("bizId").getAsString());
        assertEquals("扫码登录成功", HomeworkJobsTest.text(startNext(scanner), R.id.describe_text));

        // otherServer records each request it receives into this list, and the list must still
        // print as [] at the end.
        List<String> other = new CopyOnWriteArrayList<>(); // another server gets no token
        clickLater(HomeworkJobsTest.byText(info.getWindow().getDecorView(), "扫一扫"));
        PublicScanActivity<?> rescan = startNext(info);
        // The confirm URL carries the already-confirmed ticket but points at a host that is not
        // the configured backend, so the scan must end with the invalid-code toast.
        HomeworkJobsTest.scan(rescan, otherServer("{\"code\":0}", other) + "/scanlogin/confirm?ticket=" + ticket);
        waitFor(rescan::isFinishing);
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", other.toString());
    }
}
