package com.zalratra.bnc.controller;

import android.app.Application;

import com.zalratra.bnc.entities.BNCSchool;
import com.zalratra.bnc.model.UserType;

/**
 * What the legacy controllers ask about the signed-in user (UserManager.getCurrentManager()).
 */
public interface UserManagerInterface {

    /**
     * Why the user was logged out. Passed between screens as its ordinal, so the order is fixed.
     */
    enum LogoutReason {
        UserRequested,
        SessionInvalid,
        MigrationRequired
    }

    void setApplication(Application application);

    /**
     * The chosen school, or null when there is none.
     */
    BNCSchool getSchool();

    String getSchoolID();

    String getUserID();

    String getEmail();

    /**
     * Null when unknown.
     */
    UserType getUserType();

    Integer getClassYear();

    boolean isLoggedIn();

    /**
     * Signed in, but the account's profile was never completed.
     */
    boolean isLoggedInWithIncompleteAccount();

    /**
     * Has an account (as opposed to a guest).
     */
    boolean isRegistered();

    boolean isGeofencingEnabled();
}
