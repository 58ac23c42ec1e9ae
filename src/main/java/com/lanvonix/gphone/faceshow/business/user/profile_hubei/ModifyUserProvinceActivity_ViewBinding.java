/*
 * Binds ModifyUserProvinceActivity's four annotated view fields from a root view and routes clicks
 * on the back image and the right title text to its onViewClicked. The activity's
 * ButterKnife.bind(this) call creates it through the library's naming convention. unbind reverses
 * every step: it nulls the fields, detaches both listeners and refuses a second call.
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

public class ModifyUserProvinceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
     */
    private ModifyUserProvinceActivity target;

    /**
     * Kept only so that unbind can detach the click listeners it set.
     */
    private View viewTitleLayoutLeftImg;
    private View viewTitleLayoutRightTxt;

    @UiThread
    public ModifyUserProvinceActivity_ViewBinding(ModifyUserProvinceActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyUserProvinceActivity_ViewBinding(ModifyUserProvinceActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.title_layout_left_img, "field 'mTitleLayoutLeftImg' and method 'onViewClicked'");
        target.mTitleLayoutLeftImg = Utils.castView(view, R.id.title_layout_left_img, "field 'mTitleLayoutLeftImg'", ImageView.class);
        viewTitleLayoutLeftImg = view;
        // ButterKnife's click listener filters rapid repeated clicks before calling doClick, which
        // forwards the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_title, "field 'mTitleLayoutTitle'", TextView.class);
        target.rv_choose_province = Utils.findRequiredViewAsType(source, R.id.rv_choose_province, "field 'rv_choose_province'", RecyclerView.class);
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
        ModifyUserProvinceActivity target = this.target;
        // A second unbind fails fast instead of acting on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners lets the activity and its views be freed once the
        // binding is dropped.
        target.mTitleLayoutLeftImg = null;
        target.mTitleLayoutTitle = null;
        target.rv_choose_province = null;
        target.mTitleLayoutRightText = null;

        viewTitleLayoutLeftImg.setOnClickListener(null);
        viewTitleLayoutLeftImg = null;
        viewTitleLayoutRightTxt.setOnClickListener(null);
        viewTitleLayoutRightTxt = null;

    }
}
