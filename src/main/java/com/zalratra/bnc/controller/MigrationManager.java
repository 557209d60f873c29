package com.zalratra.bnc.controller;

import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.repository.ViewPromptService;

/**
 * Moves data an earlier version of the app left behind into today's stores.
 */
public class MigrationManager {
    private static final MigrationManager INSTANCE = new MigrationManager();

    private MigrationManager() {
    }

    public static MigrationManager getInstance() {
        return INSTANCE;
    }

    /**
     * The earlier preference store (BNCPreferences) is copied into "bncsharedprefs" once, which
     * ViewPromptService does when it is made.
     */
    public void migrate() {
        new ViewPromptService(BNCApplication.getApplication());
    }
}
