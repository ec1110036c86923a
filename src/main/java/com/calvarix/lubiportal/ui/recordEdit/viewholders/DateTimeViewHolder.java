/*
 * Binds a date or date-time field whose text is picked rather than typed. The model stores a
 * server-format value while the text shows a display format. A picker writes only the text, and
 * the text-change listener converts that text back into the stored value. View type 6 uses a
 * date-only picker; any other type uses a date-and-time picker.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimePickerUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

public class DateTimeViewHolder extends ChildViewHolder {

    @BindView(R.id.value_edt)
    CustomEditText etValue;

    public DateTimeViewHolder(View itemView) {
        super(itemView);
        // This class extends ChildViewHolder directly instead of BaseViewHolder, so it binds its
        // own views here.
        ButterKnife.bind(this, itemView);
    }

    public void bindView(final ModelEditData editData, final ExpandableRecyclerViewAdapter adapter) {
        etValue.setEditable(false);
        etValue.setHint(editData.getFieldLabel());
        etValue.setInputType(editData.getInputType());
        // view type 6 holds a date without time
        etValue.setOnTextChangeListener(s -> {
            if (editData.getViewType() == 6) {
                editData.setValue(DateTimeUtils.toOnlyServerDate(s));
            } else {
                editData.setValue(DateTimeUtils.toFullServerDate(s));
            }
        });

        if (editData.getViewType() == 6) {

            // For the invoice date of the warranty registration module, an empty value shows the
            // placeholder DD-MM-YYYY instead of a formatted date.
            if (editData.getModuleName().equals("biz_warranty_registration") && editData.getFieldName().equals("invoice_date") && editData.getValue().equals("")) {
                etValue.setText("DD-MM-YYYY");
            } else {

                etValue.setText(DateTimeUtils.toDisplayOnlyDate(editData.getValue()));
            }
        } else {
            etValue.setText(DateTimeUtils.toFullNormalDateTime(editData.getValue()));
        }

        etValue.setOnClickListener(view -> openDatePicker((AppCompatActivity) view.getContext(), editData));
        // Clearing the text stores an empty string rather than a converted date.
        etValue.setOnTextClearListener(() -> editData.setValue(""));
        etValue.setError(editData.getError());

    }

    /**
     * Opens the picker that matches the view type. A date-only field is seeded from its stored
     * yyyy-MM-dd value, except the warranty invoice date, which instead gets the current time
     * twice and a date ten days back.
     */
    private void openDatePicker(AppCompatActivity currentActivity, ModelEditData editData) {
        if (editData.getViewType() == 6) {
            if (editData.getModuleName().equals("biz_warranty_registration") && editData.getFieldName().equals("invoice_date")) {
                Date d;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Ten days before today, at the start of the day in the system zone. The
                    // Calendar path below keeps the current time of day; for example, day 20 at
                    // 14:00 gives day 10 at 14:00.
                    Date minDate = Date.from(LocalDate.now().minusDays(10).atStartOfDay(ZoneId.systemDefault()).toInstant());
                    d = minDate;
                } else {
                    //simple hardcode way if not able to use instant and .toInstant().
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_YEAR, -10);
                    d = cal.getTime();
                }


                // The picked date is shown in display form, and the stored value then follows from
                // the text listener.
                DateTimePickerUtils.showDatePicker(currentActivity, s -> {
                    etValue.setText(DateTimeUtils.toDisplayOnlyDate(s));
                }, Calendar.getInstance().getTime(), Calendar.getInstance().getTime(), d);
            } else {
                DateTimePickerUtils.showDatePicker(currentActivity, s -> {
                    etValue.setText(DateTimeUtils.toDisplayOnlyDate(s));
                }, DateTimeUtils.stringToDate(editData.getValue(), "yyyy-MM-dd"), null, null);
            }


        } else {
            // The picker is titled with the field label and seeded from the stored value converted
            // to normal date form.
            DateTimePickerUtils.showDateTimePickerDialog(editData.getFieldLabel(), currentActivity, s -> {
                etValue.setText(DateTimeUtils.toFullNormalDateTime(s));
            }, DateTimeUtils.toNormalDate(editData.getValue()), null, null);
        }
    }
}
