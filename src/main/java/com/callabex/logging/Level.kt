/*
 * Severity levels; an entry stores the chosen level by its name string.
 */
package com.callabex.logging

enum class Level {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}
