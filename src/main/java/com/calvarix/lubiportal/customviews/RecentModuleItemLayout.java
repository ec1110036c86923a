/*
 * Builds one row of a recent-items list by inflating dashboard_recent_item_layout into this
 * LinearLayout and caching its date text, module name text and divider. Every constructor stores
 * the context and runs init(). After that, setupData fills the two text views and toggleVisibility
 * shows or removes the divider.
 */
package com.calvarix.lubiportal.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.utility.AppUtils;

public class RecentModuleItemLayout extends LinearLayout {

    private Context mContext;
    /**
     * Only date has an initializer, so when init() runs, moduleName is still null and date is the
     * empty string.
     */
    private String moduleName, date = "";
    private LinearLayout recentItemLayout;
    private TextView tvDate, tvModuleName;
    private View divider;

    public RecentModuleItemLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RecentModuleItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RecentModuleItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public RecentModuleItemLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.dashboard_recent_item_layout, this, true);
        recentItemLayout = findViewById(R.id.recentItemLayout);
        tvDate = findViewById(R.id.tvDate);
        tvModuleName = findViewById(R.id.tvModuleName);
        divider = findViewById(R.id.divider);

        // Because moduleName is null here, the name text keeps its inflated value. The empty date
        // string does pass the check and clears the date text.
        if (moduleName != null) {
            tvModuleName.setText(moduleName);
        }
        if (date != null) {
            tvDate.setText(date);
        }

        //show divider by default. if want to hide use function toggleVisibility(false/true)
        if (divider != null)
            divider.setVisibility(View.VISIBLE);

    }

    /**
     * false uses GONE rather than INVISIBLE, so the divider takes no space in the row.
     */
    public void toggleVisibility(boolean visibility) {
        divider.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The arguments go straight to the views and are not stored in the fields. The date passes
     * through AppUtils.manageDateFormat first, and the name is set unchanged.
     */
    public void setupData(String moduleName, String date) {
        if (tvModuleName != null) {
            tvModuleName.setText(moduleName);
        }
        if (tvDate != null) {
            tvDate.setText(AppUtils.manageDateFormat(date));
        }
    }
}
