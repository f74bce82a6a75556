/*
 * Lets Glide turn a decoded LottieComposition into a LottieDrawable. The drawable gets the
 * composition and loops without end.
 */
package com.callabex.paymentapp.ui.common

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class LottieDrawableTranscoder : ResourceTranscoder<LottieComposition, LottieDrawable> {
    override fun transcode(
        toTranscode: Resource<LottieComposition?>,
        options: Options
    ): Resource<LottieDrawable?>? {
        val composition = toTranscode.get()
        val drawable = LottieDrawable()
        drawable.setComposition(composition)
        // Makes the animation repeat forever instead of stopping after one play.
        drawable.repeatCount = LottieDrawable.INFINITE
        return SimpleResource<LottieDrawable?>(drawable)
    }
}
