/*
 * Measures one OkHttp call phase by phase and uploads the timings only when the call was slow and
 * did not succeed. callStart stamps the overall start and records the request path and method.
 * Each start/end callback pair turns a nanoTime stamp into milliseconds in stat.
 * responseHeadersEnd records the status, and callEnd or callFailed closes the call through
 * finishAndReport. All timing state lives in instance fields, so two calls sharing one listener
 * would overwrite each other's stamps.
 */
package com.velmeren.networkshcool.baselibrary.http.utils

import com.velmeren.networkshcool.baselibrary.utils.manager.AliLogUtils

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Response

class NetEventListener : EventListener() {
    /* -------------------- 数据结构 -------------------- */
    data class NetStat(
        var url: String = "",
        var method: String = "",
        var dns: Long = 0,
        var connect: Long = 0,
        var tls: Long = 0,
        var write: Long = 0,
        var read: Long = 0,
        var total: Long = 0,
        var success: Boolean = false,
        var code: Int? = null,
        var error: String? = null
    )

    /**
     * This object is filled across callbacks and uploaded as is; a phase that never starts keeps
     * its 0 default.
     */
    private val stat = NetStat()
    private var callStartNs = 0L
    private var dnsStartNs = 0L
    private var connectStartNs = 0L
    private var tlsStartNs = 0L
    private var writeStartNs = 0L
    private var readStartNs = 0L

    // 标记最终状态，用于区分正常结束和异常结束
    private var finalSuccess: Boolean? = null

    /* -------------------- 生命周期 -------------------- */
    override fun callStart(call: Call) {
        callStartNs = now()
        val req = call.request()
        // Only the encoded path is kept, so the host and query string never reach the report.
        stat.url    = req.url().encodedPath()
        stat.method = req.method()
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartNs = now()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        stat.dns = cost(dnsStartNs)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartNs = now()
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        stat.connect = cost(connectStartNs)
    }

    override fun secureConnectStart(call: Call) {
        tlsStartNs = now()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        stat.tls = cost(tlsStartNs)
    }

    override fun requestBodyStart(call: Call) {
        writeStartNs = now()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        stat.write = cost(writeStartNs)
    }

    override fun responseBodyStart(call: Call) {
        readStartNs = now()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        stat.read = cost(readStartNs)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        // isSuccessful is true only for 2xx, so a 404 leaves success false while finalSuccess
        // becomes true.
        stat.code = response.code()
        stat.success = response.isSuccessful
        finalSuccess = true
    }

    override fun callEnd(call: Call) {
        finishAndReport()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        stat.success = false
        // A failure after headers sets finalSuccess back to false, for example when reading the
        // body fails.
        stat.error   = ioe.message
        finalSuccess = false
        finishAndReport()
    }

    /* -------------------- 私有方法 -------------------- */
    private fun finishAndReport() {
        stat.total = cost(callStartNs)
        // Only slow unsuccessful calls are reported: a 6,000 ms 404 is sent, but a 6,000 ms 200 or
        // a 300 ms failure is not.
        if (stat.total >= 5_000L && !stat.success) {
            if (finalSuccess == null) {
                // 如果既没有触发 responseHeadersEnd，也没有触发 callFailed
                stat.success = false
                stat.error = "Unknown state"
            }
            report(stat)
        }

    }
    private fun now() = System.nanoTime()

    /**
     * A 0 stamp means the phase never began and gives 0; otherwise integer division truncates,
     * e.g. 2,700,000 ns gives 2 ms.
     */
    private fun cost(startNs: Long) =
        if (startNs == 0L) 0L else (now() - startNs) / 1_000_000

    /* -------------------- 上报接口 -------------------- */
    private fun report(stat: NetStat) {
        // 统一上报入口
        AliLogUtils.uploadLogWithAccount(stat.toString())
    }
}
