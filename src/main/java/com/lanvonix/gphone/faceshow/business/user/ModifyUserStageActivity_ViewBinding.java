/*
 * Binds ModifyUserStageActivity's title bar views and its stage RecyclerView from a root view.
 * Clicks on the left title image and the right title text go to the activity's onViewClicked. Only
 * those two views get debouncing listeners and private references. The title text and the
 * RecyclerView are plain fields. unbind nulls every bound field, detaches both listeners and
 * throws if it is called again.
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

public class ModifyUserStageActivity_ViewBinding implements Unbinder {
  private ModifyUserStageActivity target;

  private View viewTitleLayoutLeftImg;

  private View viewTitleLayoutRightTxt;

  @UiThread
  public ModifyUserStageActivity_ViewBinding(ModifyUserStageActivity target) {
    // Uses the window's decor view as the root for the lookup, so every id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserStageActivity_ViewBinding(final ModifyUserStageActivity target, View source) {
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
    target.mRecyclerViewChooseStage = Utils.findRequiredViewAsType(source, R.id.recyclerView_choose_stage, "field 'mRecyclerViewChooseStage'", RecyclerView.class);
    // The quoted string only labels the error if the lookup or cast fails. Here it names the field
    // mTitleLayoutRightText while the id is title_layout_right_txt.
    view = Utils.findRequiredView(source, R.id.title_layout_right_txt, "field 'mTitleLayoutRightText' and method 'onViewClicked'");
    target.mTitleLayoutRightText = Utils.castView(view, R.id.title_layout_right_txt, "field 'mTitleLayoutRightText'", TextView.class);
    viewTitleLayoutRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserStageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTitleLayoutLeftImg = null;
    target.mTitleLayoutTitle = null;
    target.mRecyclerViewChooseStage = null;
    target.mTitleLayoutRightText = null;

    // Removes the listeners so the views no longer hold the anonymous listeners, each of which
    // captures the activity.
    viewTitleLayoutLeftImg.setOnClickListener(null);
    viewTitleLayoutLeftImg = null;
    viewTitleLayoutRightTxt.setOnClickListener(null);
    viewTitleLayoutRightTxt = null;
  }
}
