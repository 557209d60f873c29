package com.zalratra.bnc.controller;

import android.app.Application;

import com.zalratra.bnc.entities.BNCSchool;
import com.zalratra.bnc.model.UserType;

/**
 * The user manager of the app's first backend (Cloudmine). Nobody signs in there any more, so it
 * holds no session and answers as for a signed-out user.
 */
public class UserManagerCloudmine implements UserManagerInterface {

    private Application application;

    @Override
    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public BNCSchool getSchool() {
        return null;
    }

    @Override
    public String getSchoolID() {
        return null;
    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public UserType getUserType() {
        return null;
    }

    @Override
    public Integer getClassYear() {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isLoggedInWithIncompleteAccount() {
        return false;
    }

    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public boolean isGeofencingEnabled() {
        return false;
    }
}
