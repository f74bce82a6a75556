/*
 * Describes an app by name and package, with an image URL and drawable that default to null.
 */
package com.callabex.commonuilib.model

import android.graphics.drawable.Drawable
import java.net.URL

data class AppsModel constructor(
    var imageUrl: URL? = null,
    val name:String,
    var packageName:String,
    var drawable: Drawable? = null,
) {}
