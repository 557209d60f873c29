package com.zalratra.bnc.webservice.base;

/**
 * Callback of the legacy REST services. An HTTP error reaches onFailure as its status code, and a
 * transport failure as null.
 */
public interface ServiceResult<T> {
    void onSuccess(T result);

    void onFailure(Integer errorCode);
}
