/*
 * Checks the profile screen against the backend's demo user. Each row's content text is read in
 * ROWS order and joined with spaces into one string that is compared with SHOWN. The tests cover a
 * fresh fetch replacing a stale cache, the cache shown when the backend is unreachable, the
 * request sent on open, and the generic text editor for every editable field and its failures.
 * They also cover the gender popup. Text edits go through a child editor whose result is handed
 * back with back(), after which the profile row must show the new value.
 */
package com.lanvonix.gphone.faceshow.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ModifyUserInfoActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ProfileActivity_Hb;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ProfileJobTest extends ProfileTestBase {
    /**
     * The order must match the values in SHOWN, one row per value; region and stage each fill one
     * row with hyphen-joined parts.
     */
    private static final int[] ROWS = {R.id.hb_profile_info_name, R.id.hb_profile_info_gender, R.id.hb_profile_info_cellphone,
            R.id.hb_profile_info_school, R.id.hb_profile_info_stage, R.id.hb_profile_info_region, R.id.hb_profile_info_email,
            R.id.hb_profile_info_identity, R.id.hb_profile_info_nationality, R.id.hb_profile_info_title, R.id.hb_profile_info_post,
            R.id.hb_profile_info_education, R.id.hb_profile_info_graduate, R.id.hb_profile_info_major,
            R.id.hb_profile_info_school_type, R.id.hb_profile_info_subproject_name, R.id.hb_profile_info_subproject_code,
            R.id.hb_profile_info_training_unit, R.id.hb_profile_info_phonenumber};
    private static final String SHOWN = "林晓雨 女 13800000001 武汉市第一初级中学 初中-数学 湖北省-武汉市-武昌区 demo@example.com "
            + "420106198801010021 汉族 一级教师 班主任 本科 师范大学 数学与应用数学 公办 骨干教师研修 11 区教师发展中心 027-88880001";

    private static String shown(ProfileActivity_Hb p) {
        StringBuilder b = new StringBuilder();
        for (int id : ROWS) {
            // No separator goes before the first row, and a single space goes before each later
            // row.
            b.append(b.length() == 0 ? "" : " ").append(row(p, id));
        }
        return b.toString();
    }

    /**
     * Alters the cached user before the profile opens, so the test can see the fetched value
     * replace it. Clearing the aui part drops the cached extra fields as well.
     */
    private static void cacheName(String name) {
        UserInfoBean cached = UserInfoManager.getInstance().getUserInfo();
        cached.setRealName(name);
        cached.setAuiBean(null);
        UserInfoManager.getInstance().updateUserInfo(cached);
    }

    @Test
    public void drawerProfileShowsEveryBackendField() {
        ProfileActivity_Hb p = openProfile(() -> cacheName("旧名"));
        // The rows change only when the fetch returns, so the test waits. Afterwards the cache
        // must also carry the backend name instead of the stale one.
        waitFor(() -> shown(p).equals(SHOWN));
        assertEquals("林晓雨", UserInfoManager.getInstance().getUserInfo().getRealName());
    }

    @Test
    public void profileShowsCachedUserWhileBackendIsDown() {
        // The hook runs after home loaded the area list but before the profile opens. The profile
        // fetch therefore fails, and the rows must already show the cache without any wait.
        ProfileActivity_Hb p = openProfile(ProfileTestBase::backendDown);
        assertEquals(SHOWN, shown(p));
    }

    @Test
    public void showingTheProfileSendsNoAvatarChange() throws Exception {
        List<List<String>> asked = new ArrayList<>();
        openProfile(() -> asked.add(appServerAnswers("{\"code\":0,\"data\":{}}")));
        waitForReplies();
        // The first recorded request must be the profile fetch. Opening the screen must not send
        // an update.
        assertTrue(asked.get(0).toString().contains("method=app.sysUser.getProfile"));
        assertFalse(asked.get(0).toString().contains("method=app.sysUser.updateUserInfo"));
    }

    @Test
    public void textEditorsSaveEachFieldToBackendAndCache() {
        ProfileActivity_Hb p = openProfile();
        // Each pair is a row id and the backend field that its editor saves. For example, the
        // identity row saves idCard and the school-region row saves area.
        Object[][] fields = {{R.id.hb_profile_info_name, "realName"}, {R.id.hb_profile_info_school, "school"},
                {R.id.hb_profile_info_identity, "idCard"}, {R.id.hb_profile_info_school_region, "area"},
                {R.id.hb_profile_info_school_type, "schoolType"}, {R.id.hb_profile_info_nationality, "nation"},
                {R.id.hb_profile_info_title, "title"}, {R.id.hb_profile_info_education, "recordeducation"},
                {R.id.hb_profile_info_graduate, "graduation"}, {R.id.hb_profile_info_major, "professional"},
                {R.id.hb_profile_info_subproject_code, "childprojectId"}, {R.id.hb_profile_info_subproject_name, "childprojectName"},
                {R.id.hb_profile_info_training_unit, "organizer"}, {R.id.hb_profile_info_post, "job"},
                {R.id.hb_profile_info_phonenumber, "telephone"}, {R.id.hb_profile_info_email, "email"}};
        for (Object[] f : fields) {
            int id = (Integer) f[0];
            // A value unique to each field, such as 新email for the email row, so one row's result
            // cannot pass for another's.
            String value = "新" + f[1];
            String old = row(p, id);
            clickLater(p.findViewById(id));
            ModifyUserInfoActivity editor = startNext(p);
            EditText box = editor.findViewById(R.id.edt_name);
            TextView ok = editor.findViewById(R.id.title_layout_right_txt);
            // The editor shows the current row text as its hint and keeps save disabled until text
            // is entered.
            assertEquals(old, box.getHint().toString());
            assertFalse(ok.isEnabled());
            box.setText(value);
            click(ok);
            // The editor's result goes back to the profile, which must then show the new value in
            // that row.
            back(p, editor);
            assertEquals("修改成功", toast());
            assertEquals(value, backend((String) f[1]));
            assertEquals(value, row(p, id));
        }
        // idCard lives in the cached user's aui part, not at the top level.
        assertEquals("新idCard", UserInfoManager.getInstance().getUserInfo().getAuiBean().getIdCard());
    }

    @Test
    public void textEditorNeedsTextAndReportsFailures() {
        signIn();
        // Started directly with only the school request code, so the editor saves the school field
        // and its failure toast names the school.
        ModifyUserInfoActivity editor = Robolectric.buildActivity(ModifyUserInfoActivity.class,
                new Intent().putExtra("requestCode", ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL)).setup().get();
        TextView ok = editor.findViewById(R.id.title_layout_right_txt);
        type(editor, R.id.edt_name, "   ");
        assertFalse(ok.isEnabled());
        type(editor, R.id.edt_name, "二中");
        assertTrue(ok.isEnabled());
        // A bad token makes the backend reject the save, which gives the field-specific failure
        // toast. The unreachable backend below gives the generic request-failure toast instead.
        UserInfoManager.getInstance().setToken("expired");
        click(ok);
        waitFor(() -> "保存学校失败".equals(toast()));
        backendDown();
        click(ok);
        waitFor(() -> "请求失败".equals(toast()));
        // After both failures the editor stays open, and neither the backend nor the cache has
        // changed.
        assertFalse(editor.isFinishing());
        assertEquals("武汉市第一初级中学", backend("school"));
        assertEquals("武汉市第一初级中学", UserInfoManager.getInstance().getUserInfo().getSchool());
    }

    @Test
    public void genderPopupSavesAndShows() {
        ProfileActivity_Hb p = openProfile();
        click(p.findViewById(R.id.hb_profile_info_gender));
        // The gender choices are in a popup window, not a new activity, so the result shows up on
        // the profile directly.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.gender_male));
        waitFor(() -> "性别修改成功".equals(toast()));
        assertEquals("男", row(p, R.id.hb_profile_info_gender));
        assertEquals("男", backend("sexName"));
        assertEquals("男", UserInfoManager.getInstance().getUserInfo().getSexName());
    }
}
