package com.zalratra.bnc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.feedback.FeedbackConfig;
import com.zalratra.bnc.model.FeedbackStats;
import com.zalratra.bnc.util.KotlinUtilsKt;
import com.zalratra.bnc.util.UtilsKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each feedback config's prompt stats (FeedbackStats, by config id) as JSON in the app's
 * "bncsharedprefs".
 */
public class FeedbackManager {
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    private static final String PREFERENCE_KEY_FEEDBACK_STATS = "FeedbackStats";

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each ask counts as one use of the config: the stats come back with that use added, and a config
     * asked for the first time starts its stats now.
     */
    public FeedbackStats feedbackStatsForConfig(FeedbackConfig feedbackConfig) {
        Map<String, FeedbackStats> allStats = load();
        FeedbackStats stats = allStats.get(feedbackConfig.getId());
        if (stats == null) {
            stats = new FeedbackStats();
            allStats.put(feedbackConfig.getId(), stats);
        }
        stats.setUsages(stats.getUsages() + 1);
        save(allStats);
        return stats;
    }

    /**
     * Records that the config prompted now; its uses count again from zero.
     */
    public void prompted(FeedbackConfig feedbackConfig) {
        Map<String, FeedbackStats> allStats = load();
        FeedbackStats stats = allStats.get(feedbackConfig.getId());
        if (stats == null) {
            stats = new FeedbackStats();
            allStats.put(feedbackConfig.getId(), stats);
        }
        stats.setLastPrompted(new Date());
        stats.setUsages(0);
        save(allStats);
    }

    /**
     * Whole days since any config last prompted; Integer.MAX_VALUE when none ever did.
     */
    public int daysSinceLastPrompted() {
        Date last = null;
        for (FeedbackStats stats : KotlinUtilsKt.filterNullFeedbackStatsWithNullLastPrompted(load())) {
            if (last == null || stats.getLastPrompted().after(last)) {
                last = stats.getLastPrompted();
            }
        }
        return last == null ? Integer.MAX_VALUE : (int) UtilsKt.daysBetween(new Date(), last);
    }

    private SharedPreferences preferences() {
        return BNCApplication.getApplication().getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE);
    }

    private Map<String, FeedbackStats> load() {
        Map<String, FeedbackStats> allStats = new Gson().fromJson(preferences().getString(PREFERENCE_KEY_FEEDBACK_STATS, null),
                new TypeToken<HashMap<String, FeedbackStats>>() {
                }.getType());
        return allStats == null ? new HashMap<>() : allStats;
    }

    private void save(Map<String, FeedbackStats> allStats) {
        preferences().edit().putString(PREFERENCE_KEY_FEEDBACK_STATS, new Gson().toJson(allStats)).apply();
    }
}
