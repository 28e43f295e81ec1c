package com.obvitia.heatic.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obvitia.heatic.R;

/**
 * The first time the topic screen shows, points the user once at the button that requests a
 * topic. The first showing is remembered under Constants.TVF.
 */
public class FirstTimeSpotView {
    private final Context context;
    private final Activity activity;

    public FirstTimeSpotView(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void firstTimeTopicView() {
        SharedPreferences preferences = activity.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
        if (preferences.getBoolean(Constants.TVF, false)) return;
        preferences.edit().putBoolean(Constants.TVF, true).apply();

        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle(context.getString(R.string.request_topic));
        dialog.setMessage(context.getString(R.string.first_time_topic_summary));
        dialog.PButton().setPositiveButton(android.R.string.ok, (di, which) -> di.dismiss());
        dialog.showDialog();
    }
}
