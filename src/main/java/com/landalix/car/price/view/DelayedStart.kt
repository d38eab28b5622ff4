/*
 * Runnable that starts the given AnimatorSet when it is run.
 */
package com.landalix.car.price.view

import android.animation.AnimatorSet

internal class DelayedStart(private val animatorSet: AnimatorSet) : Runnable {

    override fun run() {
        animatorSet.start()
    }
}
