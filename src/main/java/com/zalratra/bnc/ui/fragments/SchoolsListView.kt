/*
 * Models the three states of the school list: loading, a loaded list of schools, or an error
 * message.
 */
package com.zalratra.bnc.ui.fragments

import com.zalratra.bnc.school.School

sealed class SchoolsListView {
    object Loading : SchoolsListView()
    data class Success(val schools: List<School>) : SchoolsListView()
    data class Error(val message: String) : SchoolsListView()
}
