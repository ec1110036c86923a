/*
 * Binds this holder's ButterKnife fields against views under the given root.
 */
package com.calvarix.lubiportal.ui.splash;

import android.view.View;

import butterknife.ButterKnife;

class SplashActivityViewHolder {

    SplashActivityViewHolder(View rootView) {
        ButterKnife.bind(this, rootView);
    }
}
