/*
 * Loads one stored end-of-day report by id and publishes it as LiveData for a detail screen to
 * observe.
 */
package com.callabex.paymentapp.ui.report

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callabex.commonuilib.screens.reports.EndOfDayTrans
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.terminal_api.Api
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EodDetailViewModel @Inject constructor(
    val repository: Repository,application: Application,api:Api):BaseViewModel(repository,application,api) {

    var eodReportObject = MutableLiveData<EndOfDayTrans>()

    fun getEodListFromDB(id:String){
        // The read and JSON parsing run on the IO dispatcher, so postValue hands the result to the
        // main thread. A non-numeric id makes toInt throw, and a missing row gives a null report.
        viewModelScope.launch(Dispatchers.IO) {
            eodReportObject.postValue(
                Gson().fromJson(
                    repository.getSpecificEodItemFromDB(
                       id.toInt()
                    )?.eodJson,
                    EndOfDayTrans::class.java
                )
            )
        }
    }

}
