/*
 * Routes an attachment to a viewer by its resType and picks a file-type icon for list rows. invoke
 * sends document types to the PDF viewer, images to the picture scanner, video to the player and
 * html to a web view. Any other type gets an unsupported-type toast. The isValidSchedule checks
 * accept only the short type names, not extensions, while setAffixTypeIcon accepts both forms.
 */
package com.lanvonix.gphone.faceshow.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.imagepicker.ui.ScanPictureActivity;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.task.bean.AttachmentInfo;
import com.lanvonix.gphone.faceshow.common.pdf.PDFViewActivity;
import com.lanvonix.gphone.faceshow.common.pdf.bean.PdfBean;
import com.lanvonix.gphone.faceshow.common.webView.WebViewActivity;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.video.VideoActivity;

import java.util.ArrayList;

public class AffixUtil {

    public static final String PPT = "ppt";
    public static final String WORD = "word";
    public static final String EXCEL = "excel";
    public static final String PDF = "pdf";
    public static final String TEXT = "text";
    public static final String IMAGE = "image";

    /**
     * Defaults canDownload to false, so the document viewer opens without download.
     */
    public static void invoke(Context context, AttachmentInfo bean) {
       invoke(context,bean,false);
    }

    public static void invoke(Context context, AttachmentInfo bean,boolean canDownload) {
        if (bean == null) {
            YXToastUtil.showToast("数据异常");
            return;
        }
        // A null resType is matched as the empty string, which falls to the default branch instead
        // of throwing from the string switch.
        switch (bean.resType == null ? "" : bean.resType) {
            case PPT:
            case "pptx":
            case "pps":
            case "ppsx":
            case PDF:
            case WORD:
            case "doc":
            case "docx":
            case EXCEL:
            case "xls":
            case "xlsx":
            case TEXT:
            case "file":
                // All office, text and generic file types share this viewer; the file name is
                // built from resKey and the extension, e.g. resKey "abc" and ext "docx" give
                // "abc.docx".
                PdfBean pdfbean = new PdfBean();
                pdfbean.setResId(bean.resId);
                pdfbean.setName(bean.resName);
                pdfbean.setUrl(bean.previewUrl);
                pdfbean.setDownloadUrl(bean.downloadUrl);
                pdfbean.setExt(bean.ext);
                pdfbean.setFileName(bean.resKey + "." + bean.getExt());
                // The third argument is passed as an empty string.
                PDFViewActivity.invoke(context, pdfbean, "", canDownload);
                break;
            case "image":
            case "jpg":
            case "gif":
            case "png":
            case "bmp":
                // The picture viewer takes a list and a start index; here a single preview URL is
                // shown at index 0.
                ArrayList<String> list = new ArrayList<>();
                list.add(bean.previewUrl);
                ScanPictureActivity.invoke(context, list, 0);
                break;
            case "video":
            case "flv":
            case "mp4":
                VideoActivity.invoke(context, bean.previewUrl, bean.resName);
                break;
            case "html":
                WebViewActivity.loadThisAct(context, bean.previewUrl, bean.resName);
                break;
            // Covers a null resType and types such as "jpeg", "mp3" or "m3u8" that have icons
            // below but no viewer here.
            default:
                Toast.makeText(context, context.getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Only the five short names count; an extension such as "docx" or "xlsx" returns false even
     * though invoke can open it.
     */
    public static boolean isValidSchedulePdfAffix(AttachmentInfo bean) {
        return bean != null && (WORD.equals(bean.getResType())
                || EXCEL.equals(bean.getResType())
                || PPT.equals(bean.getResType())
                || PDF.equals(bean.getResType())
                || TEXT.equals(bean.getResType()));
    }

    public static boolean isValidScheduleImageAffix(AttachmentInfo bean) {
        return bean != null && IMAGE.equals(bean.getResType());
    }

    public static void setAffixTypeIcon(ImageView imageView, String type) {
        setAffixTypeIcon(imageView, null, type);
    }

    /**
     * A link value of exactly "1" wins over any type and shows the html icon; a null link never
     * matches.
     */
    public static void setAffixTypeIcon(ImageView imageView, String link, String type) {
        if (TextUtils.equals(link, "1")) {
            imageView.setImageResource(R.drawable.html);
            return;
        }

        // A null type becomes "" so the switch cannot throw and lands on the unknown-type icon.
        if (type == null) {
            type = "";
        }
        switch (type) {
            case "word":
            case "doc":
            case "docx":
                imageView.setImageResource(R.drawable.word);
                break;
            case "excel":
            case "xls":
            case "xlsx":
                imageView.setImageResource(R.drawable.excel);
                break;
            case "ppt":
            case "pptx":
                imageView.setImageResource(R.drawable.ppt);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.pdf);
                break;
            case "image":
            case "jpg":
            case "jpeg":
            case "gif":
            case "png":
                imageView.setImageResource(R.drawable.jpg);
                break;
            case "video":
            case "mp4":
            case "m3u8":
                imageView.setImageResource(R.drawable.mp4);
                break;
            case "mp3":
            case "audio":
                imageView.setImageResource(R.drawable.mp3);
                break;
            case "txt":
            case "text":
                imageView.setImageResource(R.drawable.txt);
                break;
            // Types that invoke can open but that have no icon here, such as "pps", "ppsx", "bmp",
            // "flv", "html" and "file", get the unknown icon.
            default:
                imageView.setImageResource(R.drawable.ic_do_not_know);
                break;
        }


    }

}
