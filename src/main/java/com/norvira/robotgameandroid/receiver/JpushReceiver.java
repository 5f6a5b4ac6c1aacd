/*
 * Receives JPush broadcasts, logs every intent with its extras expanded, and dispatches by action.
 * Custom messages are parsed from the extra JSON into JpushMessageEntity and turned into EventBus
 * EventMsg posts about binding and audit state, plus an analytics event for resource pushes.
 * Opened notifications either start PlayingMediaActivity for a resource push or forward the push
 * bundle to ContainerActivity. Registration, notification-received, rich-push and
 * connection-change actions are only logged.
 */
package com.norvira.robotgameandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.base.JPushResource;
import com.norvira.robotgameandroid.bean.base.JpushMessageEntity;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ParamsBuilder;
import com.norvira.robotgameandroid.ui.base.ContainerActivity;
import com.norvira.robotgameandroid.ui.resource.view.PlayingMediaActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            openFromNotification(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads pushType from the extra JSON; a missing or empty pushType stops here, and an extra
     * that does not parse stops at the null check below.
     */
    private void openFromNotification(Context context, Bundle bundle) {
        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (StringUtils2.isEmpty(content) && !JsonUtils.isJson(content)) {
            return;
        }
        JSONObject jsonObject = JsonUtils.toJsonObject(content);
        if (jsonObject != null) {
            String pushType = jsonObject.optString("pushType");
            if (StringUtils2.isEmpty(pushType)) {
                return;
            }
            if ("resource_push".equals(pushType)) {
                JPushResource jPushResource = JsonUtils.fromJson(content, JPushResource.class);
                LogUtils2.log("JPush", "openAppFromNotification() " + jPushResource);
                reportEvent("OPEN_PUSH_FORM_NOTIFY");
                // The second argument is true when AppUtils reports that the app is not in the
                // foreground.
                PlayingMediaActivity.start(jPushResource.getPushContent().getMediaId(), !AppUtils.isAppForeground());
            } else {
                // Any other pushType forwards the whole push bundle to ContainerActivity;
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // Activity.
                Intent intent = new Intent(context, ContainerActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Sends an Umeng event with the shared log parameters from ParamsBuilder, using the
     * application context rather than the receiver's.
     */
    private void reportEvent(String event) {
        HashMap<String, String> params = ParamsBuilder.create().getLogParams();
        MobclickAgent.onEvent(MyApplication.getContext(), event, params);
    }


    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Notification id and connection change are stored as int and boolean, so they are
            // read with typed getters; every other key is read as a string.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is skipped with an info log; invalid JSON only logs an error and
                // adds nothing for this key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Each top-level JSON key gets its own line; for example, {"a":"1","b":"2"}
                    // adds two lines ending in [a - 1] and [b - 2].
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Parses the extra straight into JpushMessageEntity; an empty extra or a null entity posts
     * nothing.
     */
    private void handleCustomMessage(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        JpushMessageEntity entity = JsonUtils.fromJson(extra, JpushMessageEntity.class);
        if (entity != null) {
            // The pushType checks and the type chain below are independent, so one message can
            // trigger both a pushType action and a type action.
            if ("binding".equals(entity.getPushType())) {
                // 通知绑定状态改变
                EventBus.getDefault().post(new EventMsg(6003, ""));
            }
            if ("resource_push".equals(entity.getPushType())) {
                reportEvent("PUSH_RESOURCE_ARRIVE");
            }

            // For an audit wait, posts 4009 with the wait message and sets the letter-state
            // preference to true.
            if ("initiate_bind".equals(entity.getType())) {//通知正在等待审核
                EventBus.getDefault().post(new EventMsg(4009, context.getString(R.string.bind_text_wait_audit_message)));
                AppPreferences.setLetterState(true);
            } else if ("audit_mem".equals(entity.getType())) {//审核结果
                // An audit value of "1" posts 6002 and anything else posts 6001; in both cases
                // 4011 follows with the has-been-deleted text.
                if (entity.getAudit().equals("1")) { //同意申请
                    EventBus.getDefault().post(new EventMsg(6002, context.getString(R.string.bind_text_been_agree)));

                } else {//拒绝申请
                    LogUtils2.log("JPush", "审核请求已被拒绝");
                    EventBus.getDefault().post(new EventMsg(6001, context.getString(R.string.text_bind_audit_fail)));
                }
                EventBus.getDefault().post(new EventMsg(4011, context.getString(R.string.bind_text_has_been_delete)));
            } else if ("del_mem".equals(entity.getType())) {//移除被绑定人
                EventBus.getDefault().post(new EventMsg(4011, context.getString(R.string.bind_text_has_been_delete)));
            }
        }
    }
}
