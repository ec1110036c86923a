/*
 * Shows a list of RewardsDatum as reward steps. Each row loads the reward image and opens
 * FullscreenActivity when it is tapped. A row is styled as won when its quantity is at most the
 * count given at construction. A null list entry is drawn as a plain footer row instead of a
 * reward. setList replaces the whole contents and refreshes every row.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class DetailGraphListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type is chosen in getItemViewType: a null entry gets FOOTER_VIEW, anything else
     * gets LIST_ITEM_VIEW.
     */
    private final int FOOTER_VIEW = 0;
    private final int LIST_ITEM_VIEW = 1;
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<RewardsDatum> list;
    /**
     * Threshold compared with each reward's quantity; SchemeDetailActivity passes the scheme's
     * purchase entry count.
     */
    private int count = 0;
    private onItemClick onItemClick;

    DetailGraphListAdapter(Context mContext, int count) {
        this.mContext = mContext;
        this.count = count;
        this.inflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == FOOTER_VIEW) {
            view = inflater.inflate(R.layout.list_item_footer_view, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.detail_graph_item_view, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    public ArrayList<RewardsDatum> getList() {
        return list;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setList is called again. A null argument makes addAll throw.
     */
    public void setList(ArrayList<RewardsDatum> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return (list.get(position) == null) ? FOOTER_VIEW : LIST_ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind, so only reward rows are filled.
        if (holder instanceof ViewHolder)
            ((ViewHolder) holder).bindView(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnListItemClickListener(DetailGraphListAdapter.onItemClick listener) {
        onItemClick = listener;
    }

    public interface onItemClick {
        void onClick(String img, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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

        View mView;

        ViewHolder(View mView) {
            super(mView);
            ButterKnife.bind(this, mView);
            this.mView = mView;
        }


        /**
         * Rows are recycled, so every visual state (arrow, win icon, colours) is set on each bind
         * rather than only when it differs from the default.
         */
        void bindView(RewardsDatum datum, int position) {
            if (datum != null) {
                Glide
                        .with(mContext)
                        .load(datum.getRewardImage())
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.no_image)
                        .into(graphIv);
            }

            // The full-screen view gets a one-image list, the reward name as its label, and this
            // row's position.
            graphIv.setOnClickListener(view -> {
                ArrayList<String> list = new ArrayList<>();
                list.add(datum.getRewardImage());
                Intent intent = new Intent(mContext, FullscreenActivity.class);
                intent.putStringArrayListExtra("image_url", list);
                intent.putExtra("lblText", datum.getName());
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            });

            try {
                // The last row hides the arrow that leads to a next step.
                if (position == list.size() - 1)
                    graphNextIv.setVisibility(View.GONE);
                else
                    graphNextIv.setVisibility(View.VISIBLE);

                // With count 5, quantity "3" gives 3 <= 5, so the row shows the win icon, the
                // green label and circle_bg. Quantity "10" shows the gray style instead. A
                // quantity that is not a number throws, and the catch below leaves whatever style
                // the recycled view last had.
                if (Integer.parseInt(datum.getQuantity()) <= count) {
                    graphIvWin.setVisibility(View.VISIBLE);
                    graphQtyTv.setBackgroundResource(R.drawable.circle_bg);
                    graphLblTv.setTextColor(mContext.getResources().getColor(R.color.green));
                } else {
                    graphIvWin.setVisibility(View.GONE);
                    graphQtyTv.setBackgroundResource(R.drawable.circle_bg_gray);
                    graphLblTv.setTextColor(mContext.getResources().getColor(R.color.darkGray));
                }
            } catch (NumberFormatException | Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // Text is set outside the try, so the quantity and name still show when parsing fails.
            graphQtyTv.setText(datum.getQuantity());
            graphLblTv.setText(datum.getName());
            // A selected state is what lets a TextView with marquee ellipsizing scroll its text.
            graphLblTv.setSelected(true);
        }
    }

    /**
     * Holds the inflated list_item_footer_view; no data is bound to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
