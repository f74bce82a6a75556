/*
 * Holds the log tag shared by the builder classes; JvmName fixes the name of the Java facade
 * class.
 */
@file:JvmName("BaseBuilderKt")

package com.sysaza.intentApi.builder

const val TAG = "IntentBuilder"
