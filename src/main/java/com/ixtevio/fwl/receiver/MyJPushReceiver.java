/*
 * Handles JPush broadcasts by their action. It saves the registration ID, forwards custom-message
 * text to NoticeService, rebroadcasts received notifications inside the app, and routes opened
 * notifications by the numeric "code" in their extras JSON. processCustomMessage is called on the
 * message and notification paths to set the notification style under builder id 1. Any exception
 * in onReceive, such as bad JSON, a missing or non-numeric code or absent extras, is caught and
 * printed, so that intent is dropped quietly.
 */
package com.ixtevio.fwl.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ixtevio.fwl.R;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.service.NoticeService;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;

import org.json.JSONObject;

/**
 * 接收推送消息（提取通知栏以及背后推送的意图）
 */

public class MyJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        /* 重要提示：
         * 这里会受到各种类型极光推送消息，请注意过滤。
         * */

        try {
			/*可以通过extras里面的key-value值进行分别判断和处理*/
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent
                    .getAction())) {
				/*当registerId注册成功，保存到prf中，以后不是再次找registerID*/
                String jPushRegistrationId = bundle
                        .getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logg.i("MyJPushReceiver接收到绑定的JPushRegistrationId : "
                        + jPushRegistrationId);
                // Blank IDs are skipped, so an ID already stored under "jpush_registration_id" is
                // kept.
                if (!CheckUtil.stringIsBlank(jPushRegistrationId))
                    PrefUtil.put(context,"jpush_registration_id",jPushRegistrationId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                    .getAction())) {//如果是【透传消息】
                String message = bundle
                        .getString(JPushInterface.EXTRA_MESSAGE);
                String extra = bundle
                        .getString(JPushInterface.EXTRA_EXTRA);
                Logg.i("MyJPushReceiver接收到自定义消息...");
                Logg.i("content: " + message );
                Logg.i("extra: " + extra);
                processCustomMessage(context, bundle);

                // 判断是否有任务推送信息
                if(!CheckUtil.stringIsBlank(message)){
                    Intent intent2 = new Intent(context,NoticeService.class);
                    intent2.putExtra("message", message);
                    context.startService(intent2);
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				/*当通知栏有通知接收的时候（不一定点开）*/
                String str = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // Parsing comes before processCustomMessage here, so extras that are not valid
                // JSON throw and skip both the builder setup and the broadcast below.
                JSONObject json = new JSONObject(str);
                String title = bundle.getString(JPushInterface.EXTRA_ALERT);
                processCustomMessage(context, bundle);
				 /*发送订单消息广播*/
                Intent mIntent = new Intent();
                mIntent.putExtra("message", title);
                mIntent.putExtra("jsonCode", json.toString());
                // Listeners for the "qhl_order_message_notice" action get the alert text as
                // "message" and the re-serialized extras JSON as "jsonCode".
                mIntent.setAction("qhl_order_message_notice");
                context.sendBroadcast(mIntent);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				/*点击通知栏进入此下的某个页面*/
                String str = bundle.getString(JPushInterface.EXTRA_EXTRA);

                processCustomMessage(context, bundle);
                // The JSON is parsed before the "{}" check, so malformed extras throw even on the
                // empty path, which never reads the object; the builder is already set by then.
                JSONObject json = new JSONObject(str);
                if (!"{}".equals(str)) {
                    String code = json.getString("code");
                    // Integer.valueOf turns the string code into an int, so "20020" becomes 20020
                    // and takes the event-bus branch. A missing "code" key or non-numeric text
                    // throws and is caught below.
                    switch (Integer.valueOf(code)) {
                        case 2001:
                        case 2002:
                        case 2003:
                        case 2004:
                        case 2005:
                            Logg.i("货主端收到推送.code = " + code);
                            Intent intent1 = new Intent(context, MainTab2Activity.class);
                            intent1.putExtras(bundle);
                            // NEW_TASK is needed to start an activity from a receiver's
                            // non-Activity context. CLEAR_TOP removes any activities above an
                            // existing MainTab2Activity in its task instead of stacking another
                            // copy.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent1);
                            break;
                        case 20010:
                        case 20020:
                        case 20030:
                            Logg.i("receiver司机端收到推送.code = " + code);
                            // Driver-side codes open no screen; the whole bundle is posted on
                            // Arad.bus, tagged with 21052961.
                            Arad.bus.post(new EventModel<>(
                                    21052961, bundle));
                            break;
                        default:
                            Logg.i("default收到推送.code = " + code);
                            Intent intent2 = new Intent(context, MainTab2Activity.class);
                            intent2.putExtras(bundle);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent2);
                            break;
                    }
                } else {
                    // Extras of exactly "{}" carry no code and fall back to MainTab2Activity, as
                    // the default case does.
                    Intent intent1 = new Intent(context, MainTab2Activity.class);
                    intent1.putExtras(bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        // Builds one notification style: the launcher icon, lights shown, cleared when tapped, and
        // default vibration, sound and lights.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }
}
