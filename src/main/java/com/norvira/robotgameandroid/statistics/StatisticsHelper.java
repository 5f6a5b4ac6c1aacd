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
        onEvent("find_category", "category", categoryId, categoryName, "page", page);
    }

    /**
     * An album list of a tag was opened or re-ranked.
     */
    public void recordTag(String tagId, String tagName, int page) {
        onEvent("find_tag", "tag", tagId, tagName, "page", page);
    }

    /**
     * A rank button of a topic's album list was tapped.
     *
     * @param rankType 1 comprehensive, 2 play count, 3 update time
     */
    public void onTopicRankClick(String topicId, String topicName, int rankType) {
        onEvent("find_topic_rank", "topic", topicId, topicName, "rank_type", rankType);
    }

    /** Sends kind_id, kind_name and the one number of the event. */
    private void onEvent(String eventId, String kind, String id, String name, String numberKey, int number) {
        HashMap<String, String> params = new HashMap<>();
        params.put(kind + "_id", id);
        params.put(kind + "_name", name);
        params.put(numberKey, String.valueOf(number));
        MobclickAgent.onEvent(MyApplication.getAppContext(), eventId, params);
    }
}
