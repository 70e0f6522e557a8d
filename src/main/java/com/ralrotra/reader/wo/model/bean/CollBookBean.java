package com.ralrotra.reader.wo.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrotra.reader.wo.widget.page.ChapterTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A book on the shelf as the reader opens it. The chapter list is filled in once the catalogue is
 * loaded and is not parcelled.
 */
public class CollBookBean implements Parcelable {
    public String _id;
    public String title;
    public String author;
    public String shortIntro;
    public String cover;
    public boolean isLocal;
    public List<ChapterTask> bookChapters = new ArrayList<>();

    public CollBookBean() {
    }

    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        isLocal = in.readByte() != 0;
    }

    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean local) {
        isLocal = local;
    }

    public List<ChapterTask> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<ChapterTask> chapters) {
        this.bookChapters = chapters == null ? new ArrayList<>() : chapters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeByte((byte) (isLocal ? 1 : 0));
    }
}
