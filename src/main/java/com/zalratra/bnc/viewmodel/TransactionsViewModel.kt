/*
 * Loads one page of transactions from the subscriber repository and publishes the outcome as a
 * view status for observers. A caller observes transactionsStatus, then calls fetchTransactions
 * with a page and limit. Loading is posted first, then either FetchTransactionsSuccess carrying
 * the list and count, or Error.
 */
package com.zalratra.bnc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratra.bnc.repository.SubscriberRepository
import com.zalratra.bnc.webservice.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import query.TransactionsQuery

class TransactionsViewModel : ViewModel() {

    private val liveData = MutableLiveData<TransactionsViewStatus>()

    fun transactionsStatus(): LiveData<TransactionsViewStatus> = liveData

    /**
     * Runs the repository call on Dispatchers.Default, and the suspending caller resumes on its
     * own dispatcher once the result returns.
     */
    internal suspend fun getTransactions(
        page: Int,
        limit: Int
    ): SubscriberRepository.TransactionsResult = withContext(Dispatchers.Default) {
        Services.subscriberRepository.getTransactions(page = page, limit = limit)
    }


    fun fetchTransactions(page: Int, limit: Int) {
        viewModelScope.launch {
            // Set before the request starts, so observers see Loading for the whole wait,
            // including a request that ends in Error.
            liveData.value = TransactionsViewStatus.Loading
            val result = getTransactions(page = page, limit = limit)
            if (result is SubscriberRepository.TransactionsResult.Success) {
                liveData.value = TransactionsViewStatus.FetchTransactionsSuccess(
                    transactions = result.transactions,
                    count = result.count
                )
            } else if (result is SubscriberRepository.TransactionsResult.Error) {
                liveData.value = TransactionsViewStatus.Error
            }
        }
    }


    sealed class TransactionsViewStatus {
        object Loading : TransactionsViewStatus()

        object Error : TransactionsViewStatus()

        /**
         * The list may be null, and count is passed on from the result rather than computed from
         * the list size.
         */
        data class FetchTransactionsSuccess(val transactions: List<TransactionsQuery.Result>?, val count : Int) :
            TransactionsViewStatus()
    }


}
