/*
 * Offers one static initialize method that accepts an Android Context and currently performs no
 * work.
 */
package com.zenbevio.runtime;

import android.content.Context;

public class SdkInitializer {

    public static void initialize(Context context) {
    }
}
