/*
 * Static helpers that read the current Firebase sign-in, show short toasts, find this device's
 * network address and turn it into a database key, and post opinion notifications. A tap on a
 * notification opens the launcher activity. The sound preference picks one of two notification
 * channels, so a change of preference takes effect on the next notification.
 */
package com.obvitia.heatic.helper;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obvitia.heatic.R;
import com.obvitia.heatic.Splash;
import com.obvitia.heatic.modelClass.UserModel;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: the signed-in user, toasts, the device address and the
 * notification for a new opinion.
 */
public final class Util {

    /**
     * There are two channel ids because, from Android 8 on, a channel's importance and sound are
     * fixed once it is created. Switching ids is how the sound preference takes effect.
     */
    private static final String CHANNEL_SOUND = "opinions";
    private static final String CHANNEL_SILENT = "opinions_silent";

    private Util() {
    }

    public static FirebaseAuth auth() {
        return FirebaseAuth.getInstance();
    }

    // Null while nobody is signed in.
    public static FirebaseUser user() {
        return auth().getCurrentUser();
    }

    // The signed-in user as the author stored with an opinion.
    public static UserModel userModel() {
        // Call this only while someone is signed in, because user() returns null otherwise. A
        // missing photo is stored as an empty string.
        FirebaseUser user = user();
        return new UserModel(user.getUid(), user.getDisplayName(),
                user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
    }

    // Google sign-in that asks for the ID token that Firebase signs in with, and the e-mail.
    public static GoogleSignInClient initGoogleSignIN(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(context, options);
    }

    public static void initToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Shows the toast; the false it returns is what its callers store.
    public static boolean initToastBoolean(Context context, String message) {
        initToast(context, message);
        return false;
    }

    // This device's first address that is not a loopback one, or "" when it has none.
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Walks each interface and each of its addresses in the order the system lists them
            // and returns on the first match, so the result depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    String host = address.getHostAddress();
                    // IPv6 text forms contain a colon and IPv4 ones do not.
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) return host;
                    if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        // The scope suffix after '%' is cut off and the letters are uppercased, so
                        // one IPv6 address always gives one spelling.
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.ROOT);
                    }
                }
            }
        } catch (SocketException ignored) {
            // no network: no address
        }
        // Also reached when no address of the requested family exists.
        return "";
    }

    // A database key can't hold '.', so the dots of an address become '-'.
    public static String renameIP(String ipAddress) {
        // An IPv6 result contains ':' and no dots, so it comes back unchanged.
        return ipAddress.replace('.', '-');
    }

    /**
     * Returns false as soon as a foreground process lists this package. Returns true when no
     * process does, or when the process list is null.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) continue;
                for (String running : process.pkgList) {
                    if (running.equals(context.getPackageName())) return false;
                }
            }
        }
        return true;
    }

    // A notification for an opinion from someone else, silent when opinions_noti_sound is off;
    // tapping it opens the app.
    public static void FCMNotification(Context context, String uid, String title, String message) {
        FirebaseUser user = user();
        // An opinion written by the signed-in user produces no notification. With nobody signed
        // in, every uid gets one.
        if (user != null && user.getUid().equals(uid)) return;

        // Sound counts as on when the preference was never written.
        boolean sound = context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE)
                .getBoolean(Constants.NOTIFICATIONS_SOUND, true);
        String channel = sound ? CHANNEL_SOUND : CHANNEL_SILENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel,
                    context.getString(sound ? R.string.notification_channel : R.string.notification_channel_silent),
                    sound ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
            // Clearing the sound keeps this channel quiet whatever sound a new channel would get
            // by default.
            if (!sound) notificationChannel.setSound(null, null);
            // Creating a channel whose id already exists leaves its user settings in place, so
            // this step can run on every notification.
            context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }

        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an activity.
        Intent intent = new Intent(context, Splash.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent. The intent carries no extras, so sharing loses nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSilent(!sound)
                .setContentIntent(pendingIntent);
        // The id is the current time in milliseconds cast to int, so notifications posted in
        // different milliseconds get their own ids and stay alongside one another.
        NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), builder.build());
    }
}
