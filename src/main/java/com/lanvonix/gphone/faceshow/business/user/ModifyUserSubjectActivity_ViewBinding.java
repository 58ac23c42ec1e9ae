/*
 * Binds ModifyUserSubjectActivity's title bar views and its subject RecyclerView from a root view.
 * Clicks on the left title image and the right title text go to the activity's onViewClicked.
 * Those two views get debouncing listeners and are kept in private fields, so unbind can detach
 * the listeners after it has nulled the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.gphone.faceshow.R;

public class ModifyUserSubjectActivity_ViewBinding implements Unbinder {
  private ModifyUserSubjectActivity target;

  private View viewTitleLayoutLeftImg;

  private View viewTitleLayoutRightTxt;

  @UiThread
  public ModifyUserSubjectActivity_ViewBinding(ModifyUserSubjectActivity target) {
    // Searches the whole window through its decor view, so a missing id makes binding fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserSubjectActivity_ViewBinding(final ModifyUserSubjectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_layout_left_img, "field 'mTitleLayoutLeftImg' and method 'onViewClicked'");
    target.mTitleLayoutLeftImg = Utils.castView(view, R.id.title_layout_left_img, "field 'mTitleLayoutLeftImg'", ImageView.class);
    viewTitleLayoutLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_title, "field 'mTitleLayoutTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_right_txt, "field 'mTitleLayoutRightTxt' and method 'onViewClicked'");
    target.mTitleLayoutRightTxt = Utils.castView(view, R.id.title_layout_right_txt, "field 'mTitleLayoutRightTxt'", TextView.class);
    viewTitleLayoutRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The RecyclerView is looked up last and gets no listener. If its id is absent, binding fails
    // after both click listeners have already been attached.
    target.mRecyclerViewChooseSubject = Utils.findRequiredViewAsType(source, R.id.recyclerView_choose_subject, "field 'mRecyclerViewChooseSubject'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what turns a second unbind into the exception above.
    this.target = null;

    target.mTitleLayoutLeftImg = null;
    target.mTitleLayoutTitle = null;
    target.mTitleLayoutRightTxt = null;
    target.mRecyclerViewChooseSubject = null;

    // Detaching the listeners drops the views' links to the anonymous listeners that capture the
    // activity.
    viewTitleLayoutLeftImg.setOnClickListener(null);
    viewTitleLayoutLeftImg = null;
    viewTitleLayoutRightTxt.setOnClickListener(null);
    viewTitleLayoutRightTxt = null;
  }
}
