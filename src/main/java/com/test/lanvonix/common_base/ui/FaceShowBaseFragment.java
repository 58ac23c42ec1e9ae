package com.test.lanvonix.common_base.ui;

/**
 * Same base under the second package name, so fragments of both kinds share one type.
 */
public class FaceShowBaseFragment extends com.test.yanxiu.common_base.ui.FaceShowBaseFragment {
}
