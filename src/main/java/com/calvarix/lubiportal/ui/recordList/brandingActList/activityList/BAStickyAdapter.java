/*
 * Supplies rows and sticky section headers to a list through the StickyListHeadersAdapter
 * contract, where each row is one group of BAModel records. getView recycles a group row and hands
 * its group to ContainerViewHolder, which shows the first record's requisition number as a
 * collapsible heading and inflates one item view per record, each filled by a fresh ViewHolder.
 * Section headers come from the first record's month value: getHeaderId returns it as the header
 * id and getHeaderView turns it into text. Status text and colour come from two case-insensitive
 * lookups, and taps on items go to the listener set through setOnItemClickListener.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model.BAModel;
import com.calvarix.lubiportal.utility.AppUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BAStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    // instance fields
    private ArrayList<List<BAModel>> modelArrayList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; item listeners read this field only when
     * tapped, so a listener set after rows are bound still receives taps.
     */
    private onItemClick onItemClick;

    public void setOnItemClickListener(BAStickyAdapter.onItemClick onItemClick){
        this.onItemClick = onItemClick;
    }


    /**
     * Keeps the caller's list object itself, not a copy, so the clear and addAll in
     * setModelArrayList change that same list; the context is used later for colours, drawables,
     * dp conversion and number formatting.
     */
    public BAStickyAdapter(Context context, ArrayList<List<BAModel>> modelArrayList){
        inflater = LayoutInflater.from(context);
        this.modelArrayList = modelArrayList;
        mContext = context;
    }

    /**
     * Replaces the contents in place and then notifies, so the list asks again for the count, the
     * rows and the headers.
     */
    public void setModelArrayList(ArrayList<List<BAModel>> modelArrays){
        this.modelArrayList.clear();
        this.modelArrayList.addAll(modelArrays);
        notifyDataSetChanged();
    }


    public ArrayList<List<BAModel>> getModelArrayList() {
        return modelArrayList;
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay tied to a group when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContainerViewHolder containerViewHolder;
        // A new row is inflated only when there is no view to reuse; the holder is kept in the
        // view's tag so a recycled row skips the lookup and is simply bound to the new group.
        if (view == null) {
            view = inflater.inflate(R.layout.ba_list_group_view, viewGroup, false);
            containerViewHolder = new ContainerViewHolder(view);
            view.setTag(containerViewHolder);
        } else {
            containerViewHolder = (ContainerViewHolder) view.getTag();
        }
// set data
        containerViewHolder.bindView(modelArrayList.get(i));
        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderViewHolder holder;
        // Headers are recycled the same way, with the TextView cached in a HeaderViewHolder tag.
        if (view == null) {
            holder = new HeaderViewHolder();
            view = inflater.inflate(R.layout.list_item_selectable_header, parent, false);
            holder.text = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        // month value is read as an eight digit string, left-padded with a zero when shorter
        String headerStr = String.valueOf(modelArrayList.get(position).get(0).getMonth());
        // Example: a month value of 1052024 has seven digits and becomes "01052024"; year gets the
        // first two characters "01", characters two and three "05" give May through getMonth, and
        // date gets the last four "2024", so the header reads "01-May,2024". Only one zero is
        // added, so the substrings below expect a value of seven or eight digits.
        if(headerStr.length()<8){
            headerStr =  "0"+headerStr;
        }
        String year = headerStr.substring(0, headerStr.length()-6);
        String date = headerStr.substring(4, headerStr.length());
        String monthString = getMonth(Integer.parseInt(headerStr.substring(2, headerStr.length() - 4)));
        String headerText = year+"-"+monthString+","+date;

        holder.text.setText(headerText);
        return view;
    }

    /**
     * Indexes the default-locale month names from zero, so month must be 1 to 12; 1 gives January.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }

    @Override
    public long getHeaderId(int position) {
        // The raw month value is the header id, and the sticky list starts a new header wherever
        // two neighbouring rows have different ids. A null group takes the id of the group before
        // it and so stays under that group's header.
        long a = 0;
        if(modelArrayList.get(position)==null){
            a = getModelArrayList().get(position - 1).get(0).getMonth();
        } else {
            a = getModelArrayList().get(position).get(0).getMonth();
        }
        return a;
    }

    /**
     * Fills one item view inside a group row from a single BAModel; it extends
     * RecyclerView.ViewHolder but serves only as a field holder, and a new one is made for each
     * item every time its group is bound. As an inner class it reads the adapter's mContext and
     * onItemClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.baItemView)
        LinearLayout mainLayout;
        @BindView(R.id.baTitleTv)
        TextView baTitleTv;
        @BindView(R.id.baTypeTv)
        TextView baTypeTv;
        @BindView(R.id.baSizeTv)
        TextView baSizeTv;
        @BindView(R.id.btQtyTv)
        TextView btQtyTv;
        @BindView(R.id.baAmountTv)
        TextView baAmountTv;
        @BindView(R.id.baStatusTv)
        TextView baStatusTv;
        @BindView(R.id.baDateTv)
        TextView baDateTv;
        @BindView(R.id.baSubTypeTv)
        TextView baSubTypeTv;
        @BindView(R.id.baCmpAmtTv)
        TextView baCmpAmtTv;
        @BindView(R.id.baDealerShareTv)
        TextView baDealerShareTv;
        @BindView(R.id.baDealerAmtTv)
        TextView baDealerAmtTv;
        @BindView(R.id.dealerShareView)
        LinearLayout dealerShareView;

        View mView;

        ViewHolder(View v) {
            super(v);
            // Fills the annotated fields through the matching ViewBinding class; bindView depends
            // on them being set.
            ButterKnife.bind(this, v);
            mView = v;
        }


        void bindView(BAModel model, int adapterPosition) {

            // A null model leaves the inflated layout's default text in place and sets no click
            // listener.
            if (model != null) {

                String name = "";
                String status = "";
                String amt = "";
                String size = "";
                String quantity = "";
                String branding_type = "";
                String sub_type = "";
                String date = "";
                String dealer_share = "";
                String companyAmt = "";
                String dealerShareAmt = "";

                if (!model.getName().isEmpty()) {
                    name = model.getName();
                }

                // A missing status stays an empty string, which getStatusLabel turns into "N/A"
                // and getTextColor into gray_dark; the red colour that getTextColor gives for null
                // is never reached from here.
                if (model.getBrandingStatus() != null) {
                    status = model.getBrandingStatus();
                }

                // This field and each one after it falls back to "N/A" when null, and the amount
                // placeholders are still passed to AppUtils.formatNumber below.
                if (model.getAmount() != null) {
                    amt = model.getAmount();
                } else {
                    amt = "N/A";
                }

                if (model.getDealerShare() != null) {
                    dealer_share = model.getDealerShare();
                } else {
                    dealer_share = "N/A";
                }

                if (model.getCompanyAmount() != null) {
                    companyAmt = model.getCompanyAmount();
                } else {
                    companyAmt = "N/A";
                }

                if (model.getDealerShareAmount() != null) {
                    dealerShareAmt = model.getDealerShareAmount();
                } else {
                    dealerShareAmt = "N/A";
                }

                if (model.getQuantity() != null) {
                    quantity = model.getQuantity();
                } else {
                    quantity = "N/A";
                }

                if (model.getSize() != null) {
                    size = model.getSize();
                } else {
                    size = "N/A";
                }

                if (model.getBrandingType() != null) {
                    branding_type = model.getBrandingType();
                } else {
                    branding_type = "N/A";
                }

                if (model.getSubType() != null) {
                    sub_type = model.getSubType();
                } else {
                    sub_type = "N/A";
                }

                if (model.getDateEntered() != null) {
                    date = model.getDateEntered();
                } else {
                    date = "N/A";
                }

                // The date, which may be the "N/A" placeholder, is passed through
                // AppUtils.getFullDate before it is shown.
                date = AppUtils.getFullDate(date);

                String formattedAmount = "" + AppUtils.formatNumber(amt, mContext);
                String formattedDealerShare = "" + AppUtils.formatNumber(dealer_share, mContext);
                String formattedCompanyAmt = "" + AppUtils.formatNumber(companyAmt, mContext);
                String formattedDealerShareAmt = "" + AppUtils.formatNumber(dealerShareAmt, mContext);

                // The title shows the branding type, while baTypeTv and baSubTypeTv both show
                // sub_type.
                baTitleTv.setText(branding_type);
                baStatusTv.setText(getStatusLabel(status));
                baStatusTv.setTextColor(getTextColor(status));

                // Pending records hide the dealer share block; every other status, including an
                // empty one, shows it.
                if(status.equalsIgnoreCase("pending")){
                    dealerShareView.setVisibility(View.GONE);
                } else {
                    dealerShareView.setVisibility(View.VISIBLE);
                }

                baAmountTv.setText(formattedAmount);
                baDealerShareTv.setText(formattedDealerShare);
                baCmpAmtTv.setText(formattedCompanyAmt);
                baDealerAmtTv.setText(formattedDealerShareAmt);
                baSizeTv.setText(size);
                btQtyTv.setText(quantity);
                baTypeTv.setText(sub_type);
                baSubTypeTv.setText(sub_type);
                baDateTv.setText(date);

                // The listener reports the record's id, not its position, and a tap is ignored
                // while no listener is set.
                mView.setOnClickListener(view -> {
                    if (onItemClick!=null){
                        onItemClick.onClick(view, model.getId());
                    }
                });
            }
        }
    }

    /**
     * Matches six status codes regardless of case, for example "APPROVED_BY_HO" gives "Approved";
     * any other value, including an empty string, gives "N/A".
     */
    private String getStatusLabel(String status) {

        String label = "N/A";

        if(status.equalsIgnoreCase("completed")){
            label = "Completed";
        }

        else if(status.equalsIgnoreCase("pending")){
            label = "Pending";
        }

        else if(status.equalsIgnoreCase("rejected")) {
            label = "Rejected";
        }

        else if(status.equalsIgnoreCase("in_review")) {
            label = "In Review";
        }

        else if(status.equalsIgnoreCase("approved_by_ho")) {
            label = "Approved";
        }

        else if(status.equalsIgnoreCase("approved_by_bo")){
            label = "Approved by BO";
        }

        return label;
    }

    /**
     * Returns a resolved colour int, not a resource id: completed and approved_by_ho give green,
     * rejected and null give red, in_review gives the accent colour, and pending or any other
     * value, including approved_by_bo, gives gray_dark.
     */
    private int getTextColor (String status){
        int colorId = 0;

        if(status==null){
            colorId = ContextCompat.getColor(mContext , R.color.red);
            return colorId;
        }

        if(status.equalsIgnoreCase("completed")){
            colorId = ContextCompat.getColor(mContext , R.color.green);
        }

        else if(status.equalsIgnoreCase("pending")){
            colorId = ContextCompat.getColor(mContext,R.color.gray_dark);
        }
        else if(status.equalsIgnoreCase("rejected")) {
            colorId = ContextCompat.getColor(mContext, R.color.red);
        }

        else if(status.equalsIgnoreCase("in_review")) {
            colorId = ContextCompat.getColor(mContext , R.color.colorAccent);
        }
        else if(status.equalsIgnoreCase("approved_by_ho")) {
            colorId = ContextCompat.getColor(mContext , R.color.green);
        }
        else {
            colorId = ContextCompat.getColor(mContext , R.color.gray_dark);
        }

        return colorId;
    }

    /**
     * Binds one group row: a heading with the requisition number of the group's first record,
     * above a container that holds one child view per record.
     */
    class ContainerViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.baActivityNoTv)
        TextView baActivityNoTv;
        @BindView(R.id.itemContainer)
        LinearLayout itemContainer;

        View mView;


        ContainerViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mView = v;
        }


        void bindView(List<BAModel> list) {

            // The first record supplies the heading, and a null first record skips all binding for
            // the row.
            BAModel model =  list.get(0);

            if(model!=null){

                baActivityNoTv.setText(model.getRequisitionNumber());
                // Each bind resets the row to expanded with a down arrow, so a collapsed state
                // does not carry over to another group when the row view is reused.
                itemContainer.setVisibility(View.VISIBLE);
                baActivityNoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.ic_arrow_down), null);

                // Each tap toggles the container: collapsing shows the up arrow and expanding
                // shows the down arrow. The listener is replaced on every bind.
                baActivityNoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemContainer.getVisibility()==View.VISIBLE){
                            itemContainer.setVisibility(View.GONE);
                            baActivityNoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.ic_arrow_up), null);
                        } else {
                            itemContainer.setVisibility(View.VISIBLE);
                            baActivityNoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.ic_arrow_down), null);
                        }
                    }
                });

                if(!list.isEmpty()){

                    // A recycled row still holds the previous group's item views, so they are
                    // removed first or the items would pile up.
                    itemContainer.removeAllViews();

                    for (int i = 0; i < list.size(); i++) {

                        BAModel mModel = list.get(i);

                        // The view is inflated without a parent, so its root layout params are
                        // dropped and set here instead: full width, wrap height, and a margin of
                        // 5dp on each side converted to pixels for the screen.
                        View itemView = inflater.inflate(R.layout.ba_list_item_view, null, false);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                        params.setMargins(
                                (int) AppUtils.convertDpToPixel(5.0F, mContext),
                                (int) AppUtils.convertDpToPixel(5.0F, mContext),
                                (int) AppUtils.convertDpToPixel(5.0F, mContext),
                                (int) AppUtils.convertDpToPixel(5.0F, mContext)
                        );

                        itemView.setLayoutParams(params);

                        // A fresh holder binds this item's fields and fills them, with the index i
                        // passed as its position.
                        ViewHolder viewHolder = new ViewHolder(itemView);
                        viewHolder.bindView(mModel, i);

                        itemContainer.addView(itemView);


                    }

                }

            }

        }


    }



    /**
     * Holds a header's TextView in the view tag so recycled headers skip findViewById.
     */
    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Callback for item taps; onClick receives the tapped item view and the record's id.
     */
    public interface onItemClick{
        void onClick(View view, String id);
        void onLongPress(View view, int adapterPosition);
    }

}
