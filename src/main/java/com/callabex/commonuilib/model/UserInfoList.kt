/*
 * Pairs one user name with a role, both mutable.
 */
package com.callabex.commonuilib.model

data class UserInfoList(var userName:String, var role: String)
