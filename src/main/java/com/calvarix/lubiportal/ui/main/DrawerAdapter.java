/*
 * Feeds a RecyclerView of drawer entries, one row per item in modulesAl. Items whose key equals
 * "dealer_document" or "biz_Scheme", ignoring case, get an expandable row whose arrow shows or
 * hides a sub-list. That sub-list is built from the document or the purchase-request sub-module
 * list. Every other item gets a plain row. Clicking a plain row or a sub-item closes the drawer
 * and asks MainActivity's presenter to load that module's fragment, so the context must be a
 * MainActivity.
 */
package com.calvarix.lubiportal.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * Values that getItemViewType returns and onCreateViewHolder uses to pick the row layout and
     * holder class.
     */
    private final int CUSTOM_ITEM_VIEW = 0;
    private final int DEFAULT_ITEM_VIEW = 1;
    private ArrayList<Modules> modulesAl;
    private ArrayList<Modules> docSubModulesAl;
    private ArrayList<Modules> purchaseReqSubModules;
    private UserPreference mPreference;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The three lists are kept by reference and read at bind time. The context is cast to
     * MainActivity in the click handlers, so any other context fails on the first click.
     */
    DrawerAdapter(ArrayList<Modules> modulesAl, ArrayList<Modules> docSubModulesAl, ArrayList<Modules> purchaseReqSubModules, Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPreference = UserPreference.getInstance(context);
        this.modulesAl = modulesAl;
        this.docSubModulesAl = docSubModulesAl;
        this.purchaseReqSubModules = purchaseReqSubModules;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Any view type other than DEFAULT_ITEM_VIEW falls through to the expandable layout.
        if (viewType == DEFAULT_ITEM_VIEW) {
            view = inflater.inflate(R.layout.drawer_item_layout, parent, false);
            viewHolder = new DrawerViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.custom_drawer_item_view, parent, false);
            viewHolder = new CustomViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DrawerViewHolder) {
            DrawerViewHolder drawerViewHolder = (DrawerViewHolder) holder;
            Modules modules = modulesAl.get(position);
            drawerViewHolder.tvModuleName.setText(modules.getPluralName());
            drawerViewHolder.ivModuleIcon.setImageResource(AppUtils.getDrawerIcon(modules.getModuleName()));
        } else if (holder instanceof CustomViewHolder) {
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            Modules modules = modulesAl.get(position);
            customViewHolder.tvModuleName.setText(modules.getPluralName());
            customViewHolder.ivModuleIcon.setImageResource(AppUtils.getDrawerIcon(modules.getModuleName()));
            // A recycled holder may have been expanded by an earlier row, so every bind resets it
            // to collapsed with the up arrow.
            customViewHolder.subItemContainer.setVisibility(View.GONE);
            customViewHolder.ivArrow.setImageDrawable(mContext.getDrawable(R.drawable.ic_vector_arrow_up));

            // These are the same two keys getItemViewType checks, so every custom row takes one of
            // these two branches.
            if (modulesAl.get(position).getModuleKey().equalsIgnoreCase("dealer_document")) {
                customViewHolder.addSubView(docSubModulesAl);
                // The document header itself does nothing on click. Clearing the listener also
                // drops one left behind by a recycled scheme row.
                customViewHolder.tvModuleName.setOnClickListener(null);
            } else if (modulesAl.get(position).getModuleKey().equalsIgnoreCase("biz_Scheme")) {
                customViewHolder.addSubView(purchaseReqSubModules);
                // For the scheme row, the header text opens its own module while the arrow only
                // expands the list. The lambda uses the position passed to this bind.
                customViewHolder.tvModuleName.setOnClickListener(view -> {
                    ((MainActivity) mContext).closeDrawer();
                    ((MainActivity) mContext).getPresenter().loadFragment(modulesAl.get(position));
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a key of "BIZ_SCHEME" still matches because the comparison ignores case, so
        // that item returns CUSTOM_ITEM_VIEW.
        if (modulesAl.get(position).getModuleKey().equalsIgnoreCase("dealer_document") ||
                modulesAl.get(position).getModuleKey().equalsIgnoreCase("biz_Scheme")) {
            return CUSTOM_ITEM_VIEW;
        } else {
            return DEFAULT_ITEM_VIEW;
        }
    }


    @Override
    public int getItemCount() {
        return modulesAl.size();
    }

    class DrawerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivModuleIcon)
        ImageView ivModuleIcon;
        @BindView(R.id.tvModuleName)
        TextView tvModuleName;

        DrawerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * getLayoutPosition reads the row's position at the moment of the click, so the module
         * loaded matches the row that was tapped.
         */
        @OnClick(R.id.moduleItemLayout)
        void goToModule() {
            ((MainActivity) mContext).closeDrawer();
            ((MainActivity) mContext).getPresenter().loadFragment(modulesAl.get(getLayoutPosition()));
        }
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivModuleIcon)
        ImageView ivModuleIcon;
        @BindView(R.id.tvModuleName)
        TextView tvModuleName;
        @BindView(R.id.custom_drawer_sub_item_container)
        LinearLayout subItemContainer;
        @BindView(R.id.ivArrowIcon)
        ImageView ivArrow;

        CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ivArrowIcon)
        void goToModule() {
            // The arrow images pair with the state: ic_vector_arrow_up means collapsed and
            // ic_vector_arrow_down means expanded.
            if (subItemContainer.getVisibility() == View.VISIBLE) {
                subItemContainer.setVisibility(View.GONE);
                ivArrow.setImageDrawable(mContext.getDrawable(R.drawable.ic_vector_arrow_up));
            } else {
                subItemContainer.setVisibility(View.VISIBLE);
                ivArrow.setImageDrawable(mContext.getDrawable(R.drawable.ic_vector_arrow_down));
            }
        }

        /**
         * The parameter hides the adapter's modulesAl field, so inside this method and its click
         * lambdas modulesAl means the sub-module list.
         */
        void addSubView(ArrayList<Modules> modulesAl) {
            // Clearing the container first keeps a rebind from stacking a second copy of the
            // sub-items. With an empty list the container stays empty and expanding shows nothing.
            subItemContainer.removeAllViews();
            if (!modulesAl.isEmpty()) {
                for (int i = 0; i < modulesAl.size(); i++) {
                    // The view is inflated without a parent, so its layout parameters are set by
                    // hand below: full width, wrapped height, and 5dp top and bottom margins
                    // converted to pixels.
                    View childView = inflater.inflate(R.layout.drawer_item_layout, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, (int) AppUtils.convertDpToPixel(5.0F, mContext), 0, (int) AppUtils.convertDpToPixel(5.0F, mContext));
                    childView.setLayoutParams(layoutParams);
                    final Modules modules = modulesAl.get(i);
                    ImageView moduleIconImg = childView.findViewById(R.id.ivModuleIcon);
                    TextView moduleNameTxt = childView.findViewById(R.id.tvModuleName);
                    moduleNameTxt.setText(modules.getPluralName());
                    moduleIconImg.setImageResource(AppUtils.getDrawerIcon(modules.getModuleName()));
                    // The lambda needs an effectively final copy of the loop index.
                    final int index = i;
                    // A sub-item click loads the sub-module at that index, not the parent entry.
                    childView.setOnClickListener((View v) -> {
                        ((MainActivity) mContext).closeDrawer();
                        ((MainActivity) mContext).getPresenter().loadFragment(modulesAl.get(index));
                    });
                    subItemContainer.addView(childView);
                }
            }
        }
    }
}
