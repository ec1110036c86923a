/*
 * Click listener that captures one panel's views and its index when it is built. On each click it
 * passes them, together with the clicked view, to EditProfileView.onPanelHeaderClick. Every field
 * is final, so a listener always reports the same panel, and a panel whose views are replaced
 * needs a new listener.
 */
package com.calvarix.lubiportal.ui.edituser.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EditProfileViewClickListener implements View.OnClickListener {
	public final EditProfileView editProfileView;

	public final LinearLayout layout;

	public final TextView textView;

	public final ImageView imageView;

	public final TextView detailTextView;

	public final int index;

	public final LinearLayout itemLayout;

	public EditProfileViewClickListener(EditProfileView editProfileView, LinearLayout layout, TextView textView, ImageView imageView, TextView detailTextView, int i, LinearLayout itemLayout) {
		this.editProfileView = editProfileView;
		this.layout = layout;
		this.textView = textView;
		this.imageView = imageView;
		this.detailTextView = detailTextView;
		this.index = i;
		this.itemLayout = itemLayout;
	}

	@Override
	public final void onClick(View view) {
		editProfileView.onPanelHeaderClick(layout, textView, imageView, detailTextView, index, itemLayout, view);
	}
}
