/*
 * Stores the session values in one private SharedPreferences file, opened from the application
 * context when the class is first used. Plain strings and the float completion are stored
 * directly, while user, project, class and group beans are turned into JSON with Gson and read
 * back the same way. Several string savers turn an empty value into null and their readers return
 * null for an empty or absent entry, whereas bean savers write an empty string for null. Some
 * writes use commit, which blocks until the write finishes, and others use apply, which writes in
 * the background.
 */
package com.lanvonix.gphone.faceshow.db;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvonix.gphone.faceshow.FaceShowApplication;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.ClazsInfoBean;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.ProjectInfoBean;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.UserGroupsBean;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;

public class UserInfoSpManager {
    public static final String SP_NAME = "face_show_sp_userInfo";
    private static final String TOKEN = "token";
    private static final String PASSPORT = "pass_port";
    private static final String PLAT_ID = "plat_id";
    private static final String PROJECT_ID = "project_id";
    private static final String USER_INFO = "userInfo";
    private static final String PROJECT_INFO = "projectInfo";
    private static final String CLAZS_INFO = "clazsInfo";
    private static final String USER_SCORE = "user_score";
    private static final String TASK_COMPLETION = "taskCompletion";
    private static final String IS_LOGIN = "is_login";
    private static final String GROUP_INFO="groupInfo";

    /**
     * Set up when the class is initialised, so FaceShowApplication.getInstance() must already
     * return the application before any method here runs.
     */
    private static SharedPreferences mySharedPreferences = FaceShowApplication.getInstance()
            .getApplicationContext()
            .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);

    protected static void saveToken(String token) {
        // Empty tokens become null, and putting null removes the key, so getToken never sees an
        // empty string written here.
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }

    protected static String getToken() {
        // Reads the entry twice; an absent or empty value yields null.
        return !TextUtils.isEmpty(mySharedPreferences.getString(TOKEN, null))
                ? mySharedPreferences.getString(TOKEN, null)
                : null;
    }

    protected static void savePassPort(String passPort) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(PASSPORT, passPort);
        editor.commit();
    }

    /**
     * Unlike getToken, returns an empty string rather than null when nothing is stored.
     */
    protected static String getPassport() {
        return mySharedPreferences.getString(PASSPORT, "");
    }

    /**
     * A null user is saved as an empty string instead of removing the key.
     */
    protected static void saveUserInfo(@Nullable UserInfoBean userInfo) {
        String userInfoStr = "";
        if (null != userInfo) {
            userInfoStr = new Gson().toJson(userInfo);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(USER_INFO, userInfoStr);
        editor.apply();
    }

    protected static UserInfoBean getUserInfo() {
        String userInfoStr = mySharedPreferences.getString(USER_INFO, "");
        // Gson returns null for an empty string, so a cleared or never-saved user reads back as
        // null.
        return new Gson().fromJson(userInfoStr, UserInfoBean.class);
    }
    public static void saveUserGroupInfo(UserGroupsBean groupsInfo){
        String groupsStr = "";
        if (null != groupsInfo) {
            groupsStr = new Gson().toJson(groupsInfo);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(GROUP_INFO, groupsStr);
        editor.apply();


    }
    public static UserGroupsBean getUserGroupInfo(){
        // As with the user, a cleared or missing group reads back as null.
        String groupInfoStr = mySharedPreferences.getString(GROUP_INFO, "");
        return new Gson().fromJson(groupInfoStr, UserGroupsBean.class);
    }
    public static void savePlatId(String plat_id) {
        if (TextUtils.isEmpty(plat_id)) {
            plat_id = null;
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(PLAT_ID, plat_id);
        editor.commit();
    }

    public static String getPlatId() {
        return !TextUtils.isEmpty(mySharedPreferences.getString(PLAT_ID, null))
                ? mySharedPreferences.getString(PLAT_ID, null)
                : null;
    }

    protected static void saveProjectInfo(@Nullable ProjectInfoBean projectInfoBean) {
        String projectInfoStr = "";
        if (null != projectInfoBean) {
            projectInfoStr = new Gson().toJson(projectInfoBean);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(PROJECT_INFO, projectInfoStr);
        editor.apply();
    }

    protected static ProjectInfoBean getProjectInfo() {
        String projectInfoStr = mySharedPreferences.getString(PROJECT_INFO, "");
        return new Gson().fromJson(projectInfoStr, ProjectInfoBean.class);
    }

    protected static void saveProjectId(String project_id) {
        if (TextUtils.isEmpty(project_id)) {
            project_id = null;
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(PROJECT_ID, project_id);
        editor.commit();
    }

    protected static String getProjectId() {
        return !TextUtils.isEmpty(mySharedPreferences.getString(PROJECT_ID, null))
                ? mySharedPreferences.getString(PROJECT_ID, null)
                : null;
    }

    protected static void saveClazsInfo(@Nullable ClazsInfoBean clazsInfoBean) {
        String clazsInfoStr = "";
        if (null != clazsInfoBean) {
            clazsInfoStr = new Gson().toJson(clazsInfoBean);
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(CLAZS_INFO, clazsInfoStr);
        editor.apply();
    }

    protected static ClazsInfoBean getClazsInfo() {
        String clazsInfoStr = mySharedPreferences.getString(CLAZS_INFO, "");
        return new Gson().fromJson(clazsInfoStr, ClazsInfoBean.class);
    }

    /**
     * Written with commit; getTaskCompletion falls back to 0 when the key is missing.
     */
    public static void saveTaskCompletion(float taskCompletion) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putFloat(TASK_COMPLETION, taskCompletion);
        editor.commit();
    }

    public static float getTaskCompletion() {
        return mySharedPreferences.getFloat(TASK_COMPLETION, 0);
    }

    protected static void saveUserScore(String userScore) {
        if (TextUtils.isEmpty(userScore)) {
            userScore = null;
        }
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(USER_SCORE, userScore);
        editor.commit();
    }

    protected static String getUserScore() {
        return !TextUtils.isEmpty(mySharedPreferences.getString(USER_SCORE, null))
                ? mySharedPreferences.getString(USER_SCORE, null)
                : null;
    }

    public static final String LAST_ACCOUNT_RECORDS = "LastAccount";

    /**
     * Stored as given, without turning empty into null; getLastAccount returns an empty string
     * when nothing was saved.
     */
    public static void saveLastAccount(String account) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(LAST_ACCOUNT_RECORDS, account);
        editor.commit();
    }
    public static String getLastAccount() {
        return mySharedPreferences.getString(LAST_ACCOUNT_RECORDS, "");
    }

}
