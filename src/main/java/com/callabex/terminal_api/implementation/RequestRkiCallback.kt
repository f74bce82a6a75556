package com.callabex.terminal_api.implementation

import com.callabex.common.utils.AppExecutors

// Fetches the RKI data on the main thread once the request reports success.
internal val ApiHandler.requestRkiCallBack: (isSuccess: Boolean) -> Unit
    get() = { isSuccess: Boolean ->
        if (isSuccess) {
            // Only a true result gets here. On false there is no fetch, no retry and no error
            // report.
            AppExecutors.instance.mainThread().execute(Runnable {
                networkManager.getRKIDataFromServer()
            })
        }
    }
