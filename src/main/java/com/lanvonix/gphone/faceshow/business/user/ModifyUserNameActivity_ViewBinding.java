/*
 * Connects ModifyUserNameActivity's view fields to views found by id in its layout. It routes taps
 * on the title bar's left image and right text to the activity's onClick. The two clickable views
 * are kept so unbind() can detach their listeners after clearing the activity's fields, and
 * unbind() may run only once.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.gphone.faceshow.R;

public class ModifyUserNameActivity_ViewBinding implements Unbinder {
  private ModifyUserNameActivity target;

  private View viewTitleLayoutLeftImg;

  private View viewTitleLayoutRightTxt;

  @UiThread
  public ModifyUserNameActivity_ViewBinding(ModifyUserNameActivity target) {
    // Searches the whole window, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserNameActivity_ViewBinding(final ModifyUserNameActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing, naming both the field and the
    // handler that need it.
    view =
        Utils.findRequiredView(source, R.id.title_layout_left_img, "field 'titleLayoutLeftImg' and method 'onClick'");
    target.titleLayoutLeftImg = Utils.castView(view, R.id.title_layout_left_img, "field 'titleLayoutLeftImg'", ImageView.class);
    viewTitleLayoutLeftImg = view;
    // The debouncing listener ignores taps that arrive before the main thread has finished
    // handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_title, "field 'titleLayoutTitle'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.title_layout_right_txt, "field 'titleLayoutRightTxt' and method 'onClick'");
    target.titleLayoutRightTxt = Utils.castView(view, R.id.title_layout_right_txt, "field 'titleLayoutRightTxt'", TextView.class);
    viewTitleLayoutRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserNameActivity target = this.target;
    // A second unbind throws here instead of touching the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayoutLeftImg = null;
    target.titleLayoutTitle = null;
    target.titleLayoutRightTxt = null;
    target.edtName = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    viewTitleLayoutLeftImg.setOnClickListener(null);
    viewTitleLayoutLeftImg = null;
    viewTitleLayoutRightTxt.setOnClickListener(null);
    viewTitleLayoutRightTxt = null;
  }
}
