package com.zalratra.bnc.webservice.responses;

/**
 * The answer of the legacy session refresh; the callers do not read its body.
 */
public class RefreshSessionResponse {
}
