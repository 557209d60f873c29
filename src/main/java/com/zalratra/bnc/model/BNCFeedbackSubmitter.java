/*
 * Bundles school, user type, class year and email for feedback. There are no setters, so the
 * values set at construction are only read back.
 */
package com.zalratra.bnc.model;

import com.zalratra.bnc.school.SchoolDetail;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Profile of the person sending feedback. The constructor is package-private, so only
 * com.zalratra.bnc.model creates it.
 */
public class BNCFeedbackSubmitter {
    private SchoolDetail school;
    private com.cyvotix.user.UserType userType;
    /**
     * A boxed Integer, so a missing class year can be held as null.
     */
    private Integer classYear;
    private String email;

    BNCFeedbackSubmitter(SchoolDetail school, com.cyvotix.user.UserType userType, Integer classYear, String email) {
        this.school = school;
        this.userType = userType;
        this.classYear = classYear;
        this.email = email;
    }

    private String getDeviceID() {
        // Reads the Firebase instance ID on each call instead of storing it with the other fields.
        return FirebaseInstanceId.getInstance().getId();
    }

    public SchoolDetail getSchool() {
        return school;
    }

    public com.cyvotix.user.UserType getUserType() {
        return userType;
    }

    public Integer getClassYear() {
        return classYear;
    }

    public String getEmail() {
        return email;
    }
}
