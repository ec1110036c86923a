/*
 * Connects a CalendarFragment to its view tree: it looks up the root FrameLayout and attaches
 * debounced click listeners that call goBack, goForward and showDatePickerDialog.
 */
package com.calvarix.lubiportal.ui.calendar;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already released.
   */
  private CalendarFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131296450;

  private View view2131297130;

  private View view2131297019;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id, naming the field or method
    // in the message.
    target.calenderRootView = Utils.findRequiredViewAsType(source, R.id.calenderRootView, "field 'calenderRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.previous, "method 'goBack'");
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'goForward'");
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_title, "method 'showDatePickerDialog'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog();
      }
    });
  }

  /**
   * Releases the target and every listener once; a second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calenderRootView = null;

    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
  }
}
