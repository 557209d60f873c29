/*
 * Loads the school list off the main thread and publishes it through LiveData as a
 * SchoolsListView. loadData emits Loading, fetches the list on Dispatchers.Default, then emits
 * Success for a non-empty list or Error otherwise. Observers read these states from schoolsView.
 */
package com.zalratra.bnc.ui.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalratra.bnc.school.School
import com.zalratra.bnc.webservice.Services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SchoolsViewModel : ViewModel() {
    var query: String? = null
    private val mutableLiveData = MutableLiveData<SchoolsListView>()

    fun loadData() {
        viewModelScope.launch {
            mutableLiveData.value = SchoolsListView.Loading
            val schools = getSchools()
            // An empty result becomes an Error, so Success never carries an empty list.
            if (schools.isNotEmpty()) {
                mutableLiveData.value = SchoolsListView.Success(schools)
            } else {
                mutableLiveData.value = SchoolsListView.Error("No Schools available")
            }
        }
    }

    private suspend fun getSchools(): List<School> {
        // Only the repository call runs on Dispatchers.Default. The value assignments in loadData
        // run back in viewModelScope's main-thread context.
        return withContext(Dispatchers.Default) {
            Services.schoolsRepository.getSchools()
        }
    }

    fun schoolsView(): LiveData<SchoolsListView> {
        return mutableLiveData
    }
}
