/*
 * Binds ModifyUserSexActivity's fields to views found by id under a root view. Taps on four views
 * go to the activity's onClick: the left title image, the right title text, and the rows rlBoy and
 * rlGirl. The constructor fills the fields and gives each of those four views a debouncing
 * listener, keeping its own reference to each view so unbind can remove the listener later. unbind
 * clears the fields and listeners and must run only once, because a second call throws
 * IllegalStateException.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.gphone.faceshow.R;

public class ModifyUserSexActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind and is null after it, which is how a repeated unbind is detected.
   */
  private ModifyUserSexActivity target;

  /**
   * Held separately from the activity's field because unbind nulls that field before it detaches
   * the listener from this view.
   */
  private View viewTitleLayoutLeftImg;

  private View viewTitleLayoutRightTxt;

  private View viewRlBoy;

  private View viewRlGirl;

  @UiThread
  public ModifyUserSexActivity_ViewBinding(ModifyUserSexActivity target) {
    // Searches from the window's decor view, so every id below must exist in the activity's
    // content view, or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserSexActivity_ViewBinding(final ModifyUserSexActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView instead of findRequiredViewAsType, because the
    // untyped View is also needed here to attach the listener.
    view = Utils.findRequiredView(source, R.id.title_layout_left_img, "field 'titleLayoutLeftImg' and method 'onClick'");
    target.titleLayoutLeftImg = Utils.castView(view, R.id.title_layout_left_img, "field 'titleLayoutLeftImg'", ImageView.class);
    viewTitleLayoutLeftImg = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one onClick call, and it
    // reaches the activity through the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_title, "field 'titleLayoutTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_right_txt, "field 'titleLayoutRightTxt' and method 'onClick'");
    target.titleLayoutRightTxt = Utils.castView(view, R.id.title_layout_right_txt, "field 'titleLayoutRightTxt'", TextView.class);
    viewTitleLayoutRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // boyClick and girlClick are only stored as fields with no listener, so taps are handled by
    // the surrounding rows rlBoy and rlGirl.
    target.boyClick = Utils.findRequiredViewAsType(source, R.id.boy_click, "field 'boyClick'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_boy, "field 'rlBoy' and method 'onClick'");
    target.rlBoy = Utils.castView(view, R.id.rl_boy, "field 'rlBoy'", RelativeLayout.class);
    viewRlBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.girlClick = Utils.findRequiredViewAsType(source, R.id.girl_click, "field 'girlClick'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_girl, "field 'rlGirl' and method 'onClick'");
    target.rlGirl = Utils.castView(view, R.id.rl_girl, "field 'rlGirl'", RelativeLayout.class);
    viewRlGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind stops at the null check above
    // instead of working on fields that are already cleared.
    this.target = null;

    target.titleLayoutLeftImg = null;
    target.titleLayoutTitle = null;
    target.titleLayoutRightTxt = null;
    target.boyClick = null;
    target.rlBoy = null;
    target.girlClick = null;
    target.rlGirl = null;

    // Detaching each listener drops the view's link to the anonymous listener, which captures the
    // activity.
    viewTitleLayoutLeftImg.setOnClickListener(null);
    viewTitleLayoutLeftImg = null;
    viewTitleLayoutRightTxt.setOnClickListener(null);
    viewTitleLayoutRightTxt = null;
    viewRlBoy.setOnClickListener(null);
    viewRlBoy = null;
    viewRlGirl.setOnClickListener(null);
    viewRlGirl = null;
  }
}
