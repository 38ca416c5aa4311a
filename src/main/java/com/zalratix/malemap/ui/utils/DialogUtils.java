/*
 * Shows an about dialog whose header line is the app name followed by the installed version name,
 * and starts a view intent for a fixed attribution web address. Both static helpers need the
 * calling Activity for inflating views, reading resources and starting activities.
 */
package com.zalratix.malemap.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalratix.malemap.R;

/**
 * The about dialog and the attribution link that the drawer menu opens.
 */
public class DialogUtils {
    private static final String ATTRIBUTION_URL = "https://twitter.com/mapauthor";

    private DialogUtils() {
    }

    public static void showAboutDialog(Activity activity) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_about, null);
        TextView versionText = dialogView.findViewById(R.id.version_text);
        try {
            // Looks up this app's own package; if that throws NameNotFoundException, the header
            // falls back to the app name alone.
            String versionName = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
            versionText.setText(activity.getString(R.string.app_name) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText(R.string.app_name);
        }

        // The close button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_activity_about)
                .setView(dialogView)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    public static void openAttributionLink(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ATTRIBUTION_URL)));
    }
}
