/*
 * Receives decoded MQTT messages and keeps only those whose sender id equals the bound robot's
 * IMEI. It parses each body into a Response builder and republishes download progress or resource
 * deletions as JSON inside an EventMsg on the default EventBus. Downloads are posted under event
 * code 4012 and deletions under 4014. Other message types, bodies the parser rejects and responses
 * lacking the expected params are dropped without any post.
 */
package com.norvira.robotgameandroid.net.parrot;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.bean.base.DownloadResourceProto;
import com.norvira.robotgameandroid.bean.base.EventMsg;
import com.norvira.robotgameandroid.bean.resource.entity.MediaInfoBean;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.net.parrot.paho.Message;
import com.norvira.robotgameandroid.net.parrot.paho.PahoClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppClientHandler implements PahoClient.Handler {

    private static final String TAG = "MHY_AppClientHandler";

    @Override
    public void received(final Message message) {
        // 只处理手机应用绑定的机器人，解绑的机器人会直接过滤掉
        if (AppPreferences.getRobotImei().equals(message.getFromId())) {
            // parseResponse can return null, so the check below ends handling before any type test
            // touches the builder.
            AppMessage.Response.Builder builder = CommandBuilder.getInstance().parseResponse(message.getBody());
            if (builder == null) {
                LogUtils2.debug(TAG, "received() builder == null");
                return;
            }

            // Only these two types lead anywhere; any other type falls through both branches and
            // nothing is posted.
            if (builder.getType() == AppMessage.MessageType.DOWNLOAD_RESOURCE) {
                handleResourceDownload(builder);
            } else if(builder.getType() == AppMessage.MessageType.DELETE_RESOURCE) {
                handleResourceDelete(builder);
            }
        }
    }

    /**
     * 处理资源删除广播
     *
     * @param builder 消息内容
     */
    private void handleResourceDelete(AppMessage.Response.Builder builder) {
        // A DELETE_RESOURCE response without its params is dropped quietly, so no event is posted
        // for it.
        if (!builder.hasDeleteResource()) {
            return;
        }

        AppMessage.DeleteResourceParams params = builder.getDeleteResource();
        List<AppMessage.DeleteResourceParams.MediaInfo> mediaInfos = params.getMediaInfoList();

        // Each MediaInfo is copied field by field into a MediaInfoBean in the same order, so an
        // empty list still leads to a post.
        List<MediaInfoBean> mediaInfoBeanList = new ArrayList<>();
        for (AppMessage.DeleteResourceParams.MediaInfo mediaInfo : mediaInfos) {
            mediaInfoBeanList.add(new MediaInfoBean(mediaInfo.getMediaId(), mediaInfo.getAlbumId(), mediaInfo.getStatus()));
        }

        EventBus.getDefault().post(new EventMsg(4014, JsonUtils.toJson(mediaInfoBeanList)));
    }

    /**
     * 处理资源下载情况
     *
     * @param builder 消息内容
     */
    private void handleResourceDownload(AppMessage.Response.Builder builder) {
        if (!builder.hasDownloadParams()) {
            return;
        }

        AppMessage.DownloadResourceParams params = builder.getDownloadParams();
        DownloadResourceProto proto = new DownloadResourceProto();

        // progress is read before its presence is checked, but it is only copied when hasProgress
        // is true, so an absent value leaves the proto's progress as constructed.
        int progress = params.getProgress();
        // mediaId is copied whether or not the sender set it, unlike the optional fields below.
        proto.setMediaId(params.getMediaId());
        if (params.hasProgress()) {
            proto.setProgress(progress);
        }
        if (params.hasAlbumId()) {
            proto.setAlbumId(params.getAlbumId());
        }

        if (params.hasState()) {
            // The four wire states map one to one onto DownloadState; any other value leaves the
            // proto's state unset.
            switch (params.getState()) {
                case SUCCESS:
                    proto.setState(DownloadResourceProto.DownloadState.SUCCESS);
                    break;
                case DOWNLOADING:
                    proto.setState(DownloadResourceProto.DownloadState.DOWNLOADING);
                    break;
                case FAIL:
                    proto.setState(DownloadResourceProto.DownloadState.FAIL);
                    break;
                case STORAGE_FULL:
                    proto.setState(DownloadResourceProto.DownloadState.STORAGE_FULL);
                    break;
                default:
                    break;
            }
        }

        // Logs the same JSON that is posted below, which is handy for matching the UI event to the
        // wire message.
        LogUtils2.info(TAG, "handleResourceDownload() " + JsonUtils.toJson(proto));

        EventBus.getDefault().post(new EventMsg(4012, JsonUtils.toJson(proto)));
    }
}
