/*
 * Shows a list of image files in a RecyclerView, one thumbnail and one remove icon per item. The
 * adapter holds its own list, which setModelFiles refills and getModelFiles exposes directly.
 * Tapping a thumbnail opens FullscreenActivity with every file path and the tapped index. A remove
 * tap is passed to the listener, which is expected to change the list.
 */
package com.calvarix.lubiportal.ui.recordEdit;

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
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;

import java.io.File;
import java.util.ArrayList;

public class MultiImageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ModelFile> modelFiles;
    private Context mContext;
    /**
     * May be null; remove taps are then ignored.
     */
    private onRemoveClickListener clickListener;
    private boolean isDisabled;

    public MultiImageViewAdapter(Context context) {
        modelFiles = new ArrayList<>();
        isDisabled = false;
        mContext = context;
    }

    public void setClickListener(onRemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_image_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindView(modelFiles.get(position), position);
    }

    @Override
    public int getItemCount() {
        return modelFiles.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not reflected here.
     */
    public void setModelFiles(ArrayList<ModelFile> modelFiles) {
        this.modelFiles.clear();
        this.modelFiles.addAll(modelFiles);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; any change made through it needs a notify call before the
     * view updates.
     */
    public ArrayList<ModelFile> getModelFiles() {
        return modelFiles;
    }


    public interface onRemoveClickListener {
        void onRemove(int position);
    }

    /**
     * Paths are collected in adapter order, so the index sent with the intent points to the same
     * image in this list.
     */
    private ArrayList<String> getFileArrayList() {
        ArrayList<String> images = new ArrayList<>();
        if (!modelFiles.isEmpty()) {
            for (int i = 0; i < modelFiles.size(); i++) {
                images.add(modelFiles.get(i).getFilePath());
            }
        }
        return images;
    }

    /**
     * Redraws every item so that the remove icons hide or show at once.
     */
    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.multi_image_item_iv)
        ImageView itemIv;
        @BindView(R.id.remove_image_iv)
        ImageView removeIv;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        private void bindView(ModelFile modelFile, int position) {
            File file = new File(modelFile.getFilePath());
            // A null id is treated as a local file, loaded through a File. Otherwise the path
            // string is passed to Glide as it is.
            if (modelFile.getId() == null) {
                Glide.with(mContext)
                        .load(file)
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.no_image)
                        .into(itemIv);
            } else {
                Glide.with(mContext)
                        .load(modelFile.getFilePath())
                        .placeholder(R.drawable.loading_image)
                        .error(R.drawable.no_image)
                        .into(itemIv);
            }
            if (isDisabled) {
                removeIv.setVisibility(View.GONE);
            } else {
                removeIv.setVisibility(View.VISIBLE);
            }
            // The position reported is the one given at bind time.
            removeIv.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onRemove(position);
                }
            });
            itemIv.setOnClickListener(view -> {
                Intent galleryIntent = new Intent(mContext, FullscreenActivity.class);
                galleryIntent.putStringArrayListExtra("image_url", getFileArrayList());
                galleryIntent.putExtra("position", position);
                mContext.startActivity(galleryIntent);
            });

        }


    }
}
