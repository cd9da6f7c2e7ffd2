package com.zalnotra.plusfunction;

import com.rennelix.plusfunction.Statistics.TkStatisticsApi;

import java.util.HashMap;

/**
 * Counts the classroom's clicks through the statistics plug-in that the app installs; without one
 * the events go nowhere.
 */
public class TkStatisticsManager {

    private TkStatisticsApi statisticsApi;

    private TkStatisticsManager() {
    }

    public static TkStatisticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final TkStatisticsManager INSTANCE = new TkStatisticsManager();
    }

    public void setStatisticsApi(TkStatisticsApi statisticsApi) {
        this.statisticsApi = statisticsApi;
    }

    /** A click in the member list: what was done (key) and its label. */
    public void onEventUserListClick(String key, String value) {
        onEvent("user_list", key, value);
    }

    /** A click on a chat message's translate button. */
    public void onEventChatPageTranslateClick(String key, String value) {
        onEvent("chat_page", key, value);
    }

    private void onEvent(String event, String key, String value) {
        if (statisticsApi != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(key, value);
            statisticsApi.onEventObject(event, map);
        }
    }
}
