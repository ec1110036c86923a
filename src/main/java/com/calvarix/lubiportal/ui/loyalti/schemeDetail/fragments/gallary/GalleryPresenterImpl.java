/*
 * Bare gallery presenter, which adds no behaviour to the base implementation.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary;

import com.calvarix.lubiportal.ui.base.BasePresenterImpl;

public class GalleryPresenterImpl<V extends GalleryView> extends BasePresenterImpl<V>
        implements GalleryPresenter<V> {

}
