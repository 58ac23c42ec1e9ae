/*
 * Keeps the signed-in user's session data in one shared instance: user info, token, passport,
 * project, class, group, score and task completion. Each value lives in a field and is persisted
 * through UserInfoSpManager. Getters fall back to the stored copy when the field is null or empty,
 * and setters write the store and then the field. Setting or first loading a user also configures
 * ImConfig, while setting a null user clears it. setMainBean spreads one main response over the
 * project, class, completion, score and group setters, and checkUserStatus tells whether enough of
 * this state is present to count the session as complete.
 */
package com.lanvonix.gphone.faceshow.db;

import android.text.TextUtils;

import com.lanvonix.ImConfig;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.ClazsInfoBean;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.MainBean;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.ProjectInfoBean;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.UserGroupsBean;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.im.bean.net_bean.ImTokenInfo_new;

public class UserInfoManager {

    private static UserInfoManager instance;

    private UserInfoBean mUserInfoBean;
    private MainBean mMainBean;
    private String mToken;
    private String mUserScore;
    private float mTaskCompletion;
    private String mPassPort;
    private String mPlatId;
    private String mProjectId;
    private ProjectInfoBean mProjectInfo;
    private ClazsInfoBean mClazsInfoBean;
    private UserGroupsBean mGroupsBean;
    private ClazsInfoBean clazsInfo = new ClazsInfoBean();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserInfoManager getInstance() {
        if (null == instance) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private UserInfoManager() {
    }

    /**
     * An empty cached token counts as missing, so it is replaced by whatever the preferences hold,
     * which may be null.
     */
    public String getToken() {
        if (TextUtils.isEmpty(mToken)) {
            mToken = UserInfoSpManager.getToken();
        }
        return mToken;
    }

    public void setToken(String token) {
        UserInfoSpManager.saveToken(token);
        mToken = token;
    }

    public String getPassPort() {
        if (TextUtils.isEmpty(mPassPort)) {
            mPassPort = UserInfoSpManager.getPassport();
        }
        return mPassPort;
    }

    public void setPassPort(String passPort) {
        UserInfoSpManager.savePassPort(passPort);
        mPassPort = passPort;
    }

    /**
     * When no user is cached, the stored user is loaded and the IM layer is initialised with it,
     * so callers that only read user info still get IM configured.
     */
    public UserInfoBean getUserInfo() {
        if (null == mUserInfoBean) {
            mUserInfoBean = UserInfoSpManager.getUserInfo();
            initIm();
        }
        return mUserInfoBean;
    }

    public void setUserInfo(UserInfoBean userInfoBean) {
        UserInfoSpManager.saveUserInfo(userInfoBean);
        this.mUserInfoBean = userInfoBean;
        if (null != mUserInfoBean) {
            initIm();
        } else {
            ImConfig.clear();
        }
    }

    /**
     * Uses getToken rather than mToken so the token is loaded from preferences if it is not cached
     * yet; does nothing while no user is set.
     */
    private void initIm() {
        if (null != mUserInfoBean) {
            ImConfig.init(mUserInfoBean.getImTokenInfo(), mUserInfoBean.getUserId(), getToken());
            ImConfig.setClientType(ImConfig.ClientType.StudentClient);
        }
    }

    /**
     * Unlike setUserInfo, only replaces the stored and cached user and leaves the IM configuration
     * as it was.
     */
    public void updateUserInfo(UserInfoBean userInfoBean) {
        UserInfoSpManager.saveUserInfo(userInfoBean);
        mUserInfoBean = userInfoBean;
    }

    /**
     * Returns true only when user, token, class with a non-empty id and project are all present,
     * and the user's IM info has a member whose imId is above zero plus a non-empty IM token. The
     * getters load from preferences first, so a fresh instance still passes when the stored data
     * is complete.
     */
    public boolean checkUserStatus() {
        if (null == getUserInfo()
                || TextUtils.isEmpty(getToken())
                || null == getClazsInfoBean() || TextUtils.isEmpty(mClazsInfoBean.getId())
                || null == getProjectInfo()
                ) {
            return false;
        }
        // mUserInfoBean is non-null here because getUserInfo in the check above returned it.
        ImTokenInfo_new imTokenInfo = mUserInfoBean.getImTokenInfo();
        if (null == imTokenInfo || null == imTokenInfo.imMember || imTokenInfo.imMember.imId <= 0 || TextUtils.isEmpty(imTokenInfo.imToken)) {
            return false;
        }
        return true;
    }

    public MainBean getMainBean() {
        return mMainBean;
    }

    /**
     * A null bean only clears the cached main bean and leaves the derived values as they were.
     * Only the first user group is kept, and a null or empty group list stores a null group.
     */
    public void setMainBean(MainBean mainBean) {
        this.mMainBean = mainBean;
        if (null != mMainBean) {
            setProjectInfo(mMainBean.getProjectInfo());
            setClazsInfoBean(mMainBean.getClazsInfo());
            setTaskCompletion(mMainBean.getTaskCompletion());
            setUserScore(mMainBean.getUserScore());
            if (null!=mMainBean.getUserGroups()&&mMainBean.getUserGroups().size()>0){
                setGroupInfo(mMainBean.getUserGroups().get(0));
            }else {
                setGroupInfo(null);
            }
        }
    }

    /**
     * Always reads the stored value, so the field only mirrors the last read or write.
     */
    public float getTaskCompletion() {
        mTaskCompletion = UserInfoSpManager.getTaskCompletion();
        return mTaskCompletion;
    }

    public void setTaskCompletion(float taskCompletion) {
        UserInfoSpManager.saveTaskCompletion(taskCompletion);
        mTaskCompletion = taskCompletion;
    }

    public String getUserScore() {
        if (TextUtils.isEmpty(mUserScore)) {
            mUserScore = UserInfoSpManager.getUserScore();
        }
        return mUserScore;
    }

    public void setUserScore(String userScore) {
        UserInfoSpManager.saveUserScore(userScore);
        mUserScore = userScore;
    }

    public ProjectInfoBean getProjectInfo() {
        if (mProjectInfo == null) {
            mProjectInfo = UserInfoSpManager.getProjectInfo();
        }
        return mProjectInfo;
    }

    /**
     * Also drops the cached project id, so the next getProjectId reads it from this project.
     */
    public void setProjectInfo(ProjectInfoBean projectInfo) {
        UserInfoSpManager.saveProjectInfo(projectInfo);
        mProjectInfo = projectInfo;
        mProjectId = null;
    }

    /**
     * The id is taken from getProjectInfo, so it comes from the persisted project when none is
     * cached; the stored project_id preference is not read here.
     */
    public String getProjectId() {
        if (TextUtils.isEmpty(mProjectId)) {
            mProjectId = getProjectInfo().getId();
        }
        return mProjectId;
    }

    private void setProjectId(String projectId) {
        UserInfoSpManager.saveProjectId(projectId);
        mProjectId = projectId;
    }

    public void setGroupInfo(UserGroupsBean groupInfo) {
        this.mGroupsBean = groupInfo;
        UserInfoSpManager.saveUserGroupInfo(groupInfo);
    }

    public UserGroupsBean getGroupInfo() {
        if (null == mGroupsBean) {
            this.mGroupsBean = UserInfoSpManager.getUserGroupInfo();
        }
        return mGroupsBean;
    }

    public ClazsInfoBean getClazsInfoBean() {
        if (mClazsInfoBean == null) {
            mClazsInfoBean = UserInfoSpManager.getClazsInfo();
        }
        return mClazsInfoBean;
    }

    /**
     * A non-null class also stores its plat id; a null class leaves the stored plat id unchanged.
     */
    public void setClazsInfoBean(ClazsInfoBean clazsInfoBean) {
        UserInfoSpManager.saveClazsInfo(clazsInfoBean);
        this.mClazsInfoBean = clazsInfoBean;
        if (null != clazsInfoBean) {
            setPlatId(clazsInfoBean.getPlatId());
        }
    }

    /**
     * Saves the class without touching the plat id, unlike setClazsInfoBean.
     */
    public void updateClazsInfoBean(ClazsInfoBean clazsInfoBean) {
        UserInfoSpManager.saveClazsInfo(clazsInfoBean);
        this.mClazsInfoBean = clazsInfoBean;
    }

    private void setPlatId(String plat_id) {
        UserInfoSpManager.savePlatId(plat_id);
        mPlatId = plat_id;
    }

    public String getPlatId() {
        if (TextUtils.isEmpty(mPlatId)) {
            mPlatId = UserInfoSpManager.getPlatId();
        }
        return mPlatId;
    }

    /**
     * Clearing the user first also clears the IM configuration. The main bean and last account are
     * kept.
     */
    public void clearLoginInfo() {
        setUserInfo(null);
        setToken(null);
        setPassPort(null);
        setPlatId(null);
        setProjectInfo(null);
        setClazsInfoBean(null);
        setGroupInfo(null);
        setUserScore(null);
        // Completion has no null form, so it is reset to 0, which is also the default
        // getTaskCompletion reads when nothing is stored.
        setTaskCompletion(0);
    }
    /**
     * Kept only in preferences, with no in-memory copy.
     */
    public void setLastAccount(String account) {
        UserInfoSpManager.saveLastAccount(account);
    }
    public String getLastAccount() {
        return UserInfoSpManager.getLastAccount();
    }
}
