/*
 * Shows a list of NotesData images in a RecyclerView, one inflated item per entry, and loads each
 * URL with Glide into the item image. The data list is replaced as a whole through setModelFiles,
 * which refreshes every row. Tapping an image opens FullscreenActivity with every URL in adapter
 * order and the tapped position. Taps on the remove icon go to an optional onRemoveClickListener
 * with the row position.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.fullScreenImageView.FullscreenActivity;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.NotesData;

import java.util.ArrayList;

public class BAImageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter owns this list and never reassigns it. setModelFiles copies into it, but
     * getModelFiles hands out this same list rather than a copy, so changes made through it change
     * getItemCount.
     */
    private ArrayList<NotesData> notesData = new ArrayList<>();
    private onRemoveClickListener clickListener;

    BAImageViewAdapter(Context context)
    {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_image_item_view,parent,false);
        return new ItemViewHolder(view);
    }

    public void setClickListener(onRemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindView(notesData.get(position),position);

    }

    @Override
    public int getItemCount() {
        return notesData.size();
    }

    /**
     * Clearing before addAll replaces the contents instead of appending. notifyDataSetChanged then
     * rebinds all rows, since no finer change events are sent.
     */
    void setModelFiles(ArrayList<NotesData> notesData){
        this.notesData.clear();
        this.notesData.addAll(notesData);
        notifyDataSetChanged();
    }

    public ArrayList<NotesData> getModelFiles() {
        return notesData;
    }

    public interface onRemoveClickListener{
        void onRemove(int position);
    }

    /**
     * Collects the URLs in list order: three notes give three URLs, with index 0 for the first. An
     * empty list gives an empty result.
     */
    private ArrayList<String> getFileArrayList() {
        ArrayList<String> photoUrls = new ArrayList<>();
        if (!notesData.isEmpty()) {
            for (int i=0; i<notesData.size(); i++) {
                photoUrls.add(notesData.get(i).getUrl());
            }
        }
        return photoUrls;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.multi_image_item_iv)
        ImageView itemIv;
        @BindView(R.id.remove_image_iv)
        ImageView removeIv;


        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindView(NotesData notesData,final int position) {
            Glide.with(mContext).load(notesData.getUrl())
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.no_image)
                        .into(itemIv);

            // The remove icon is set to GONE on every bind. The position captured by both
            // listeners is the one at bind time, and it is what onRemove and FullscreenActivity
            // receive.
            removeIv.setVisibility(View.GONE);
            removeIv.setOnClickListener(view -> {
                if(clickListener != null) {
                    clickListener.onRemove(position);
                }
            });

            itemIv.setOnClickListener(view -> {
                Intent openInImageIntent = new Intent(mContext, FullscreenActivity.class);
                openInImageIntent.putStringArrayListExtra("image_url", getFileArrayList());
                openInImageIntent.putExtra("position", position);
                mContext.startActivity(openInImageIntent);
            });

        }
    }
}
