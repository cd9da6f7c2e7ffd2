/*
 * Turns any Throwable from a network call into a ResponseThrowable with a numeric code and a short
 * message. handleException checks the type of the Throwable. HTTP errors keep their status code,
 * and ServerException keeps its own code and message. Everything else maps to a code from ERROR
 * with fixed text. Branch order matters because many of the matched types extend IOException,
 * which is the last network catch-all before UNKNOWN.
 */
package com.velmeren.networkshcool.baselibrary.http.utils

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.velmeren.networkshcool.baselibrary.utils.LogUtils

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

import retrofit2.HttpException

/**
 * Class:异常处理类
 */
object ExceptionHandle {

    /**
     * These are HTTP status values; the HttpException branch puts such a status straight into
     * ResponseThrowable.code.
     */
    const val UNAUTHORIZED = 401
    const val FORBIDDEN = 403
    const val NOT_FOUND = 404
    const val REQUEST_TIMEOUT = 408
    const val INTERNAL_SERVER_ERROR = 500
    const val BAD_GATEWAY = 502
    const val SERVICE_UNAVAILABLE = 503
    const val GATEWAY_TIMEOUT = 504


      /**
       * These are app-level codes in the 1000s, above every standard HTTP status, so they cannot
       * equal a code produced by the HttpException branch.
       */
      object ERROR {
         const val HTTP_ERROR = 1003
          const val PARSE_ERROR = 1001
          const val NETWORK_ERROR = 1002
          const val SSL_ERROR = 1005
          const val TIMEOUT_ERROR = 1006
          const val PARAMETER_ERROR = 1007
          const val UNKNOWN = 1000
    }

    @JvmStatic
    fun handleException(e: Throwable): ResponseThrowable {
        try {
            // The first matching branch wins, so subclasses must stay above their parents:
            // SSLHandshakeException before SSLException, and MalformedJsonException,
            // UnknownHostException, ConnectException, both timeouts and SSLException before
            // IOException. The HttpException branch keeps the message that the constructor copied
            // from e.
            when (e) {
                is HttpException -> return ResponseThrowable(e, e.code())
                is ServerException -> {
                    val ex = ResponseThrowable(e, e.code)
                    // This is the same value the constructor already copied; a ServerException
                    // whose message was never set leaves it null.
                    ex.message = e.message
                    return ex
                }
                is JsonParseException, is JSONException, is MalformedJsonException-> {
                    val ex = ResponseThrowable(e, ERROR.PARSE_ERROR)
                    ex.message = "parse error"
                    return ex
                }
                // ③ DNS 查不到 / 域名不存在
                is UnknownHostException -> {
                    val ex = ResponseThrowable(e, ERROR.NETWORK_ERROR)   // 复用网络错误码
                    ex.message = "network error"
                    return ex
                }
                // ④ 连接被拒绝（安全软件、端口关闭、VPN 阻断等）
                is ConnectException -> {
                    val ex = ResponseThrowable(e, ERROR.NETWORK_ERROR)   // 复用网络错误码
                    ex.message = "network error"
                    return ex
                }
                is SSLHandshakeException -> {
                    val ex = ResponseThrowable(e, ERROR.SSL_ERROR)
                    ex.message = "ssl error"
                    return ex
                }
                is SSLException -> {
                    val ex = ResponseThrowable(e, ERROR.SSL_ERROR)
                    ex.message = "ssl error"
                    return ex
                }

                is ConnectTimeoutException -> {
                    val ex = ResponseThrowable(e, ERROR.TIMEOUT_ERROR)
                    ex.message = "time error"
                    return ex
                }
                is SocketTimeoutException -> {
                    val ex = ResponseThrowable(e, ERROR.TIMEOUT_ERROR)
                    ex.message = "time error"
                    return ex
                }
                is IllegalArgumentException -> {
                    val ex = ResponseThrowable(e, ERROR.PARAMETER_ERROR)
                    ex.message = "param error"
                    return ex
                }

                is IOException -> {           // 兜底：其余网络层传输问题
                    val ex = ResponseThrowable(e, ERROR.NETWORK_ERROR)
                    ex.message = "network error"
                    return ex
                }
                else -> {
                    val ex = ResponseThrowable(e, ERROR.UNKNOWN)
                    // The class name keeps unknown cases apart, e.g. "unknown
                    // error(NullPointerException)".
                    ex.message = "unknown error(" + e::class.java.simpleName +")"
                    return ex
                }
            }
        } catch (e1: Exception) {
            // This fallback runs if building the result itself throws: it reports UNKNOWN for the
            // original e and logs only e1's message.
            e.printStackTrace()
            LogUtils.e(e1.message)
            val ex = ResponseThrowable(e, ERROR.UNKNOWN)
            ex.message = "unknown error(" + e::class.java.simpleName +")"
            return ex
        }

    }

    /**
     * 约定异常
     */
    class ResponseThrowable(throwable: Throwable?, @JvmField var code: Int) : Exception(throwable) {
        /**
         * This settable override replaces Throwable.message; init fills it from the cause, and
         * handleException usually overwrites it.
         */
        override var message:String?=null
        /** 原始异常的短描述，例如 "SocketTimeoutException: timeout" */
        @JvmField
        var rawDetail: String

        /**
         * rawDetail is not overwritten later; a null cause gives "Throwable: ", and a cause with a
         * null message ends in an empty text after the colon.
         */
        init {
            message = throwable?.message
            rawDetail = "${throwable?.javaClass?.simpleName ?: "Throwable"}: ${throwable?.message ?: ""}"
        }
    }

    /**
     * 服务器异常
     */
    class ServerException : RuntimeException() {
        /**
         * Both start as 0 and null, and handleException copies them unchanged, so the thrower has
         * to set them.
         */
        var code: Int = 0
        override var message: String? = null
    }

}
