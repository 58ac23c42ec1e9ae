/*
 * Hosts the home screen. The task and chat fragments share fl_main_content and are switched by
 * showing one and hiding the other, while MyFragment sits in the left drawer. onCreate finds the
 * fragments by tag and adds them only on a first creation, shows the task tab, requests config
 * data, and forwards a push that started the app to LanvonixPushReceiver. onNewIntent handles
 * later starts. Public methods let callers open the drawer and toggle the task red dot. onDestroy
 * tears down the config manager instance that onCreate used.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.cert.activity.MyCertListActivity;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.PlaceHoldFragment;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.ProjectTaskFragment;
import com.lanvonix.gphone.faceshow.business.user.MyFragment;
import com.lanvonix.gphone.faceshow.push.LanvonixPushReceiver;
import com.lanvonix.gphone.faceshow.push.PushBean;
import com.lanvonix.gphone.faceshow.util.basicdata_config.BasicDataConfigManager;

/**
 * Home: the task tab and the chat tab behind a two-tab bottom bar, and MyFragment in the left
 * drawer. Single task, so later starts arrive in onNewIntent.
 */
public class MainActivity extends FaceShowBaseActivity implements View.OnClickListener {

    /**
     * The value is 16. Whoever starts MyCertListActivity for a result must use it, or
     * onActivityResult ignores the answer.
     */
    public static final int REQUEST_CERT = 0x0010;

    /**
     * Each tag is used both to add a fragment and to find it again after a recreate. Changing one
     * would leave the restored fragment unfound while a second copy gets added.
     */
    private static final String TAG_TASK = "task";
    private static final String TAG_CHAT = "chat";
    private static final String TAG_MY = "my";

    private DrawerLayout mDrawerLayout;
    private TextView mTaskTab;
    private TextView mChatTab;
    private ImageView mTaskRedDot;

    private ProjectTaskFragment mTaskFragment;
    private PlaceHoldFragment mChatFragment;
    private MyFragment mMyFragment;

    public static void invoke(Context context, PushBean pushBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pushBean", pushBean);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an
            // Activity, for example a push receiver.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mTaskTab = (TextView) findViewById(R.id.tab_task);
        mChatTab = (TextView) findViewById(R.id.tab_chat);
        mTaskRedDot = (ImageView) findViewById(R.id.iv_task_red_dot);
        mTaskTab.setOnClickListener(this);
        mChatTab.setOnClickListener(this);

        // A restored activity gets its fragments back from the manager; they are added only once.
        FragmentManager manager = getSupportFragmentManager();
        mTaskFragment = (ProjectTaskFragment) manager.findFragmentByTag(TAG_TASK);
        mChatFragment = (PlaceHoldFragment) manager.findFragmentByTag(TAG_CHAT);
        mMyFragment = (MyFragment) manager.findFragmentByTag(TAG_MY);
        // Only the task fragment is checked, because the three are always added in one
        // transaction: either all exist or none do.
        if (mTaskFragment == null) {
            mTaskFragment = new ProjectTaskFragment();
            mChatFragment = new PlaceHoldFragment();
            mMyFragment = new MyFragment();
            manager.beginTransaction()
                    .add(R.id.fl_main_content, mTaskFragment, TAG_TASK)
                    .add(R.id.fl_main_content, mChatFragment, TAG_CHAT)
                    .add(R.id.fl_left_drawer, mMyFragment, TAG_MY)
                    .commit();
        }
        // The task tab shows first, which is also what the "isToFirstFragment" and "homework"
        // extras ask for.
        showTab(0);

        // Runs on every creation, recreates included. It is paired with destroyInstance in
        // onDestroy.
        BasicDataConfigManager.getInstance().requsetConfigData();

        // A push that started the app is handed on once this screen first exists, not on a recreate.
        PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (pushBean != null && savedInstanceState == null) {
            // An explicit broadcast to the receiver class, carrying the same PushBean under the
            // same key. The savedInstanceState check above stops a rotation, which keeps the old
            // intent, from handing the push on a second time.
            sendBroadcast(new Intent(this, LanvonixPushReceiver.class).putExtra("pushBean", pushBean));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still return the intent that first
        // created the activity.
        setIntent(intent);
        if (intent.getBooleanExtra(LanvonixPushReceiver.IS_TO_FIRST_FRAGMENT, false)) {
            showTab(0);
        }
        // In onCreate the fragment's first load covers this; here its view already exists.
        if (intent.getBooleanExtra("homework", false)) {
            showTab(0);
            // Besides switching tabs, this reloads the task list that is already on screen.
            mTaskFragment.refreshData();
        }
    }

    private void showTab(int index) {
        // Allowing state loss: onNewIntent may arrive after the state was saved.
        if (index == 0) {
            // Show and hide keep both fragments and their views alive, so switching tabs keeps
            // each tab's state instead of rebuilding it.
            getSupportFragmentManager().beginTransaction().show(mTaskFragment).hide(mChatFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(mChatFragment).hide(mTaskFragment).commitAllowingStateLoss();
        }
        // The selected state lets each tab's drawables and colours show which tab is current.
        // Index 0 is the task tab, and any other index takes the chat branch above.
        mTaskTab.setSelected(index == 0);
        mChatTab.setSelected(index == 1);
    }

    @Override
    public void onClick(View v) {
        if (v == mTaskTab) {
            showTab(0);
        } else if (v == mChatTab) {
            showTab(1);
        }
    }

    public void openLeftDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void showTaskRedDot() {
        mTaskRedDot.setVisibility(View.VISIBLE);
    }

    public void hideTaskRedDot() {
        mTaskRedDot.setVisibility(View.GONE);
    }

    /**
     * MyCertListActivity answers with result code 3 and tells whether unread certificates remain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored. With code 3, data must be non-null, and a
        // missing extra reads as false, which clears the red point.
        if (requestCode == REQUEST_CERT && resultCode == 3) {
            mMyFragment.setCertRedPoint(data.getBooleanExtra(MyCertListActivity.RED_POINT_COUNT, false));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and does nothing else. Only with the drawer closed does
        // it reach the normal back handling.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the fragments are already torn down when the config
        // manager instance is destroyed.
        BasicDataConfigManager.getInstance().destroyInstance();
    }
}
