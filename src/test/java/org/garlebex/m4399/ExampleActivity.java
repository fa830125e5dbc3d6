package org.garlebex.m4399;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.garlebex.m4399.billing.M4399BillingManager;
import org.garlebex.m4399.media.M4399MediaManager;

/**
 * The host's part, as a game's activity does it: a FrameLayout as content, then ads and billing.
 */
public class ExampleActivity extends Activity {
    public FrameLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        setContentView(layout);
        M4399MediaManager.initContext(this);
        M4399MediaManager.initLoader(this, layout);
        M4399BillingManager.initSDK(this);
    }
}
