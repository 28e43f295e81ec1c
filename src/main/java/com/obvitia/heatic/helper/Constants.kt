/*
 * Holds values shared across the app: a few mutable fields that @JvmField exposes to Java as plain
 * static fields, and const strings naming database paths, a storage location, a topic path and
 * preference keys.
 */
package com.obvitia.heatic.helper

object Constants {
    /**
     * These are ordinary mutable statics, so every caller in the process reads and writes the same
     * value.
     */
    @JvmField
    var totalDelete = 0
    @JvmField
    var filePath: String? = null
    @JvmField
    var isPaused = false
    const val USER_STATUS_REC = "userStatus"
    const val FOLDER_STORAGE_IMG = "/audio"
    const val DB_REF_DATABASE = "database_v3"
    const val URL_STORAGE_REFERENCE = "gs://storage-bucket.example"
    const val DB_REF_TOP_DEBATERS = "topDebaters"
    const val DB_REF_APP_NOTIFICATIONS = "appNotifications/notificationSummary"
    const val DB_REF_TOPIC = "/heatic/topic"
    const val VOICE_MESSAGE = "voiceMessage"

    // preference key for notifications
    const val NOTIFICATIONS = "opinions_noti"

    // preference key for sound in notifications
    const val NOTIFICATIONS_SOUND = "opinions_noti_sound"

    const val TVF = "tvf3.6"
    @JvmField
    var SP = "heatic"

    // blocked users
    @JvmField
    var BU = "blockedUsers"
}
