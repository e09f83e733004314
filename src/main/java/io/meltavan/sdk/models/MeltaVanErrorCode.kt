/*
 * Integer codes carried in MeltaVanError.code. The 1000 block covers URL, network, HTTP and
 * response-parsing failures. The 2000 block covers SDK and ad-lifecycle failures, several of which
 * VelocityBannerAd.load reports when it rejects a call.
 */
package io.meltavan.sdk.models

object MeltaVanErrorCode {
    const val INVALID_URL = 1000
    const val NETWORK_ERROR = 1001
    const val JSON_PARSE_ERROR = 1002
    const val INVALID_RESPONSE = 1003
    const val EMPTY_RESPONSE_BODY = 1004
    const val SERVER_ERROR_FIELD = 1005
    const val HTTP_FAILURE = 1006

    const val INVALID_APP_KEY = 2000
    const val SDK_NOT_INITIALIZED = 2001
    const val SDK_INITIALIZATION_IN_PROGRESS = 2002
    const val LOAD_ALREADY_IN_PROGRESS = 2003
    const val LOAD_SERVICE_UNAVAILABLE = 2004
    const val INVALID_AD_RESPONSE = 2005
    const val NO_FILL = 2006
    const val INTERNAL_ERROR = 2007
    const val AD_ALREADY_LOADED = 2008
    const val WATERFALL_LOAD_FAILED = 2009
    const val AD_DESTROYED = 2010
    const val INVALID_AD_UNIT_ID = 2011
    const val AD_SPENT = 2012
    const val MEDIA_UNREACHABLE = 2013
}
