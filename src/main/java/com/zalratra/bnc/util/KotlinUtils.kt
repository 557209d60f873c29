/*
 * Filters for feeds, feedback stats and schools; each returns a new list and leaves its input
 * unchanged.
 */
package com.zalratra.bnc.util

import com.zalratra.bnc.model.Feed
import com.zalratra.bnc.model.FeedbackStats
import com.zalratra.bnc.school.School

fun filterNullsFromFeed(collectionToFilter: Collection<Feed?>): Collection<Feed> {
    // Drops nulls and feeds with a null feedType; filterNotNull then only narrows the type.
    return collectionToFilter.asSequence()
        .filter { feed: Feed? -> feed != null && feed.feedType != null }
        .filterNotNull()
        .toList()
}

fun filterNullFeedbackStatsWithNullLastPrompted(maptoFilter: Map<String, FeedbackStats>): List<FeedbackStats> {
    return maptoFilter.values.filter { map ->
        map.lastPrompted != null
    }
}

fun filterSchoolByTitleAndShortTitle(schoolList: List<School>, filterConstraint: String): List<School> {
    return schoolList.filter {
        // Case-insensitive match on either title; an empty constraint keeps every school.
        it.title.contains(filterConstraint, true) || it.titleShort.contains(filterConstraint, true)
    }
}
