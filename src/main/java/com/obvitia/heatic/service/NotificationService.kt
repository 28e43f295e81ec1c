/*
 * Receives Firebase Cloud Messaging pushes. A message is turned into a notification through
 * Util.FCMNotification only when it has a data payload, the app is in the foreground, and the
 * payload carries all three of uid, title and body. Any other message is dropped without notice.
 */
package com.obvitia.heatic.service

import android.util.Log
import com.obvitia.heatic.helper.Util
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            // Only shown while the app is in the foreground
            if (!Util.isAppIsInBackground(applicationContext)) {
                val uid = remoteMessage.data["uid"]
                val title = remoteMessage.data["title"]
                val message = remoteMessage.data["body"]

                if (uid != null && title!= null && message != null) {
                    Util.FCMNotification(this, uid, title, message)
                }
            }
        }
    }

    /**
     * The refreshed token is only logged here; it is neither stored nor sent anywhere.
     */
    public override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
    }

    companion object {
        private const val TAG = "NotificationService"
    }
}
