/*
 * Callback for a category order save that ignores both outcomes; onSuccess only checks that the
 * result is non-null.
 */
package com.landalix.car.price.inform;

import com.landalix.car.price.brand.UseCase;

import kotlin.jvm.internal.Intrinsics;

public final class NullResultCallback implements UseCase.UseCaseCallback<SaveCategoryOrderTask.SaveCategoryOrderResult> {
    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess(SaveCategoryOrderTask.SaveCategoryOrderResult response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
    }
}
