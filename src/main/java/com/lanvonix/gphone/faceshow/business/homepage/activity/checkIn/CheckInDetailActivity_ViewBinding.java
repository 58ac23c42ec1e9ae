/*
 * Connects a CheckInDetailActivity to the views of its layout. The constructors look up each
 * required view by resource id, cast it to its widget type and store it in the activity's fields.
 * They also wire the back image and the check-in text to the activity's onViewClicked. unbind
 * reverses this by clearing every field and both click listeners.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.gphone.faceshow.R;

public class CheckInDetailActivity_ViewBinding implements Unbinder {
  private CheckInDetailActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's imgLeft field has been
   * nulled.
   */
  private View viewImgLeft;

  private View viewTvCheckIn;

  @UiThread
  public CheckInDetailActivity_ViewBinding(CheckInDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInDetailActivity_ViewBinding(final CheckInDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string only
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    // DebouncingOnClickListener ignores repeat clicks until the first has been handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners pass the clicked view to the same method, so the activity tells them
        // apart by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCheckInName = Utils.findRequiredViewAsType(source, R.id.tv_check_in_name, "field 'tvCheckInName'", TextView.class);
    target.tvCheckInTimePlan = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time_plan, "field 'tvCheckInTimePlan'", TextView.class);
    target.tvCheckInStatue = Utils.findRequiredViewAsType(source, R.id.tv_check_in_statue, "field 'tvCheckInStatue'", TextView.class);
    target.tvCheckInHere = Utils.findRequiredViewAsType(source, R.id.tv_check_in_here, "field 'tvCheckInHere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_in, "field 'tvCheckIn' and method 'onViewClicked'");
    target.tvCheckIn = Utils.castView(view, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    viewTvCheckIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCheckInTime = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'tvCheckInTime'", TextView.class);
    target.tvCheckInTimeHere = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time_here, "field 'tvCheckInTimeHere'", TextView.class);
    target.tv_check_in_location = Utils.findRequiredViewAsType(source, R.id.tv_check_in_location, "field 'tv_check_in_location'", TextView.class);
    target.tv_check_in_location_here = Utils.findRequiredViewAsType(source, R.id.tv_check_in_location_here, "field 'tv_check_in_location_here'", TextView.class);
    target.tv_check_in_type_label = Utils.findRequiredViewAsType(source, R.id.tv_check_in_type_label, "field 'tv_check_in_type_label'", TextView.class);
    target.tv_check_in_type = Utils.findRequiredViewAsType(source, R.id.tv_check_in_type, "field 'tv_check_in_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tvCheckInName = null;
    target.tvCheckInTimePlan = null;
    target.tvCheckInStatue = null;
    target.tvCheckInHere = null;
    target.tvCheckIn = null;
    target.tvCheckInTime = null;
    target.tvCheckInTimeHere = null;
    target.tv_check_in_location = null;
    target.tv_check_in_location_here = null;
    target.tv_check_in_type_label = null;
    target.tv_check_in_type = null;

    // Listeners are removed through the saved views because the activity fields were nulled above;
    // this drops the anonymous listeners, which hold the activity.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewTvCheckIn.setOnClickListener(null);
    viewTvCheckIn = null;
  }
}
