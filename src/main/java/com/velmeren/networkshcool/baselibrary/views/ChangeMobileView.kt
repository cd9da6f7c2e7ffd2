/*
 * Callbacks for changing the mobile number; onServerInfo must accept null, and the other two carry
 * no data.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.ServerInfo

interface ChangeMobileView : IBaseView {

    fun onServerInfo(serverInfo: ServerInfo?)

    fun onSendSms()

    fun onCheckAccount()

}
