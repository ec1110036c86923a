/*
 * Shows a row of rewards, each with a picture, a required quantity and a name. Every reward whose
 * quantity is at most the count given to the constructor is marked as reached. setList copies
 * rewards into the adapter's own list and refreshes the view. getItemViewType treats null entries
 * as footer rows, onCreateViewHolder inflates a layout per type, and onBindViewHolder fills only
 * reward rows through ViewHolder.bindView. Tapping a reward picture opens FullscreenActivity with
 * that image.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.scheme.RewardsDatum;
import com.calvarix.lubiportal.ui.fullScreenImageView.FullscreenActivity;

import java.util.ArrayList;

public class GraphListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    GraphListAdapter(Context context,int qty) {
        mContext = context;
        count = qty;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }
    /**
     * This is the threshold from the constructor. A reward with quantity 3 counts as reached when
     * count is 5, but one with quantity 8 does not.
     */
    private int count = 0;

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<RewardsDatum> list;
    /**
     * These are the view type codes returned by getItemViewType and received by
     * onCreateViewHolder.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // Here i is the view type, not a position. Type 0 gets the footer layout, and any other
        // value gets the reward layout.
        if (i == FOOTER_VIEW) {
            view = inflater.inflate(R.layout.list_item_footer_view, viewGroup, false);
            viewHolder = new FooterViewHolder(view);

        } else {
            view = inflater.inflate(R.layout.graph_item_view, viewGroup, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    // A null entry in the list stands for the footer row.
    @Override
    public int getItemViewType(int position) {
        if (list.get(position) == null)
            return FOOTER_VIEW;
        else
            return LIST_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders are skipped, so footer rows stay exactly as inflated.
        if(viewHolder instanceof ViewHolder){
            ((ViewHolder)viewHolder).bindView(list.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<RewardsDatum> getList() {
        // Returns the backing list itself, not a copy. Edits to it change what the adapter shows
        // once the adapter is notified.
        return list;
    }

    public void setList(ArrayList<RewardsDatum> list) {
        // The adapter copies the elements instead of keeping the caller's list, so later changes
        // to the caller's list are not seen. Passing the list returned by getList clears it before
        // the copy, which leaves it empty. A null argument makes addAll throw
        // NullPointerException.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @BindView(R.id.graphQtyTv)
        TextView graphQtyTv;
        @BindView(R.id.graphIv)
        ImageView graphIv;
        @BindView(R.id.graphIvWin)
        ImageView graphIvWin;
        @BindView(R.id.graphLblTv)
        TextView graphLblTv;
        @BindView(R.id.graphNextIv)
        ImageView graphNextIv;

        ViewHolder(View itemView) {
            super(itemView);
            // This fills the @BindView fields through the ViewHolder binding class, which throws
            // if an id is missing from graph_item_view.
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }

        void bindView(RewardsDatum o, int position) {
            if (o != null) {
                // Glide shows loading_image while the picture loads and no_image if the load
                // fails.
                Glide.with(mContext)
                        .load(o.getRewardImage())
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.no_image)
                        .into(graphIv);
            }

            // The listener captures this row's reward and position at bind time. When the holder
            // is reused for another row, the next bind replaces the listener.
            graphIv.setOnClickListener(v->
            {
                ArrayList<String> strings = new ArrayList<>();
                // FullscreenActivity receives a one-element list of image URLs, plus the reward
                // name as label and the row position.
                strings.add(o.getRewardImage());
                Intent intent = new Intent(mContext, FullscreenActivity.class);
                intent.putStringArrayListExtra("image_url",strings);
                intent.putExtra("lblText",o.getName());
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            });
            // list.size() counts footer null entries too. With three rewards and no footer, only
            // position 2 hides the next arrow.
            if (position == list.size() - 1) {
                graphNextIv.setVisibility(View.GONE);
            } else {
                graphNextIv.setVisibility(View.VISIBLE);
            }
            // The quantity string is parsed on every bind, so a non-numeric quantity throws
            // NumberFormatException. A reward at or under count gets the win icon, the colored
            // circle and a green label. Any other reward gets a gray circle and a dark gray label.
            if (Integer.parseInt(o.getQuantity()) <= count) {
                graphIvWin.setVisibility(View.VISIBLE);
                graphQtyTv.setBackgroundResource(R.drawable.circle_bg);
                graphLblTv.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                graphIvWin.setVisibility(View.GONE);
                graphQtyTv.setBackgroundResource(R.drawable.circle_bg_gray);
                graphLblTv.setTextColor(mContext.getResources().getColor(R.color.darkGray));
            }
            graphQtyTv.setText(o.getQuantity());
            // The name is parsed as HTML, so markup in it is rendered, not shown as text.
            graphLblTv.setText(Html.fromHtml(o.getName()));
            // Marking the label as selected is what lets a TextView with marquee ellipsizing
            // scroll long names.
            graphLblTv.setSelected(true);
        }

    }

    /**
     * Only one listener is stored, and each call replaces the previous one.
     */
    public void setOnListItemClickListener(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private onItemClick onItemClick;

    public interface onItemClick {
        public void onClick(String itemId, int pos);
    }
}
