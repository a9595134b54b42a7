/*
 * Wires DatePickerView to its layout: the constructor finds each required child by id, casts it to
 * the field's type and assigns it. For the condition, start and end views it also installs a
 * debounced click listener that forwards to the target's doClick, and keeps those three views so
 * unbind can remove the listeners. unbind may run only once: it clears target, throws if target is
 * already null, and nulls every bound field on the target.
 */
package com.mivonor.brinodor.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;
import com.mivonor.brinodor.view.wheelview.WheelView;

public class DatePickerView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether unbinding has happened.
   */
  private DatePickerView target;

  private View conditionView;

  private View startDateView;

  private View endDateView;

  @UiThread
  public DatePickerView_ViewBinding(final DatePickerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source; castView
    // then checks the view's type.
    view = Utils.findRequiredView(source, R.id.date_picker_condition, "field 'mConditionTextView' and method 'doClick'");
    target.mConditionTextView = Utils.castView(view, R.id.date_picker_condition, "field 'mConditionTextView'", TextView.class);
    conditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls DatePickerView.doClick on the target, not this listener's own doClick.
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_time_start, "field 'mStartDateTextView' and method 'doClick'");
    target.mStartDateTextView = Utils.castView(view, R.id.date_picker_time_start, "field 'mStartDateTextView'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mToTextView = Utils.findRequiredViewAsType(source, R.id.date_picker_time_to, "field 'mToTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_picker_time_end, "field 'mEndDateTextView' and method 'doClick'");
    target.mEndDateTextView = Utils.castView(view, R.id.date_picker_time_end, "field 'mEndDateTextView'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // WheelView is looked up by its raw class, so the Integer type argument of the fields is not
    // checked here.
    target.mYearWheelView = Utils.findRequiredViewAsType(source, R.id.date_picker_year, "field 'mYearWheelView'", WheelView.class);
    target.mMonthWheelView = Utils.findRequiredViewAsType(source, R.id.date_picker_month, "field 'mMonthWheelView'", WheelView.class);
    target.mDayWheelView = Utils.findRequiredViewAsType(source, R.id.date_picker_day, "field 'mDayWheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConditionTextView = null;
    target.mStartDateTextView = null;
    target.mToTextView = null;
    target.mEndDateTextView = null;
    target.mYearWheelView = null;
    target.mMonthWheelView = null;
    target.mDayWheelView = null;

    // Listeners are removed so these views no longer call back into the unbound target.
    conditionView.setOnClickListener(null);
    conditionView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
  }
}
