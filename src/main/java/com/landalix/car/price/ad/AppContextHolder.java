/*
 * Keeps the application context in a static field for code that has no Context. init must run
 * before getContext, otherwise getContext throws for "mContext".
 */
package com.landalix.car.price.ad;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * 保存应用级Context
 */
public final class AppContextHolder {
    
    private static Context context;
    
    private AppContextHolder() {}
    
    public static void init(Context context) {
        // Storing the application context rather than the caller's means the static field does not
        // keep an Activity alive.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        AppContextHolder.context = applicationContext;
    }
    
    public static Context getContext() {
        Context context = AppContextHolder.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        return context;
    }
    
    public static final AppContextHolder INSTANCE = new AppContextHolder();
}
