package com.lanvonix.gphone.faceshow.business.homepage.bean.main;

import com.lanvonix.gphone.faceshow.base.BaseBean;

/**
 * One of the user's groups in the class; only stored, never read.
 */
public class UserGroupsBean extends BaseBean {
}
