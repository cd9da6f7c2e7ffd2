package com.velmeren.sharelibrary.model

/**
 * A link to share: its title, a line of description and the address.
 */
class TKShareLinkModel {
    var title: String? = null
    var desc: String? = null
    var url: String? = null

    override fun toString(): String = listOfNotNull(title, desc, url).joinToString("\n")
}
