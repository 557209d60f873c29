/*
 * Tests FeedbackRulesValidator.validateRules against a FeedbackConfigRules of usages and days
 * before prompting and a FeedbackStats of first-use date, usage count and last-prompt date; a null
 * rule places no limit.
 */
package com.zalratra.bnc.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratra.bnc.feedback.FeedbackConfigRules;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FeedbackRulesValidatorTest {

    private static Date daysAgo(int days) {
        // One second past the whole days keeps the elapsed time strictly over n days, so boundary
        // cases such as five days against a rule of five don't hang on milliseconds.
        return new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - 1000);
    }

    private static boolean valid(Integer usagesBeforePrompt, Integer daysBeforePrompt, FeedbackStats stats) {
        return FeedbackRulesValidator.validateRules(new FeedbackConfigRules(usagesBeforePrompt, daysBeforePrompt), stats);
    }

    @Test
    public void missingRulesDoNotHoldThePromptBack() {
        assertTrue(valid(null, null, new FeedbackStats(new Date(), 0, null)));
    }

    @Test
    public void usagesMustReachTheRule() {
        assertFalse(valid(3, null, new FeedbackStats(daysAgo(30), 2, null)));
        assertTrue(valid(3, null, new FeedbackStats(daysAgo(30), 3, null)));
    }

    @Test
    public void daysCountFromFirstUseThenFromTheLastPrompt() {
        assertFalse(valid(null, 5, new FeedbackStats(daysAgo(4), 10, null)));
        assertTrue(valid(null, 5, new FeedbackStats(daysAgo(5), 10, null)));
        // A last-prompt date, when set, is counted from instead of first use: one day since the
        // prompt fails the five-day rule, six days pass.
        assertFalse(valid(null, 5, new FeedbackStats(daysAgo(30), 10, daysAgo(1))));
        assertTrue(valid(null, 5, new FeedbackStats(daysAgo(30), 10, daysAgo(6))));
    }

    @Test
    public void bothRulesMustHold() {
        assertTrue(valid(2, 1, new FeedbackStats(daysAgo(2), 2, null)));
        assertFalse(valid(2, 1, new FeedbackStats(daysAgo(2), 1, null)));
        assertFalse(valid(2, 1, new FeedbackStats(new Date(), 2, null)));
    }
}
