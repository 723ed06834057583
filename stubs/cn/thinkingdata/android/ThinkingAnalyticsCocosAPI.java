// Stand-in for ThinkingData's Cocos2d-x analytics API, which no registry serves: only
// getDistinctId, which gives a random id for each app id, the same for the whole run.
package cn.thinkingdata.android;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ThinkingAnalyticsCocosAPI {
    private static final Map<String, String> distinct_ids = new HashMap<>();

    public static synchronized String getDistinctId(String appId) {
        return distinct_ids.computeIfAbsent(appId, k -> UUID.randomUUID().toString());
    }
}
