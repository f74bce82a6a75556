package com.callabex.terminal_comms

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The RestClient class provides access to the ApiInterface reference. */
class RestClient {
    /** Static property and accessor functions. */
    companion object {
        /** The authorization code for Exi interactions. */
        var exiAccessToken: String? = null
            private set

        /** The URL of the API. */
        private var baseUrl = "API_BASE_URL"

        /** The API interface reference used to communicate between the Exi reader code and the Exi back-end code. */
        private var exiInstance: ApiInterface? = null

        /** The API interface reference used to communicate between the Callabex app code and the Exi back-end code. */
        private var callabexInstance: ApiInterface? = null

        /** Flag indicating built is a production or debug build. */
        var isDebug = false

        /**  Flag to indicate that new JWT has been set. */
        var jwtRefreshed = false

        /** The calling app details used in the user agent HTTP request header. */
        var userAgentAppDetails: String? = null

        /**
         * Set the user agent app details needed for the user agent header.
         * @param context The context reference.
         */
        fun setUserAgentAppDetailsFromContext(context: Context) {
            // This is the fallback name when the app has no label resource.
            userAgentAppDetails = "TermApi"

            if (context.applicationInfo.labelRes > 0)
                // Spaces are removed so the name stays one user agent token, e.g. "My App" becomes
                // "MyApp".
                userAgentAppDetails = context.getString(context.applicationInfo.labelRes).replace(" ", "")

            var info: PackageInfo? = null
            // Any failure leaves info null, so only the name is used.
            try {
                info = context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: Throwable) { }
            if (info != null) {
                if (info.versionName.isNotEmpty())
                    userAgentAppDetails += "/${info.versionName}"

                // API 28 and later use the long version code; the result looks like
                // "MyApp/1.2(42)".
                userAgentAppDetails += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    "(${info.longVersionCode})"
                else
                    "(${info.versionCode})"
            }
        }

        /**
         * Return the API interface used for communicating with the Exi back-end code, creating it if needed.
         * @param jwtToken The authorization code for the new Exi interface reference.
         * @return The Exi API interface reference to use.
         */
        fun getInstance(jwtToken: String?): ApiInterface? {
            // The client is rebuilt only when none exists or a new JWT was flagged. Otherwise the
            // passed token is ignored and the cached instance keeps its old header values.
            if (exiInstance == null || jwtRefreshed) {
                // The flag is reset first so later calls reuse the instance just built.
                jwtRefreshed = false

                val httpLoggingInterceptor = HttpLoggingInterceptor(jwtToken, userAgentAppDetails)

                if (isDebug) {
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                }

                with(httpLoggingInterceptor) {
                    // These header values are hidden from the log output, including at BODY level
                    // in debug builds.
                    redactHeader("Authorization")
                    redactHeader("x-api-key")
                }

                val client = OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(99, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .build()

                val retrofit = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()

                 exiInstance = retrofit.create(ApiInterface::class.java)

                // A null token keeps the previous access token.
                if (jwtToken != null)
                    exiAccessToken = jwtToken
            }

            return exiInstance
        }

        /**
         * Set the URL of the API.
         * @param baseUrl The API URL.
         */
        fun setBaseURL(baseUrl: String) {
            // The cached instance is bound to the old URL, so it is dropped and the next
            // getInstance call builds one for the new URL.
            nullifyExiInstance()

            this.baseUrl = baseUrl
        }

        /**
         * Get the URL of the API.
         * @return The API URL.
         */
        fun getBaseURL() = baseUrl

        /** Clear the Exi API interface reference so a new call to getInstance will create a new reference. */
        fun nullifyExiInstance() {
            exiInstance = null
        }

        /** Clear the Callabex API interface reference so a new call to getInstance will create a new reference. */
        fun nullifyFinInstance() {
            callabexInstance = null
        }

    }
}
