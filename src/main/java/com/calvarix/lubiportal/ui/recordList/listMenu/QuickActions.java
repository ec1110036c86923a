/*
 * Shows a record's available actions in a bottom sheet and routes the chosen action back to the
 * caller's listener. showQuickActionDialog builds the layout in code, an action list above a
 * cancel button, sized differently for tablets and phones. It then fills a QuickActionAdapter for
 * the record and shows the sheet. Tapping an entry calls the listener method matching its key,
 * passing the record and its original list position. Any entry tap or the cancel button dismisses
 * the sheet.
 */
package com.calvarix.lubiportal.ui.recordList.listMenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.listener.OnListItemActionListener;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;

public class QuickActions {

    /**
     * position is the record's index in the caller's list and is passed back unchanged to the
     * listener. showMainOptions and isDeleteEnable are stored on the adapter before its entries
     * are built.
     */
    public static void showQuickActionDialog(Context context, int position, ModuleRecordData data, OnListItemActionListener onListItemActionListener, boolean showMainOptions, boolean isDeleteEnable) {

        Localizer localizer = Localizer.getInstance();
        // On tablets the list is 400 dp converted to pixels; on phones the width is MATCH_PARENT,
        // so the list spans the sheet.
        int rvWith = 400;
        if (AppUtils.isTablet(context)) {
            rvWith = (int) AppUtils.convertDpToPixel(rvWith, context);
        } else {
            rvWith = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        int margin = (int) AppUtils.convertDpToPixel(16, context);
        int buttonTextSize = AppUtils.isTablet(context) ? 18 : 14;

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mainLayoutParams.topMargin = margin;
        mainLayoutParams.bottomMargin = margin;
        mainLayoutParams.leftMargin = margin;
        mainLayoutParams.rightMargin = margin;

        mainLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.setLayoutParams(mainLayoutParams);

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams rvParam = new LinearLayout.LayoutParams(
                rvWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvParam.gravity = Gravity.CENTER_HORIZONTAL;
        rvParam.weight = 1;
        recyclerView.setLayoutParams(rvParam);
        mainLayout.addView(recyclerView);

        Button btnCancel = new Button(context);
        // The cancel button matches the list's width on tablets and fills the width on phones,
        // keeping the two aligned.
        LinearLayout.LayoutParams btnCancelParam = new LinearLayout.LayoutParams(!AppUtils.isTablet(context) ? ViewGroup.LayoutParams.MATCH_PARENT : rvWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnCancelParam.topMargin = margin;
        btnCancelParam.gravity = Gravity.CENTER_HORIZONTAL;
        btnCancel.setBackgroundResource(R.drawable.white_square_bg);
        btnCancel.setLayoutParams(btnCancelParam);
        btnCancel.setText(localizer.getString("lbl_cancel"));
        btnCancel.setTextSize(buttonTextSize);
        btnCancel.setAllCaps(false);
        mainLayout.addView(btnCancel);

        QuickActionAdapter quickActionAdapter = new QuickActionAdapter(context, data);
        quickActionAdapter.setShowMainOptions(showMainOptions);
        quickActionAdapter.setDeleteEnable(isDeleteEnable);
        // Entries must be built before the label check below, which reads actionData directly.
        quickActionAdapter.initActionData();
        // With no permitted actions, such as an approved warranty registration, the button shows
        // the no-action message instead of Cancel and still dismisses the sheet.
        btnCancel.setText(quickActionAdapter.actionData.isEmpty() ? localizer.getString("msg_no_action_found") : localizer.getString("lbl_cancel"));
        // A grid with a span count of 1 lays the entries out as one vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setBackgroundResource(R.drawable.white_square_bg);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(quickActionAdapter);

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context, R.style.BottomDialogStyle);
        // The behavior is taken from mainLayout's parent, the sheet container created by
        // setContentView, so this must follow that call.
        mBottomSheetDialog.setContentView(mainLayout);
        // Calling the Behavior of a View. Behavior of a view like SwipeDismissBehavior and BottomSheetBehavior.
        final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) mainLayout.getParent());
        // Once the layout is measured, the peek height is set to the content height plus 100
        // pixels, so the collapsed sheet shows all of it. The listener removes itself, so this
        // runs only on the first layout pass.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBehavior.setPeekHeight(mainLayout.getHeight() + 100);
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mBottomSheetDialog.show();
        btnCancel.setOnClickListener(view -> {
            mBottomSheetDialog.dismiss();
        });

        // Registering after show works because the adapter looks up the listener only when a row
        // is tapped. Each branch skips the call when no listener was given, and the row's pos
        // argument goes unused in favour of the caller's position.
        quickActionAdapter.setOnActionClick((listActionModel, pos) -> {
            switch (listActionModel.getKey()) {
                case "edit":
                    if (onListItemActionListener != null) {
                        onListItemActionListener.onEdit(data, position);
                    }
                    break;

                case "delete":
                    if (onListItemActionListener != null) {
                        onListItemActionListener.onDelete(data, position);
                    }
                    break;
                case "create_case":
                    if (onListItemActionListener != null) {
                        onListItemActionListener.onClickCreateCase(data, position);
                    }
                    break;
                case "download":
                    if (onListItemActionListener != null) {
                        onListItemActionListener.onClickDownload(data, position);
                    }
                    break;
                case "generate_warranty":
                    if (onListItemActionListener != null) {
                        onListItemActionListener.onClickGenerateWarranty(data, position);
                    }
                    break;
                case "pdf":
                    if (onListItemActionListener != null) {
                        onListItemActionListener.onClickPdf(data, position);
                    }
                    break;
            }
            // Any tapped entry closes the sheet after its callback, including keys with no
            // matching case.
            mBottomSheetDialog.dismiss();
        });

    }


}
