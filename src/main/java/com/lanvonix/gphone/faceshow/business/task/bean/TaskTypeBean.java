/*
 * Data holder for one task category. It carries a type code and display name, task and finished
 * counts stored as strings, a completion percentage, and a selected flag that TaskTypeAdapter
 * writes while binding rows.
 */
package com.lanvonix.gphone.faceshow.business.task.bean;

import com.lanvonix.gphone.faceshow.base.BaseBean;

public class TaskTypeBean extends BaseBean {

    private String interactType;//交互类型
    /**
     * Counts are strings and are displayed without parsing, so any text stored here shows as it
     * is.
     */
    private String taskNum;//任务数
    private String finishNum;//完成数
    private float finishPercent;//完成百分比
    private String interactTypeName;//交互类型名称

    /**
     * Written by TaskTypeAdapter on each bind from its selected index and read by the holder to
     * style the row.
     */
    private boolean selected;       // 是否被选中

    public String getInteractType() {
        return interactType;
    }

    public void setInteractType(String interactType) {
        this.interactType = interactType;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public float getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(float finishPercent) {
        this.finishPercent = finishPercent;
    }

    public String getInteractTypeName() {
        return interactTypeName;
    }

    public void setInteractTypeName(String interactTypeName) {
        this.interactTypeName = interactTypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
