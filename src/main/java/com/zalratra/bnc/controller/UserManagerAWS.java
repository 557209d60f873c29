/*
 * Answers each question about the signed-in user by fetching fresh data through Services.INSTANCE
 * on every call, so answers follow whatever the repositories hold at that moment. Three private
 * helpers fetch the account, the chosen school and the subscriber profile. Each public method
 * turns a null from its helper into null or false instead of failing. Sign-in rests on the account
 * alone, while the profile decides the user type, class year, geofencing and whether the account
 * is incomplete.
 */
package com.zalratra.bnc.controller;

import android.app.Application;

import com.zalratra.bnc.entities.BNCSchool;
import com.zalratra.bnc.model.UserType;
import com.zalratra.bnc.school.SchoolDetail;
import com.zalratra.bnc.subscriber.Subscriber;
import com.zalratra.bnc.user.User;
import com.zalratra.bnc.webservice.Services;

/**
 * The current user manager. It keeps no state of its own: it answers from what the repositories
 * have cached for the signed-in user (account, profile) and the chosen school.
 */
public class UserManagerAWS implements UserManagerInterface {

    private Application application;

    @Override
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Fetched anew on every call rather than kept in a field, as are the school and the profile
     * below.
     */
    private User user() {
        return Services.INSTANCE.getUserRepository().getUserInformationSync();
    }

    private SchoolDetail school() {
        return Services.INSTANCE.getSchoolsRepository().getCachedSchool();
    }

    private Subscriber subscriber() {
        return Services.INSTANCE.getSubscriberRepository().getCachedSubscriberInformationSync();
    }

    @Override
    public BNCSchool getSchool() {
        SchoolDetail school = school();
        // A new BNCSchool wraps the cached school on each call, so two calls give two separate
        // objects.
        return school == null ? null : new BNCSchool(school);
    }

    @Override
    public String getSchoolID() {
        SchoolDetail school = school();
        return school == null ? null : school.getId();
    }

    @Override
    public String getUserID() {
        User user = user();
        return user == null ? null : user.getId();
    }

    @Override
    public String getEmail() {
        User user = user();
        return user == null ? null : user.getEmail();
    }

    @Override
    public UserType getUserType() {
        Subscriber subscriber = subscriber();
        // The subscriber's user type is carried over to the legacy UserType through its raw string
        // value.
        return subscriber == null ? null : UserType.fromStringValue(subscriber.getUserType().rawValue());
    }

    @Override
    public Integer getClassYear() {
        Subscriber subscriber = subscriber();
        return subscriber == null ? null : subscriber.getGradYear();
    }

    @Override
    public boolean isLoggedIn() {
        // Being signed in depends only on a cached account; the profile plays no part.
        return user() != null;
    }

    @Override
    public boolean isLoggedInWithIncompleteAccount() {
        // With an account cached but no profile this is true; with no account it is false whatever
        // the profile.
        return isLoggedIn() && subscriber() == null;
    }

    @Override
    public boolean isRegistered() {
        // Every signed-in user counts as registered, so there is no separate guest state here.
        return isLoggedIn();
    }

    @Override
    public boolean isGeofencingEnabled() {
        Subscriber subscriber = subscriber();
        // Needs a profile, notification preferences inside it and the geofencing flag on; a
        // missing profile or missing preferences gives false.
        return subscriber != null && subscriber.getNotificationsPreferences() != null
                && subscriber.getNotificationsPreferences().getGeofencingEnabled();
    }
}
