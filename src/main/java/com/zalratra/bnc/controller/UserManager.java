/*
 * Deprecated holder of two user-manager back ends. getCurrentManager always hands out the AWS one,
 * and init must run so that both managers receive the application.
 */
package com.zalratra.bnc.controller;

import com.zalratra.bnc.application.BNCApplication;

@Deprecated
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
	/**
	 * These field initialisers call the lazy getters, so both managers already exist once the
	 * singleton is constructed.
	 */
	private UserManagerAWS userManagerAWS = getAWSUserManager();
	private UserManagerCloudmine userManagerCloudmine = getCloudmineUserManager();

	public static UserManager getInstance(){
		return INSTANCE;
	}

	public static UserManagerInterface getCurrentManager(){
        return getInstance().getAWSUserManager();
    }

	public void init() {
		getCloudmineUserManager().setApplication(BNCApplication.getApplication());
        getAWSUserManager().setApplication(BNCApplication.getApplication());
	}

    UserManagerAWS getAWSUserManager(){
        if (userManagerAWS == null)
            userManagerAWS = new UserManagerAWS();
        return userManagerAWS;
    }

	public UserManagerCloudmine getCloudmineUserManager(){
		if (userManagerCloudmine == null)
			userManagerCloudmine = new UserManagerCloudmine();
		return userManagerCloudmine;
	}
}
