/*
 * Callback for a category update that ignores both outcomes; onSuccess only checks that the result
 * is non-null.
 */
package com.landalix.car.price.inform;

import com.landalix.car.price.brand.UseCase;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateResultCallback implements UseCase.UseCaseCallback<UpdateCategoryTask.UpdateCategoryResult> {
    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess(UpdateCategoryTask.UpdateCategoryResult response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
    }
}
