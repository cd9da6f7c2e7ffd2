/*
 * Holds the string keys that name app events, grouped by area: courses, identity and user info,
 * company creation, flowers, deal and unread counts, notifications, appointments, lesson detail,
 * vacate requests, country area, verification-code countdown and HW. Each value is distinct, and
 * code that matches on the raw string depends on the exact text.
 */
package com.velmeren.networkshcool.baselibrary.common

object EventConstant {
    const val EVENT_COURSE_TODAY_NO_EMPTY = "event_course_today_no_empty"
    /**
     * The value does not follow the constant's name, so any match on the raw string needs
     * event_recent_course_date.
     */
    const val EVENT_COURSE_RECENT = "event_recent_course_date"

    const val EVENT_COURSE_BELONG: String = "event_course_belong"

    const val EVENT_NO_IDENTITY = "event_no_identity"

    const val EVENT_USER_INFO_EDIT = "event_user_info_edit"

    const val EVENT_CHANGE_IDENTITY = "event_change_identity"

    const val EVENT_CREATE_COMPANY = "event_create_company"

    const val EVENT_USER_FLOWERS = "event_user_flowers"
    const val EVENT_DEAL_NUM = "event_deal_num"
    const val EVENT_NOTIFY_UNREAD = "event_notify_unread"
    const val EVENT_NOTIFY_DEAL_NUM = "event_notify_deal_num"

    const val EVENT_NOTIFY_READ_ALL = "event_notify_read_all"

    const val EVENT_APPOINT_NOTIFY = "event_appoint_notify"

    /**
     * 家长，老师，学生设置发送更改标识
     */
    const val EVENT_USER_INFO = "event_user_info"

    const val EVENT_LESSON_DETAIL = "event_lesson_detail"

    const val EVENT_VACATE = "event_vacate"
    const val EVENT_VACATE_SEND = "event_vacate_send"

    const val EVENT_COUNTRY_AREA = "event_country_area"
    const val EVENT_VERIFY_CODE_COUNTDOWN = "event_verify_code_countdown"

    /**
     * The HW keys below cover state change, publishing, detail, passing values into detail, and a
     * lesson's student list.
     */
    const val EVENT_HW_STATE_CHANGE = "event_hw_state_change"
    const val EVENT_HW_PUB = "event_hw_pub"
    const val EVENT_HW_DETAIL = "event_hw_detail"
    const val EVENT_HW_DETAIL_PASS_VALUE = "event_hw_detail_pass_value"
    const val EVENT_HW_LESSON_STU_LIST = "event_hw_lesson_stu_list"
}
