/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * What every ad type shares: the checks before a load, and the placeholder that it shows.
 */
class PlaceholderAd {
    /**
     * Fails when the activity or the position id is missing, else runs onLoaded on the UI thread.
     */
    static void load(Activity activity, String posId, Consumer<String> onFailed, Runnable onLoaded) {
        if (activity == null) {
            onFailed.accept("no activity");
        } else if (posId == null || posId.isEmpty()) {
            onFailed.accept("empty position id");
        } else {
            activity.runOnUiThread(onLoaded);
        }
    }

    /**
     * A solid blue view with the word "AD".
     */
    static View view(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(320);
        view.setMinHeight(50);
        return view;
    }

    /**
     * Shows the placeholder in a dialog over the activity; onDismiss runs when it is dismissed.
     */
    static void show(Activity activity, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view(activity));
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }
}
