/*
 * A FrameLayout profile row with a title, a content text, a divider and an arrow image. A boolean
 * styleable read in the constructor picks one of two layouts, with or without the arrow. initView
 * looks up the same four ids in either layout, and initData then applies defaults to all four. The
 * public setters let the screen replace those defaults.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;

public class ProfileInfoItemView_Hb extends FrameLayout {

    private TextView infoNameTv;
    private TextView infoContentTv;
    private View line;
    private ImageView infoEnterIv;

    public ProfileInfoItemView_Hb(Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML, so the styleable attributes come from the layout
     * tag.
     */
    public ProfileInfoItemView_Hb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileInfoItemView_Hb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProfileInfoItemView_Hb);
        // first styleable attribute: whether the item shows the arrow
        boolean hasGoingImg = attributes.getBoolean(0, true);
        // Recycled as soon as the one value is read; nothing else uses the TypedArray.
        attributes.recycle();
        if (hasGoingImg){
            LayoutInflater.from(context).inflate(R.layout.profile_info_item_layout_hb, this);
        }else {
            LayoutInflater.from(context).inflate(R.layout.profile_info_item_without_arrow_layout, this);
        }
        initView();
        initData();
    }

    private void initView() {
        infoNameTv = findViewById(R.id.profile_info_name_tv);
        infoContentTv = findViewById(R.id.profile_info_content_tv);
        line = findViewById(R.id.line);
        infoEnterIv = findViewById(R.id.profile_info_enter);
    }

    private void initListener() {

    }

    private void initData() {
        // This default carries a leading space, unlike the "暂无" that setInfoContent substitutes
        // for empty input.
        setInfoContent(" 暂无");
        setInfoTitle("title");
        showLine(true);
        showEnterImg(true);
    }

    public void setInfoTitle(String infoTitle) {
        // A null or empty title shows as an empty label.
        infoNameTv.setText(TextUtils.isEmpty(infoTitle)?"":infoTitle);
    }

    public void setInfoContent(String infoContent) {
        // Null or empty content shows the placeholder, e.g. setInfoContent("") displays "暂无".
        infoContentTv.setText(TextUtils.isEmpty(infoContent)?"暂无":infoContent);
    }

    public void showLine(boolean showLine) {
        // INVISIBLE keeps the divider's space, so hiding it does not change the row's height.
        line.setVisibility(showLine?View.VISIBLE:View.INVISIBLE);
    }

    public void showEnterImg(boolean showEnter) {
        // Switches the content text's enabled state along with the arrow; the arrow also uses
        // INVISIBLE, so the text does not shift sideways.
        infoContentTv.setEnabled(showEnter);
        infoEnterIv.setVisibility(showEnter?View.VISIBLE:View.INVISIBLE);
    }
}
