package com.telsalia.android.libalbum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.libalbum.R;
import com.telsalia.android.libalbum.entities.Image;
import com.telsalia.android.libalbum.entities.ImageFolder;
import com.telsalia.android.libalbum.util.Utils;

import java.io.File;
import java.util.List;

/**
 * Rows of the folder list: cover, name with picture count, and a mark on the selected folder.
 */
public class ImageFolderListAdapter extends BaseAdapter {
    public final Context mContext;
    public final List<ImageFolder> mFolders;

    public ImageFolderListAdapter(Context context, List<ImageFolder> folders) {
        mContext = context;
        mFolders = folders;
    }

    @Override
    public int getCount() {
        return mFolders == null ? 0 : mFolders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = Utils.dpToPx(10);
            row.setPadding(pad, pad, pad, pad);
            ImageView cover = new ImageView(mContext);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = Utils.dpToPx(60);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            nameLp.leftMargin = pad;
            row.addView(name, nameLp);
            ImageView mark = new ImageView(mContext);
            mark.setImageResource(R.drawable.checkbox_checked);
            row.addView(mark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new Holder(cover, name, mark);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageFolder folder = getItem(position);
        int count = folder.getImages() == null ? 0 : folder.getImages().size();
        holder.name.setText(folder.getName() + " (" + count + ")");
        Image cover = folder.getCover();
        if (cover != null) {
            ImageLoader.with(mContext).load(new File(cover.getUrl())).show(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        holder.mark.setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class Holder {
        final ImageView cover;
        final TextView name;
        final ImageView mark;

        Holder(ImageView cover, TextView name, ImageView mark) {
            this.cover = cover;
            this.name = name;
            this.mark = mark;
        }
    }
}
