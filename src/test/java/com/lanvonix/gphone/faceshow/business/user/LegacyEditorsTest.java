/*
 * Runs the older single-field editors one after another for a signed-in user: name, sex, stage and
 * subject. Each one saves through the title bar's right text and finishes with RESULT_OK. The
 * edits accumulate, so the closing assertions check the cached user and the backend after all four
 * saves.
 */
package com.lanvonix.gphone.faceshow.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LegacyEditorsTest extends ProfileTestBase {

    /**
     * Saving is asynchronous: the tap sends the update, and the result code is read only once the
     * screen is finishing.
     */
    private static void saved(Activity a) {
        click(a.findViewById(R.id.title_layout_right_txt));
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void legacyEditorsSaveThroughUpdateUserInfo() {
        signIn();
        ModifyUserNameActivity name = Robolectric.buildActivity(ModifyUserNameActivity.class).setup().get();
        EditText box = name.findViewById(R.id.edt_name);
        assertEquals("林晓雨", box.getText().toString());
        // A name of only spaces counts as empty; it is rejected with a toast and the screen stays
        // open.
        box.setText("  ");
        click(name.findViewById(R.id.title_layout_right_txt));
        assertEquals("姓名不能为空", toast());
        // The padded name ends up trimmed, as the realName assertions below show.
        box.setText(" 王老师 ");
        saved(name);

        ModifyUserSexActivity sex = Robolectric.buildActivity(ModifyUserSexActivity.class).setup().get();
        // The female mark starts visible from the cached user. Choosing the other row hides it
        // with INVISIBLE, which keeps its layout space.
        assertEquals(View.VISIBLE, sex.findViewById(R.id.girl_click).getVisibility());
        click(sex.findViewById(R.id.rl_boy));
        assertEquals(View.INVISIBLE, sex.findViewById(R.id.girl_click).getVisibility());
        saved(sex);

        ModifyUserStageActivity stage = Robolectric.buildActivity(ModifyUserStageActivity.class).setup().get();
        // List position 0 becomes stage code 1 and position 2 of the subject list becomes subject
        // 103, per the assertions below.
        pick(stage, R.id.recyclerView_choose_stage, 0);
        saved(stage);

        ModifyUserSubjectActivity subject = Robolectric.buildActivity(ModifyUserSubjectActivity.class).setup().get();
        pick(subject, R.id.recyclerView_choose_subject, 2);
        saved(subject);

        UserInfoBean u = UserInfoManager.getInstance().getUserInfo();
        assertEquals("王老师 男 小学 英语", u.getRealName() + " " + u.getSexName() + " " + u.getStageName() + " " + u.getSubjectName());
        // The backend keeps numeric codes for sex, stage and subject next to subjectName, while
        // the cache holds display names.
        assertEquals("王老师 1 1 103 英语", backend("realName") + " " + backend("sex") + " " + backend("stage") + " "
                + backend("subject") + " " + backend("subjectName"));

        Activity again = Robolectric.buildActivity(ModifyUserNameActivity.class).setup().get();
        // The left title image leaves without saving and finishes the screen at once, with no
        // wait.
        click(again.findViewById(R.id.title_layout_left_img));
        assertTrue(again.isFinishing());
    }
}
