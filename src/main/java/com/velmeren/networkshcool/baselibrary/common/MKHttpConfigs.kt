/*
 * Gathers the network settings: timeouts, base URLs built from a root that a JVM property can
 * replace, version path segments, paging keys, and a process-wide primary/backup line flag.
 * switchToBackup sets urlType to 1 and stamps the time, and shouldResetToPrimary turns true once
 * more than a minute has passed. After that, resetToPrimary clears both fields.
 */
package com.velmeren.networkshcool.baselibrary.common

object MKHttpConfigs {
    /**
     *连接和写的超时时间
     */
    const val CONNECT_TIME_OUT = 10L
    const val CALL_TIME_OUT = 20L
    const val WRITE_TIME_OUT = 15L
    const val READ_TIME_OUT = 15L

    /**
     *服务器地址
     */
    // The JVM property networkschool.api.base replaces the server root, e.g. with this machine.
    @JvmField
    val API_BASE: String = System.getProperty("networkschool.api.base", "https://api.school.example/")
    /**
     * These URLs are built once, when the object is initialised, so setting the property
     * afterwards has no effect on them.
     */
    @JvmField
    val BASE_USER = API_BASE + "gateway/"
    @JvmField
    val BASE_TEA_STU = API_BASE + "home/"

    const val BASE_BACKUP = "api.school-backup.example"

    const val HOST_TESTING = "testing"
    const val HOST_DEMO = "demo"
    const val HOST_GLOBAL = "global"

    /**
     *接口版本号-  接口请求时需要替换
     */
    const val V1 ="v1"
    const val V2 ="v2"
    const val V3 ="v3"
    const val V4 ="v4"

    /**
     * 版本号
     */
    const val API_DEMO_VERSION_UPDATE_URL = "https://demo.cloudclass.example/ClientAPI/getupdateinfo/"
    @JvmField
    val API_RELEASE_VERSION_UPDATE_URL = API_BASE + "ClientAPI/getupdateinfo/"


    /**
     *分页加载请求字段
     */
    const val ROWS = "rows"
    const val PAGE = "page"

    /**
     *加载数量
     */
    const val ROWS_NUM = 10

    //最终使用的 URL 类型，0 主，1 备
    @JvmStatic
    var urlType = 0

    private var backupSwitchTime = 0L

    /**
     * 切换到备用线路
     */
    @JvmStatic
    fun switchToBackup() {
        urlType = 1
        backupSwitchTime = System.currentTimeMillis()
    }

    /**
     * 判断是否可以重置回主线路 （1分钟后）
     */
    @JvmStatic
    fun shouldResetToPrimary(): Boolean {
        // For example, after a switch at 1,000 ms the check is still false at 61,000 ms, because
        // the gap is exactly 60,000, not greater, and it becomes true at 61,001 ms.
        return urlType == 1 && (System.currentTimeMillis() - backupSwitchTime) > 60 * 1000
    }

    @JvmStatic
    fun resetToPrimary() {
        urlType = 0
        backupSwitchTime = 0
    }

    /**
     * 获取分页加载的参数
     */
    @JvmStatic
    @JvmOverloads
    fun getPageRowMap(page: Int, rows: Int = MKHttpConfigs.ROWS_NUM): HashMap<String, Any> {
        // For example, getPageRowMap(2) yields page=2 and rows=10.
        val pageMap = HashMap<String, Any>()
        pageMap[MKHttpConfigs.PAGE] = page
        pageMap[MKHttpConfigs.ROWS] = rows
        return pageMap
    }
}
