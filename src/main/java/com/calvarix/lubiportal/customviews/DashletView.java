/*
 * Card view that inflates the dashlet layout and shows a count, a module name and a localized
 * view-more label. setupModuleData fills the count and name after construction, and
 * getDashletLayout gives callers the inner layout.
 */
package com.calvarix.lubiportal.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.resources.Localizer;

public class DashletView extends CardView {
    private Localizer localizer;

    private Context mContext;
    private LinearLayout dashletLayout;
    private TextView tvModuleName;
    private String count;
    private String moduleName = "";
    private TextView tvCount, tvViewMore;

    public DashletView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DashletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DashletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Runs from each constructor after the field initializers, so count is still null and
     * moduleName is still the empty string here; the name label starts empty and real values come
     * through setupModuleData.
     */
    private void init() {
        localizer = Localizer.getInstance();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.dashletview, this, true);

        tvCount = view.findViewById(R.id.tvCount);
        tvModuleName = view.findViewById(R.id.tvModuleName);
        tvViewMore = view.findViewById(R.id.tvViewMore);
        dashletLayout = view.findViewById(R.id.dashletLayout);
        tvViewMore.setText(localizer.getString("lbl_viewmore"));

        if (count != null)
            tvCount.setText(count);
        if (moduleName != null)
            tvModuleName.setText(moduleName);
    }

    public void setCount(String count) {
    }

    /**
     * Shows num as given and the module name, except that a name equal to Contacts in any letter
     * case is replaced by the localized sub-dealers title.
     */
    public void setupModuleData(String num, String moduleName) {
        if (tvCount != null)
            tvCount.setText(num);
        if (tvModuleName != null) {

            if (moduleName.equalsIgnoreCase("Contacts"))
                moduleName = localizer.getString("title_sub_dealers");

            tvModuleName.setText(moduleName);
        }
    }

    public LinearLayout getDashletLayout() {
        return dashletLayout;
    }
}
