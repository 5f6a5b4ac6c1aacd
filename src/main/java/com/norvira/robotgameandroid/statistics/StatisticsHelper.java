package com.norvira.robotgameandroid.statistics;

import com.norvira.robotgameandroid.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Usage events of the find tab (category, tag and topic album lists), sent to the analytics
 * agent with the id and name of what was opened.
 */
public class StatisticsHelper {

    private StatisticsHelper() {
    }

    public static StatisticsHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final StatisticsHelper INSTANCE = new StatisticsHelper();
    }

    /**
     * An album list of a category was opened or re-ranked.
     */
    public void recordCategory(String categoryId, String categoryName, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        params.put("page", String.valueOf(page));
        onEvent("find_category", params);
    }

    /**
     * An album list of a tag was opened or re-ranked.
     */
    public void recordTag(String tagId, String tagName, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag_id", tagId);
        params.put("tag_name", tagName);
        params.put("page", String.valueOf(page));
        onEvent("find_tag", params);
    }

    /**
     * A rank button of a topic's album list was tapped.
     *
     * @param rankType 1 comprehensive, 2 play count, 3 update time
     */
    public void onTopicRankClick(String topicId, String topicName, int rankType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("topic_name", topicName);
        params.put("rank_type", String.valueOf(rankType));
        onEvent("find_topic_rank", params);
    }

    private void onEvent(String eventId, HashMap<String, String> params) {
        MobclickAgent.onEvent(MyApplication.getAppContext(), eventId, params);
    }
}
