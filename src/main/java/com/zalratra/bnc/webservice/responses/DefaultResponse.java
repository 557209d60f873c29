package com.zalratra.bnc.webservice.responses;

/**
 * The answer of a legacy call whose body the callers do not read.
 */
public class DefaultResponse {
}
