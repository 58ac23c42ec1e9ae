/*
 * Walks the region chooser, whose province, city and county screens are each started by the one
 * before. Also walks the combined stage-then-subject chooser. It checks the toasts for empty
 * choices, the row text and the codes the backend stores. Results are handed back innermost first,
 * in reverse of the order in which the screens were started.
 */
package com.lanvonix.gphone.faceshow.business.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.HbModifyUserStageActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ModifyUserCityActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ModifyUserCountyActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ModifyUserProvinceActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ProfileActivity_Hb;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;

import org.junit.Test;

public class RegionStageJobTest extends ProfileTestBase {

    /**
     * Every chooser confirms through the title bar's right text.
     */
    private static void ok(android.app.Activity a) {
        click(a.findViewById(R.id.title_layout_right_txt));
    }

    @Test
    public void regionIsChosenDownToCountyOrCity() {
        ProfileActivity_Hb p = openProfile();
        click(p.findViewById(R.id.hb_profile_info_region));
        ModifyUserProvinceActivity province = startNext(p);
        // Confirming with nothing picked only toasts; no next screen is started.
        ok(province);
        assertEquals("请先选择省份", toast());
        // The third province leads, through city 0 and county 1, to codes 440000, 440100 and
        // 440106.
        pick(province, R.id.rv_choose_province, 2);
        ok(province);
        ModifyUserCityActivity city = startNext(province);
        pick(city, R.id.rv_choose_city, 0);
        ok(city);
        ModifyUserCountyActivity county = startNext(city);
        pick(county, R.id.rv_choose_county, 1);
        ok(county);
        back(city, county);
        back(province, city);
        back(p, province);
        assertEquals("广东省-广州市-天河区", row(p, R.id.hb_profile_info_region));
        // The backend stores the three codes under province, city and country.
        assertEquals("440000 440100 440106", backend("province") + " " + backend("city") + " " + backend("country"));

        click(p.findViewById(R.id.hb_profile_info_region));
        province = startNext(p);
        pick(province, R.id.rv_choose_province, 0);
        ok(province);
        city = startNext(province);
        pick(city, R.id.rv_choose_city, 2);
        // For a city with no counties the right text reads as a final confirm. Confirming saves
        // without a county screen, so only two results are handed back.
        assertEquals("确定", ((TextView) city.findViewById(R.id.title_layout_right_txt)).getText().toString());
        ok(city);
        back(province, city);
        back(p, province);
        assertEquals("湖北省-仙桃市", row(p, R.id.hb_profile_info_region));
        // The county is saved as an empty string in both the backend and the cache, which leaves
        // the trailing space in the joined string.
        assertEquals("420000 429004 ", backend("province") + " " + backend("city") + " " + backend("country"));
        assertEquals("", UserInfoManager.getInstance().getUserInfo().getAuiBean().getCountry());
    }

    @Test
    public void stageThenSubjectIsSavedAndShown() {
        ProfileActivity_Hb p = openProfile();
        click(p.findViewById(R.id.hb_profile_info_stage));
        HbModifyUserStageActivity stage = startNext(p);
        TextView title = stage.findViewById(R.id.title_layout_title);
        ok(stage);
        assertEquals("请先选择学段", toast());
        // The same list is reused. After a stage is picked the title switches to choosing a
        // subject and the list is refilled, so position 2 gives stage 3 and then subject 303.
        pick(stage, R.id.recyclerView_choose_stage, 2);
        ok(stage);
        assertEquals("选择学科", title.getText().toString());
        ok(stage);
        assertEquals("请先选择学科", toast());
        pick(stage, R.id.recyclerView_choose_stage, 2);
        ok(stage);
        back(p, stage);
        assertEquals("高中-化学", row(p, R.id.hb_profile_info_stage));
        assertEquals("3 高中 303 化学", backend("stage") + " " + backend("stageName") + " " + backend("subject") + " " + backend("subjectName"));
    }
}
