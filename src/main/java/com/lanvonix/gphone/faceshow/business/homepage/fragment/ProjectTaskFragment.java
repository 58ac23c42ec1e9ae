/*
 * Shows the current class's tasks as a three-column grid of interaction types above a list of
 * tasks filtered by the selected type. One request fills both adapters. It runs on view creation,
 * retry, pull-to-refresh, refreshData, and the two EventBus events. Each new request cancels the
 * one still pending, tracked by mRequestUUID. After every response, success or failure, the host
 * MainActivity's task red dot is recomputed from the per-type counts. EventBus registration in
 * onCreateView is paired with unregistration and request cancellation in onDestroyView.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;
import com.test.yanxiu.common_base.ui.recycler_view.OnRecyclerViewItemClickListener;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.adapter.ProjectTaskAdapter;
import com.lanvonix.gphone.faceshow.business.task.adapter.TaskTypeAdapter;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskTypeBean;
import com.lanvonix.gphone.faceshow.business.task.net.TaskGetAllTasksRequest;
import com.lanvonix.gphone.faceshow.business.task.net.TaskGetAllTasksResponse;
import com.lanvonix.gphone.faceshow.customview.PublicLoadLayout;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.event.CheckInSuccessEvent;
import com.lanvonix.gphone.faceshow.event.TaskRefreshEvent;
import com.lanvonix.gphone.faceshow.util.TaskUtil;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;

import java.util.UUID;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectTaskFragment extends FaceShowBaseFragment {
    /**
     * Wrapper that switches between the loading, content and error states of the layout set in
     * onCreateView.
     */
    private PublicLoadLayout mRootView;

    /**
     * Id of the most recent request, or null once the view is destroyed.
     */
    private UUID mRequestUUID;

    private SwipeRefreshLayout swipe_refresh_layout;
    private TaskTypeAdapter mTypeAdapter;
    private ProjectTaskAdapter mTaskAdapter;
    private View include_empty_layout;
    /**
     * Selected interaction type. It is null until the first successful load or a grid tap, then
     * kept, so reloads reapply the user's choice instead of jumping back to the first type.
     */
    private String currentType;
    private RecyclerView rv_task_type;
    private RecyclerView mRecyclerView;

    private ImageView redDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getActivity());
        mRootView.setContentView(R.layout.fragment_project_task);
        // Registering on each view creation and unregistering in onDestroyView keeps the two
        // balanced; EventBus throws if a subscriber is registered twice.
        EventBus.getDefault().register(this);
        initTitle(mRootView);
        initView(mRootView);
        initListener();
        // The loading state stays until a request callback calls finish().
        mRootView.showLoadingView();
        getAllTasksList();
        return mRootView;
    }

    private void initTitle(View mRootView) {
        ImageView titleImage = (ImageView) mRootView.findViewById(R.id.title_layout_left_img);
        redDot = (ImageView) mRootView.findViewById(R.id.reddot_iv);
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setImageResource(R.drawable.selector_main_leftdrawer);
        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openLeftDrawer();
            }
        });

        TextView titleTextView = (TextView) mRootView.findViewById(R.id.title_layout_title);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(getResources().getText(R.string.projectTask));
    }

    /**
     * Lets other code reload the tasks through the same path as pull-to-refresh.
     */
    public void refreshData(){
        getAllTasksList();
    }
    private void initView(View include_root_layout) {
        include_empty_layout = include_root_layout.findViewById(R.id.include_empty_layout);
        swipe_refresh_layout = (SwipeRefreshLayout) include_root_layout.findViewById(R.id.swipe_refresh_layout);
        rv_task_type = (RecyclerView) include_root_layout.findViewById(R.id.rv_task_type);
        int spanCount = 3;
        // Types are laid out three per row with 1dp gaps and no spacing on the outer edges
        // (includeEdge false).
        rv_task_type.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        rv_task_type.addItemDecoration(new GridSpacingItemDecoration(spanCount, Utils.dp2px(getContext(), 1), false));
        mTypeAdapter = new TaskTypeAdapter(getContext());
        rv_task_type.setAdapter(mTypeAdapter);
        mRecyclerView = (RecyclerView) include_root_layout.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This adapter keeps the full task list and exposes a Filter; the list on screen is the
        // subset matching currentType.
        mTaskAdapter = new ProjectTaskAdapter(getActivity());
        mRecyclerView.setAdapter(mTaskAdapter);
    }

    private void initListener() {
        mTypeAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<TaskTypeBean>() {
            @Override
            public void onItemClick(View v, TaskTypeBean data, int position) {
                // Stored before filtering so later reloads filter by the same type.
                currentType = data.getInteractType();
                filterData(currentType);
            }
        });
        mTaskAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<TaskBean>() {
            @Override
            public void onItemClick(View v, TaskBean data, int position) {
                TaskUtil.taskInvoke(getContext(), data);
            }
        });
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAllTasksList();
                    }
                }
        );
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getAllTasksList();
            }
        });
    }

    private void getAllTasksList() {
        TaskGetAllTasksRequest request = new TaskGetAllTasksRequest();
        // Requires UserInfoManager to already hold the current class info; a null there throws
        // before any request starts.
        request.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        // Only the latest request's id is kept, so an earlier one still running is cancelled
        // first; the latest is the one cancelled in onDestroyView.
        if (mRequestUUID != null) {
            YXRequestBase.cancelRequestWithUUID(mRequestUUID);
        }
        mRequestUUID = request.startRequest(TaskGetAllTasksResponse.class, new IYXHttpCallback<TaskGetAllTasksResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase yxRequestBase, TaskGetAllTasksResponse response) {
                mRootView.finish();
                // Stops the spinner only if pull-to-refresh started it; other triggers never show
                // it.
                if (swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.setRefreshing(false);
                if (response != null && response.getCode() == 0) {
                    // The data is replaced only when at least one type comes back; the tasks list
                    // is passed on without its own check.
                    if (response.getData() != null && response.getData().getInteractTypes() != null && response.getData().getInteractTypes().size() > 0) {
                        mTypeAdapter.setData(response.getData().getInteractTypes());
                        mTaskAdapter.setData(response.getData().getTasks());
                        // On the first load the first type is chosen. For example, with types [A,
                        // B] and currentType null, A is selected and its tasks are shown.
                        if (currentType == null)
                            currentType = response.getData().getInteractTypes().get(0).getInteractType();
                        filterData(currentType);
                    } else {
                        // The error view appears only when nothing is on screen yet, so a failed
                        // refresh leaves the earlier data visible.
                        if (mTypeAdapter.getItemCount() == 0) {
                            mRootView.showOtherErrorView();
                        }
                    }
                } else {
                    if (mTypeAdapter.getItemCount() == 0) {
                        if (response != null && response.getError() != null) {
                            mRootView.showOtherErrorView(response.getError().getMessage());
                        } else
                            mRootView.showOtherErrorView();
                    }
                }
                // Runs in every outcome, using whatever types the adapter holds after this
                // response.
                toHandleRedDot();
            }

            @Override
            public void onFail(YXRequestBase yxRequestBase, Error error) {
                mRootView.finish();
                if (swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.setRefreshing(false);
                // As on the success path, a network failure replaces the screen only when no types
                // have ever loaded.
                if (mTypeAdapter.getItemCount() == 0)
                    mRootView.showNetErrorView();
                toHandleRedDot();
            }
        });
    }


    /**
     * Android's Filter does its work off the UI thread and calls the listener on it, so the empty
     * view is updated only after the filtered list is ready. A count of 0 shows the empty layout
     * over the list.
     */
    private void filterData(String type) {
        mTaskAdapter.getFilter().filter(type, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int i) {
                if (i == 0) {
                    include_empty_layout.setVisibility(View.VISIBLE);
                } else {
                    include_empty_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 处理是否要显示小红点
     */
    private void toHandleRedDot() {
        //防止空指针
        if (mTypeAdapter.mDatas == null
                || mTypeAdapter.mDatas.isEmpty()) {
            ((MainActivity) getActivity()).hideTaskRedDot();
            // With no types loaded the dot is hidden, including after a failed first load.
            return;
        }
        boolean isShowRedDot = false;
        for (TaskTypeBean bean : mTypeAdapter.mDatas) {
            // Check-in tasks never affect the red dot.
            if (TaskUtil.CHECK_IN.equals(bean.getInteractType())) {
                continue;
            }

            // A missing count is read as 0. A non-numeric string would make parseInt throw
            // NumberFormatException.
            String finishNum = bean.getFinishNum();
            if (TextUtils.isEmpty(finishNum)) {
                finishNum = "0";
            }
            int finishNumInt = Integer.parseInt(finishNum);


            String taskNum = bean.getTaskNum();
            if (TextUtils.isEmpty(taskNum)) {
                taskNum = "0";
            }
            int taskNumInt = Integer.parseInt(taskNum);

            // Any type with unfinished tasks shows the dot. For example, finishNum "2" and taskNum
            // "5" gives 2 < 5, so the loop stops at that type. A type with "5" of "5" does not
            // count.
            if (finishNumInt < taskNumInt) {
                isShowRedDot = true;
                break;
            }
        }

        // The activity cast here, as in the title click, assumes MainActivity is the host.
        if (isShowRedDot) {
            ((MainActivity) getActivity()).showTaskRedDot();
            return;
        }

        ((MainActivity) getActivity()).hideTaskRedDot();
    }

    /**
     * Delivered on the main thread because the reload ends by touching views. A null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckInSuccessEvent event) {
        if (event != null) {
            getAllTasksList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskRefreshEvent event) {
        if (event != null) {
            getAllTasksList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the pending request keeps its callbacks from touching views that no longer
        // exist. Clearing the id leaves nothing stale for the next onCreateView.
        if (mRequestUUID != null) {
            YXRequestBase.cancelRequestWithUUID(mRequestUUID);
            mRequestUUID = null;
        }
        // Unregistering here matches the registration in onCreateView, so a fragment without a
        // view receives no refresh events.
        EventBus.getDefault().unregister(this);
    }
}
