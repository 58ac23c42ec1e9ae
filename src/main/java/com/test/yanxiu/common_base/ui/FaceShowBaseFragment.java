package com.test.yanxiu.common_base.ui;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's fragments.
 */
public class FaceShowBaseFragment extends Fragment {
}
