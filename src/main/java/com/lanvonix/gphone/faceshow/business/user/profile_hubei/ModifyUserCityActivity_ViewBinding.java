/*
 * Connects ModifyUserCityActivity's annotated fields to views found under a root view, and routes
 * clicks on the left image and right text of the title to onViewClicked. The constructor fills the
 * fields and installs the listeners; unbind clears both and may run only once.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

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

public class ModifyUserCityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ModifyUserCityActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewTitleLayoutLeftImg;

  private View viewTitleLayoutRightTxt;

  @UiThread
  public ModifyUserCityActivity_ViewBinding(ModifyUserCityActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserCityActivity_ViewBinding(final ModifyUserCityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a layout change
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.title_layout_left_img, "field 'mTitleLayoutLeftImg' and method 'onViewClicked'");
    target.mTitleLayoutLeftImg = Utils.castView(view, R.id.title_layout_left_img, "field 'mTitleLayoutLeftImg'", ImageView.class);
    viewTitleLayoutLeftImg = view;
    // ButterKnife's debouncing listener drops a click that lands before the previous one has been
    // reset, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title needs no click handler, so it is found and cast in one call.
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
    target.rv_choose_city = Utils.findRequiredViewAsType(source, R.id.rv_choose_city, "field 'rv_choose_city'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserCityActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayoutLeftImg = null;
    target.mTitleLayoutTitle = null;
    target.mTitleLayoutRightTxt = null;
    target.rv_choose_city = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    viewTitleLayoutLeftImg.setOnClickListener(null);
    viewTitleLayoutLeftImg = null;
    viewTitleLayoutRightTxt.setOnClickListener(null);
    viewTitleLayoutRightTxt = null;
  }
}
