/*
 * IntentService whose worker thread, named LocationIntentService, receives queued intents;
 * onHandleIntent takes no action on them.
 */
package com.example.shanfeng.services;

import android.app.IntentService;
import android.content.Intent;

public class LocationIntentService extends IntentService {

    public LocationIntentService() {
        super("LocationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
