/*
 * Gallery view contract, which adds one step to build the image pager.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface GalleryView extends BaseView {

    void schemeViewSetup();

}
