/*
 * Binds FileModel rows into FileViewHolder views for a RecyclerView and keeps a single-file
 * selection. Folders show a child count and forward clicks to directoryItemClicked; files show a
 * thumbnail for images or a type icon otherwise, plus time and size, and are either dimmed in
 * folder-picking mode or toggle the selection on click. selectedFile holds the chosen model while
 * selectedHolder points at the row currently showing the checked image, so the previous row can be
 * unchecked directly without a full refresh. setFileModels only swaps the list and clears the
 * holder reference; it does not notify the RecyclerView itself.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaImageServiceProtocol;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.filepicker.listeners.OnFileItemClickListener;

import java.util.List;

public class FileRecylerViewAdapter extends RecyclerView.Adapter{

    public List<FileModel> fileModels;
    public Context context = null;

    public FileViewHolder selectedHolder;
    /**
     * setFileModels does not clear this; rows are matched against it through isSameFileOf rather
     * than by identity when deciding which one shows as checked.
     */
    public FileModel selectedFile;

    public OnFileItemClickListener itemClickListener;

    public FPickerRequest.EPickerOption option = null;

    public FileRecylerViewAdapter(FPickerRequest.EPickerOption option) {
        this.option = option;
    }

    public int getItemCount() {
        return null == fileModels ? 0 : fileModels.size();
    }

    public FileModel getSelectedFile() {
        return selectedFile;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Guards against a position past the end of the list, so a bind after the list was swapped
        // without a notify does nothing.
        if (null == fileModels || position >= fileModels.size()) {
            return;
        }

        final FileViewHolder viewHolder = (FileViewHolder) holder;

        final FileModel fileModel = fileModels.get(position);

        viewHolder.fileName.setText(fileModel.name);

        if (fileModel.isDirectory) {

            // Rows are recycled, so each branch resets the alpha, enabled state, icon visibility
            // and click listener that another branch may have changed.
            viewHolder.itemRoot.setAlpha(1f);
            viewHolder.itemRoot.setEnabled(true);

            viewHolder.thumbImage.setVisibility(View.INVISIBLE);
            viewHolder.fileIcon.setVisibility(View.INVISIBLE);
            viewHolder.folderIcon.setVisibility(View.VISIBLE);

            viewHolder.fileDetail.setText(String.format("数量：%d", fileModel.subFileCount));
            viewHolder.fileSize.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);

            viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != itemClickListener) {
                        itemClickListener.directoryItemClicked(fileModel);
                    }
                }
            });
        }
        else {
            if(fileModel.getFileType() == FileModel.EFileType.EImage) {
                viewHolder.thumbImage.setVisibility(View.VISIBLE);
                viewHolder.folderIcon.setVisibility(View.INVISIBLE);
                viewHolder.fileIcon.setVisibility(View.INVISIBLE);

                // Thumbnails load asynchronously; the path stored as the view tag is checked in
                // display, so a late result for a recycled row, whose tag now holds another path,
                // is ignored.
                APMultimediaImageServiceProtocol protocol = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
                if (protocol != null) {
                    final String path = fileModel.absolutePath;
                    APImageLoadRequest request = new APImageLoadRequest();
                    request.path = path;
                    viewHolder.thumbImage.setTag(path);
                    // The request asks for a square of the icon dimension in pixels,
                    // center-cropped to fit.
                    request.width = context.getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                    request.height = context.getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                    request.cutScaleType = CutScaleType.CENTER_CROP;
                    request.displayer = new APDisplayer() {
                        @Override
                        public void display(View view, Drawable drawable, String url) {
                            Object tag = viewHolder.thumbImage.getTag();
                            if (tag instanceof String) {
                                if (TextUtils.equals((String) tag, url)) {
                                    viewHolder.thumbImage.setImageDrawable(drawable);
                                }
                            }
                        }
                    };
                    protocol.loadImage(request, "FilePicker");
                }
            } else {
                viewHolder.thumbImage.setVisibility(View.INVISIBLE);
                viewHolder.folderIcon.setVisibility(View.INVISIBLE);
                viewHolder.fileIcon.setVisibility(View.VISIBLE);
                // Non-image files show the icon resource chosen by the model's file type.
                viewHolder.fileIcon.setImageResource(fileModel.getIconResourceId());
            }

            String time = TimeUtils.getFileTimeText(fileModel.lastModified);
            viewHolder.fileDetail.setText(time);
            viewHolder.fileSize.setVisibility(View.VISIBLE);
            viewHolder.fileSize.setText(FilePickerUtils.getReadableFileSize(fileModel.fileSize));
            // In folder-picking mode files are shown dimmed and disabled and their click listener
            // is removed, so only folders react to taps.
            if (option == FPickerRequest.EPickerOption.EPICKER_OPTION_FOLDER) {
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
                viewHolder.itemRoot.setAlpha(0.4f);
                viewHolder.itemRoot.setEnabled(false);
                viewHolder.itemRoot.setOnClickListener(null);
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.itemRoot.setAlpha(1f);
                viewHolder.itemRoot.setEnabled(true);
                boolean isSelected = isSelectedFile(fileModel);
                viewHolder.checkBox.setImageResource(isSelected ? R.mipmap.selection : R.mipmap.no_selection);
                // Rebinding the row that holds the selected file points selectedHolder at its
                // current view holder; other rows leave it unchanged.
                selectedHolder = isSelected ? viewHolder : selectedHolder;

                viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){
                        //如果原来是选中的，现在取消选中；如果原来没有选中的，选中他并把上次选中的的变为不选中
                        boolean isSelected = !isSelectedFile(fileModel);
                        viewHolder.checkBox.setImageResource(isSelected ? R.mipmap.selection : R.mipmap.no_selection);
                        // Selecting records the model, unchecks the previous row only when it is a
                        // different holder, and takes over selectedHolder; deselecting clears both
                        // references.
                        if (isSelected) {
                            selectedFile = fileModel;
                            if (null != selectedHolder && selectedHolder != viewHolder) {
                                selectedHolder.checkBox.setImageResource(R.mipmap.no_selection);
                            }
                            selectedHolder = viewHolder;
                        } else {
                            selectedFile = null;
                            selectedHolder = null;
                        }

                        if (null != itemClickListener) {
                            // The listener gets the current selection, which is null right after a
                            // deselect.
                            itemClickListener.fileItemClicked(selectedFile);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is only set here, so it is null until the first holder is created;
        // onBindViewHolder relies on it to size image requests.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.files_recycler_view_item, parent ,false);
        return new FileViewHolder(view);
    }

    public void setClickListener(OnFileItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setFileModels(List<FileModel> fileModels) {
        this.fileModels = fileModels;
        // The holder reference is dropped because old holders may be rebound to other rows;
        // selectedFile is kept.
        selectedHolder = null;
    }

    private boolean isSelectedFile(FileModel fileModel) {
        // False when either side is null.
        return (null != selectedFile) && (null != fileModel) && (selectedFile.isSameFileOf(fileModel));
    }
}
