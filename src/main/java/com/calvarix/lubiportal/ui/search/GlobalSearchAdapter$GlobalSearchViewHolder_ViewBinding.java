/*
 * Connects a GlobalSearchViewHolder to the views of its item layout. The constructor finds each
 * required view by id in source and stores it in the holder's fields. It also wires two of those
 * views to debounced click listeners that call the holder's goForViewMore and clickOnMainLayout.
 * Those two views are kept in this object so that unbind can detach their listeners; unbind may
 * run only once, and it clears the holder's fields and both listeners.
 */
package com.calvarix.lubiportal.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class GlobalSearchAdapter$GlobalSearchViewHolder_ViewBinding implements Unbinder {
    private GlobalSearchAdapter.GlobalSearchViewHolder target;

    private View view7f0904e6;

    private View view7f090299;

    public GlobalSearchAdapter$GlobalSearchViewHolder_ViewBinding(
            final GlobalSearchAdapter.GlobalSearchViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type, so the item layout must contain every id used here.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.module_image, "field 'ivImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvViewMore, "field 'tvViewMore' and method 'goForViewMore'");
        target.tvViewMore = Utils.castView(view, R.id.tvViewMore, "field 'tvViewMore'", TextView.class);
        view7f0904e6 = view;
        // The click handler needs the holder's field and its click method on the same view, so the
        // view is found once, cast into the field, and kept in view7f0904e6 for unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goForViewMore();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'tvName'", TextView.class);
        target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
        target.recentRecordLayout = Utils.findRequiredViewAsType(source, R.id.recent_record_inner_layout, "field 'recentRecordLayout'", LinearLayout.class);
        target.recentRecordContainer = Utils.findRequiredViewAsType(source, R.id.recent_record_container, "field 'recentRecordContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.main_recent_layout, "field 'rootLayout' and method 'clickOnMainLayout'");
        target.rootLayout = Utils.castView(view, R.id.main_recent_layout, "field 'rootLayout'", LinearLayout.class);
        view7f090299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnMainLayout();
            }
        });
    }

    @Override
    public void unbind() {
        GlobalSearchAdapter.GlobalSearchViewHolder target = this.target;
        // A second call finds target already null and throws, so bindings are cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvViewMore = null;
        target.tvName = null;
        target.divider = null;
        target.recentRecordLayout = null;
        target.recentRecordContainer = null;
        target.rootLayout = null;

        // Detaching the listeners drops their reference to the holder, so the views no longer call
        // into it.
        view7f0904e6.setOnClickListener(null);
        view7f0904e6 = null;
        view7f090299.setOnClickListener(null);
        view7f090299 = null;
    }
}
