/*
 * Gallery presenter contract, which adds no operations beyond the base presenter.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary;

import com.calvarix.lubiportal.ui.base.BasePresenter;

interface GalleryPresenter<V extends GalleryView> extends BasePresenter<V> {

}
