/*
 * Carries one home-page payload: project and class info, the user's groups, a task completion
 * number and the user's score as text. The constructor creates empty project and class info
 * objects, so those two getters do not return null unless a setter is later given null.
 */
package com.lanvonix.gphone.faceshow.business.homepage.bean.main;

import com.lanvonix.gphone.faceshow.base.BaseBean;

import java.util.ArrayList;

public class MainBean extends BaseBean {
    private ProjectInfoBean projectInfo;
    private ClazsInfoBean clazsInfo;
    /**
     * Stays null until setUserGroups is called, unlike the two info objects created in the
     * constructor.
     */
    private ArrayList<UserGroupsBean> userGroups;
    /**
     * Defaults to 0 until set; the code does not limit its range.
     */
    private float taskCompletion;
    private String userScore;

    public MainBean() {
        projectInfo = new ProjectInfoBean();
        clazsInfo = new ClazsInfoBean();
    }

    public ArrayList<UserGroupsBean> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(ArrayList<UserGroupsBean> userGroups) {
        this.userGroups = userGroups;
    }

    public ProjectInfoBean getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfoBean projectInfo) {
        this.projectInfo = projectInfo;
    }

    public ClazsInfoBean getClazsInfo() {
        return clazsInfo;
    }

    public void setClazsInfo(ClazsInfoBean clazsInfo) {
        this.clazsInfo = clazsInfo;
    }

    public float getTaskCompletion() {
        return taskCompletion;
    }

    public void setTaskCompletion(float taskCompletion) {
        this.taskCompletion = taskCompletion;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }
}
