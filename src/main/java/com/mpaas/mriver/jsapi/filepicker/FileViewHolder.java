/*
 * Holds the views of one file list row, looked up once by id from the inflated item layout so the
 * adapter can rebind them without repeated lookups. The folder icon, file icon and thumbnail sit
 * in the same row and the adapter makes one of them visible while hiding the other two.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mpaas.mriver.jsapi.R;

public class FileViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout itemRoot;
    public ImageView folderIcon;
    public ImageView fileIcon;
    public ImageView checkBox;
    public ImageView thumbImage;
    public TextView fileName;
    public TextView fileDetail;
    public TextView fileSize;

    public FileViewHolder(View itemView) {
        super(itemView);
        itemRoot = itemView.findViewById(R.id.layout_item_root);
        folderIcon = itemView.findViewById(R.id.folder_icon);
        fileIcon = itemView.findViewById(R.id.file_icon);
        thumbImage = itemView.findViewById(R.id.image_thumb);
        checkBox = itemView.findViewById(R.id.check_box);

        fileName = itemView.findViewById(R.id.file_name);
        fileDetail = itemView.findViewById(R.id.file_detail);
        fileSize = itemView.findViewById(R.id.file_size);
    }

}
