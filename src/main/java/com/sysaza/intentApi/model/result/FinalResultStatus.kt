/*
 * Two-constant outcome that ResultObject carries as its required status.
 */
package com.sysaza.intentApi.model.result

enum class FinalResultStatus {
    CODE_ERROR, CODE_SUCCESS
}
