/*
 * A single-field profile editor in which the integer "requestCode" intent extra decides which
 * field is edited. checkEditType uses it to set the screen title and to show the field's current
 * cached value as the EditText hint. The confirm text in the title bar starts disabled, and the
 * TextWatcher enables it only while the input holds non-whitespace. Tapping it sends an
 * HbModifyProfileRequest with just that one field set; on a response with code 0 the same field is
 * written into the cached UserInfoBean through UserInfoManager, RESULT_OK is set and the screen
 * closes. checkEditType, modifyUserInfoRequest and saveSpData each read the extra again and map it
 * with their own switch, so a new field needs a case in all three.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

public class ModifyUserInfoActivity extends FaceShowBaseActivity {

    /**
     * The only input on the screen; getContent reads it when confirm is tapped, and the
     * TextWatcher attached in setNameTypeLimite watches it.
     */
    private EditText mEditText;

    private int maxLengh = 20;

    /**
     * Assigned in initTitle, which checkEditType calls last; enableTitleRight and
     * disableTitleRight dereference it, so neither may run before initTitle.
     */
    private TextView rightText;       // 标题栏右侧文字提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        mEditText = (EditText) findViewById(R.id.edt_name);
        // Must follow setContentView and the mEditText lookup, because checkEditType sets the hint
        // and looks up the title-bar views.
        checkEditType();
    }

    private void setNameTypeLimite() {
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whitespace check sets only the button state; the text sent on confirm is the
                // raw, untrimmed input.
                String textB = s.toString();
                // Trimming means input such as "   " keeps confirm disabled, while " a" enables
                // it.
                if (textB.trim().length() == 0) {
                    disableTitleRight();
                } else {
                    enableTitleRight();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkEditType() {
        // A launch without the extra yields -1, which matches no case below, so hint stays null
        // and no hint is set.
        int code = getIntent().getIntExtra("requestCode", -1);
        String title = null, hint = null;
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        HbUserProfileResponse.ProfileDataBean.AuiBean auiBean = userInfoBean.getAuiBean();
        // A cached profile without an AuiBean gets an empty one, and it is stored right away, so
        // the getters in the switch below never run on null.
        if (auiBean == null) {
            auiBean = new HbUserProfileResponse.ProfileDataBean.AuiBean();
            userInfoBean.setAuiBean(auiBean);
            UserInfoManager.getInstance().updateUserInfo(userInfoBean);
        }
        // Attached before initTitle, but it only reacts to later edits; setHint changes no text,
        // so it does not fire here.
        setNameTypeLimite();
        // Email, name and school are read from UserInfoBean itself; every other field comes from
        // the nested AuiBean, and saveSpData writes to the same place.
        switch (code) {
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_EMAIL:
                title = "编辑邮箱";
                hint = userInfoBean.getEmail();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_NAME:
                title = "编辑姓名";
                hint = userInfoBean.getRealName();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_SELECT_REGION:
                title = "编辑省市区";
                // The three parts are joined with no separator, e.g. "A" + "B" + "C" gives "ABC"; a
                // missing part adds nothing.
                hint = (auiBean.getProvince() == null ? "" : auiBean.getProvince())
                        + (auiBean.getCity() == null ? "" : auiBean.getCity())
                        + (auiBean.getCountry() == null ? "" : auiBean.getCountry());
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL:
                title = "编辑学校";
                hint = userInfoBean.getSchool();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_TITLE:
                title = "编辑职称";
                hint = auiBean.getTitle();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_IDENTITY:
                title = "编辑身份证号";
                hint = auiBean.getIdCard();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL_REGION:
                title = "编辑学校所在区域";
                hint = auiBean.getArea();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL_TYPE:
                title = "编辑学校类型";
                hint = auiBean.getSchoolType();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_SELECT_NATIONALITY:
                title = "编辑民族";
                hint = auiBean.getNation();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_SELECT_EDUCATION:
                title = "编辑最高学历";
                hint = auiBean.getRecordeducation();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_GRADUATE:
                title = "编辑毕业院校";
                hint = auiBean.getGraduation();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_MAJOR:
                title = "编辑所选专业";
                hint = auiBean.getProfessional();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SUBPJC_CODE:
                title = "编辑子项目编号";
                hint = auiBean.getChildprojectId();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SUBPJC_NAME:
                title = "编辑子项目名称";
                hint = auiBean.getChildprojectName();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_TRAINING_UNIT:
                title = "编辑承办单位";
                hint = auiBean.getOrganizer();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_POST:
                title = "编辑职务";
                hint = auiBean.getJob();
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_PHONENUMBER:
                title = "编辑电话";
                hint = auiBean.getTelephone();
                break;

        }
        // The stored value is shown only as a hint and the field itself starts empty, so the user
        // types the whole new value; a null or empty value keeps the layout's own hint.
        if (!TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }
        initTitle(title + "");
    }

    /**
     * 初始化标题视图
     */
    private void initTitle(String titleString) {
        TextView title = (TextView) findViewById(R.id.title_layout_title);
        title.setText(titleString);
        rightText = (TextView) findViewById(R.id.title_layout_right_txt);
        rightText.setText("确定");
        // Confirm starts grey and disabled, and stays that way until the user types a
        // non-whitespace character.
        disableTitleRight();
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends exactly what is in the box, including any leading or trailing spaces.
                modifyUserInfoRequest(getContent());
            }
        });
        ImageView backIcon = (ImageView) findViewById(R.id.title_layout_left_img);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way sets no result, so the caller gets Android's default
                // RESULT_CANCELED and nothing is saved.
                onBackPressed();
            }
        });
    }

    /**
     * 获取输入框内容
     *
     * @return
     */
    private String getContent() {
        // Guards the case where the view lookup has not happened; the empty string it returns then
        // makes modifyUserInfoRequest send nothing.
        return mEditText == null ? "" : mEditText.getText().toString();
    }


    /**
     * 打开标题栏右侧文字提示
     */
    private void enableTitleRight() {
        // Blue text together with setEnabled(true) marks the confirm action as available.
        rightText.setEnabled(true);
        rightText.setTextColor(getResources().getColor(R.color.color_1da1f2));
    }

    /**
     * 关闭标题右侧文字提示
     */
    private void disableTitleRight() {
        // Grey text together with setEnabled(false) also blocks clicks, so the click listener
        // cannot fire on blank input.
        rightText.setEnabled(false);
        rightText.setTextColor(getResources().getColor(R.color.color_cccccc));
    }

    /**
     * Builds a request with only the field for the current code filled in; every other field of
     * HbModifyProfileRequest is left as the constructor set it.
     */
    private void modifyUserInfoRequest(final String data) {
        HbModifyProfileRequest request = new HbModifyProfileRequest();
        int requestCode = getIntent().getIntExtra("requestCode", -1);
        // Used as the prefix of the failure toast; it stays null for a code without a case here.
        String errorMsgTitle = null;
        switch (requestCode) {
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_NAME:
                request.realName = data;
                errorMsgTitle = "保存姓名";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL:
                request.school = data;
                errorMsgTitle = "保存学校";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_IDENTITY:
                request.idCard = data;
                errorMsgTitle = "保存身份证";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL_REGION:
                request.area = data;
                errorMsgTitle = "保存学校区域";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL_TYPE:
                request.schoolType = data;
                errorMsgTitle = "保存学校类型";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_SELECT_NATIONALITY:
                request.nation = data;
                errorMsgTitle = "保存民族";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_TITLE:
                request.title = data;
                errorMsgTitle = "保存职称";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_SELECT_EDUCATION:
                request.recordeducation = data;
                errorMsgTitle = "保存学历";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_GRADUATE:
                request.graduation = data;
                errorMsgTitle = "保存毕业院校";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_MAJOR:
                request.professional = data;
                errorMsgTitle = "保存专业";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SUBPJC_CODE:
                request.childprojectId = data;
                errorMsgTitle = "保存子项目编号";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SUBPJC_NAME:
                request.childprojectName = data;
                errorMsgTitle = "保存子项目名称";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_TRAINING_UNIT:
                request.organizer = data;
                errorMsgTitle = "保存承办单位";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_POST:
                request.job = data;
                errorMsgTitle = "保存职务";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_PHONENUMBER:
                request.telephone = data;
                errorMsgTitle = "保存电话";
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_EMAIL:
                request.email = data;
                errorMsgTitle = "保存邮箱";
                break;
        }
        // An empty string sends no request and shows no message.
        if (!TextUtils.isEmpty(data)) {
            // An effectively final copy, so the anonymous callback can capture it.
            final String finalErrorMsgTitle = errorMsgTitle;
            request.startRequest(HbModifyProfileResponse.class, new IYXHttpCallback<HbModifyProfileResponse>() {

                @Override
                public void onRequestCreated(Request request) {

                }

                @Override
                public void onSuccess(YXRequestBase yxRequestBase, HbModifyProfileResponse modifyUserInfoResponse) {
                    // Success needs both a body and code 0; otherwise the toast is the prefix plus
                    // the failure text, e.g. the email case shows "保存邮箱失败".
                    if (modifyUserInfoResponse != null && modifyUserInfoResponse.getCode() == 0) {
                        YXToastUtil.showToast("修改成功");
                        // The cache is updated only after the server accepts the change, and
                        // before setResult and finish, so a caller reacting to RESULT_OK can
                        // reread the new value from UserInfoManager.
                        saveSpData(data);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showError(finalErrorMsgTitle + "失败");
                    }
                }

                @Override
                public void onFail(YXRequestBase yxRequestBase, final Error error) {
                    // A transport failure shows a generic message and keeps the screen open with
                    // the typed text, so the user can tap confirm again.
                    showError("请求失败");
                }
            });
        }
    }

    private void showError(String errorMsg) {
        YXToastUtil.showToast(errorMsg);
    }

    /**
     * Mirrors checkEditType: it reads the cached profile, writes the new value to the same holder
     * the hint came from, and saves the whole bean.
     */
    private void saveSpData(String data) {
        int requestCode = getIntent().getIntExtra("requestCode", -1);

        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        HbUserProfileResponse.ProfileDataBean.AuiBean auiBean = userInfoBean.getAuiBean();
        // This creates an AuiBean when the cache has none, but the new bean is stored only by the
        // updateUserInfo call at the end.
        if (auiBean == null) {
            auiBean = new HbUserProfileResponse.ProfileDataBean.AuiBean();
            userInfoBean.setAuiBean(auiBean);
        }
        switch (requestCode) {
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_NAME:
                userInfoBean.setRealName(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL:
                userInfoBean.setSchool(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_IDENTITY:
                auiBean.setIdCard(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL_REGION:
                auiBean.setArea(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SCHOOL_TYPE:
                auiBean.setSchoolType(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_SELECT_NATIONALITY:
                auiBean.setNation(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_TITLE:
                auiBean.setTitle(data);
                break;

            case ProfileActivity_Hb.REQUEST_CODE_SELECT_EDUCATION:
                auiBean.setRecordeducation(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_GRADUATE:
                auiBean.setGraduation(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_MAJOR:
                auiBean.setProfessional(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SUBPJC_CODE:
                auiBean.setChildprojectId(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_SUBPJC_NAME:
                auiBean.setChildprojectName(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_TRAINING_UNIT:
                auiBean.setOrganizer(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_POST:
                auiBean.setJob(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_PHONENUMBER:
                auiBean.setTelephone(data);
                break;
            case ProfileActivity_Hb.REQUEST_CODE_EDIT_EMAIL:
                userInfoBean.setEmail(data);
                break;

        }
        // One write stores both the changed field and any AuiBean created above.
        UserInfoManager.getInstance().updateUserInfo(userInfoBean);
    }
}
