package com.callabex.terminal_comms.download

/** The DownloadData class include the identifying information for a particular download. */
data class DownloadData(val identifier: Any, val url: String, val path: String)
