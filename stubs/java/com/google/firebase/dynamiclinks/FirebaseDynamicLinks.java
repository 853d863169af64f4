/*
 * Stand-in for Firebase Dynamic Links: no link service is asked. getDynamicLink answers a
 * completed task whose link is the Uri carried by the intent's data, or a null result when the
 * intent carries none.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return new Task<>(null, null);
        }
        return new Task<>(new PendingDynamicLinkData(intent.getData()), null);
    }
}
