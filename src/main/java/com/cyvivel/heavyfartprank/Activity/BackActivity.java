package com.cyvivel.heavyfartprank.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from a custom push notification: takes the user into the app and closes.
 */
public class BackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
