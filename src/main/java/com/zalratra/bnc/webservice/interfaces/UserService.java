/*
 * Declares the account calls of the legacy REST API. Each one answers through a ServiceResult,
 * with an HTTP status or null on failure.
 */
package com.zalratra.bnc.webservice.interfaces;

import com.zalratra.bnc.model.UserType;
import com.zalratra.bnc.user.User;
import com.zalratra.bnc.user.UserLoginResponse;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.zalratra.bnc.webservice.responses.DefaultResponse;
import com.zalratra.bnc.webservice.responses.RefreshSessionResponse;

/**
 * The legacy account calls, callback style; webservice/helpers/UserServiceExtensions.kt wraps each
 * one in a suspending function.
 */
public interface UserService {
    /**
     * Log-in, sign-up and getUser all answer with UserLoginResponse.
     */
    void loginUser(String userId, String password, String deviceToken, ServiceResult<UserLoginResponse> cb);

    void logoutUser(ServiceResult<DefaultResponse> cb);

    /**
     * classYear is a plain int here, unlike the boxed graduation year of the promotion calls.
     */
    void signupUser(String email, String password, String firstName, String lastName, String schoolId, int classYear,
                    UserType userType, String deviceToken, ServiceResult<UserLoginResponse> cb);

    void getUser(String userObjectId, ServiceResult<UserLoginResponse> cb);

    void updateUser(User user, ServiceResult<User> cb);

    void forgotPassword(String email, ServiceResult<DefaultResponse> cb);

    /**
     * Its answer has no fields to read.
     */
    void refreshAuthToken(ServiceResult<RefreshSessionResponse> cb);

    void sendLegacyEmailVerification(String userObjectId, String userEmail, ServiceResult<DefaultResponse> cb);
}
