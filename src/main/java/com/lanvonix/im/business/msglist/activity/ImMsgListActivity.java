/*
 * Shows the first page of a topic's messages in a two-line list. onCreate sets the layout and
 * title and then starts the request. A successful reply fills the list through showMsgs, and any
 * error shows its message in a toast. The request takes the IM token from the stored user info and
 * the topic id from the starting intent, so both must be present.
 */
package com.lanvonix.im.business.msglist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.im.bean.net_bean.ImMsg_new;
import com.lanvonix.im.business.msglist.net.GetTopicMsgsRequest;
import com.lanvonix.im.business.msglist.net.GetTopicMsgsResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

/**
 * The newest messages of an IM topic (extra "topicId"), oldest first, each with its send time.
 */
public class ImMsgListActivity extends FaceShowBaseActivity {

    private ListView mListView;

    public static void invokeByPush(Context context, String topicId, int from) {
        Intent intent = new Intent(context, ImMsgListActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("from", from);
        // Needed because the caller's context may not be an activity, and starting an activity
        // from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_msg_list);
        setBackTitle("消息");

        mListView = (ListView) findViewById(R.id.lv_msgs);
        getMsgs();
    }

    private void getMsgs() {
        GetTopicMsgsRequest request = new GetTopicMsgsRequest();
        request.imToken = UserInfoManager.getInstance().getUserInfo().getImTokenInfo().imToken;
        request.topicId = getIntent().getStringExtra("topicId");
        // Offset 0 and count 20 ask for the first 20 messages; both are sent as text.
        request.offset = "0";
        request.dataNum = "20";
        request.startRequest(GetTopicMsgsResponse.class, new IYXHttpCallback<GetTopicMsgsResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetTopicMsgsResponse ret) {
                if (ret.getCode() == 0) {
                    // Rows appear in the order the server returns them, and each reply replaces
                    // the list instead of adding to it.
                    showMsgs(ret.getData().topicMsg);
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void showMsgs(List<ImMsg_new> msgs) {
        // One formatter serves the whole list. Locale.CHINA only affects formatting symbols, while
        // times use the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Map<String, String>> rows = new ArrayList<>();
        for (ImMsg_new msg : msgs) {
            Map<String, String> row = new HashMap<>();
            row.put("msg", msg.contentData.msg);
            // sendTime is read as milliseconds since the epoch, so 0 would show as the start of
            // 1970 in the device's time zone.
            row.put("time", format.format(new Date(msg.sendTime)));
            rows.add(row);
        }
        // SimpleAdapter puts the msg key on the first line of each row and time on the second.
        mListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"msg", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
