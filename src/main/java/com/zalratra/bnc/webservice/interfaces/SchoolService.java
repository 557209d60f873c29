/*
 * Callback-style school lookups of the legacy REST API: the full list, or one school found by its
 * number through either of two calls.
 */
package com.zalratra.bnc.webservice.interfaces;

import com.zalratra.bnc.entities.BNCSchool;
import com.zalratra.bnc.webservice.base.ServiceResult;

import java.util.List;

/**
 * The legacy school lookups (SchoolServiceAws).
 */
public interface SchoolService {
    void getSchools(ServiceResult<List<BNCSchool>> cb);

    void getSchool(String schoolNumber, ServiceResult<BNCSchool> cb);

    void getSchoolByNumber(String schoolNumber, ServiceResult<BNCSchool> cb);
}
