/*
 * Gson model for one flat ad verification entry: vendor, url and parameters.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatAdVerification(
    @SerializedName("vendor")
    val vendor: String? = null,
    @SerializedName("url")
    val url: String = "",
    @SerializedName("parameters")
    val parameters: String? = null
)
