/*
 * Describes one file or folder entry and maps its path to a coarse type and an icon. getFileType
 * matches the lower-cased extension from FilePickerUtils against a fixed list, and
 * getIconResourceId maps that type to a mipmap resource, falling back to the common icon.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.text.TextUtils;

import com.mpaas.mriver.jsapi.R;

public class FileModel{

    /**
     * 文件的主要类型
     */
    public static enum EFileType{
        EKnow, // 未知类型
        EPdf,
        ETxt,
        EExcel,
        EWord,
        EPPt,
        EZIP,
        EImage,
    }

    /**
     * 文件名
     */
    public String name;

    /**
     * 全路径
     */
    public String absolutePath;

    /**
     * 最近一次编辑时间
     */
    public long lastModified;

    /**
     * 当前文件的大小
     */
    public long fileSize;

    /**
     * 是否是文件夹
     */
    public boolean isDirectory;

    /**
     * 子文件数量
     */
    public long subFileCount;

    /**
     * Derived from the path on each call, not stored, so changing absolutePath changes the type.
     */
    public EFileType getFileType() {
        return getFileType(absolutePath);
    }

    public int getIconResourceId() {
        return getIconResourceId(getFileType());
    }

    /**
     * Identity is the absolute path only; two models with the same path match even if size or date
     * differ, and two null paths also match.
     */
    public boolean isSameFileOf(FileModel file) {

        if (file == null) {
            return false;
        }

        if (this == file) {
            return true;
        }

        if (!(file instanceof FileModel)) {
            return false;
        }

        return TextUtils.equals(absolutePath, file.absolutePath);
    }

    /**
     * Returns EKnow for an empty or null path, a null extension, or any extension not listed.
     */
    public static EFileType getFileType(String absolutePath) {
        EFileType lFileType = EFileType.EKnow;
        // The do-while(false) runs once and lets each match break out straight to the return.
        do {
            if (TextUtils.isEmpty(absolutePath)) {
                break;
            }
            String lExtension = FilePickerUtils.getExtension(absolutePath);
            if (lExtension == null) {
                break;
            }
            // Lower-casing makes matching case-insensitive, e.g. an extension "PDF" gives EPdf.
            lExtension = lExtension.toLowerCase();
            if (lExtension.equals("pdf")) {
                lFileType = EFileType.EPdf;
                break;
            }
            // doc, dot, docx and dotx all map to EWord.
            if (lExtension.equals("doc")) {
                lFileType = EFileType.EWord;
                break;
            }
            if (lExtension.equals("dot")) {
                lFileType = EFileType.EWord;
                break;
            }
            if (lExtension.equals("docx")) {
                lFileType = EFileType.EWord;
                break;
            }
            if (lExtension.equals("dotx")) {
                lFileType = EFileType.EWord;
                break;
            }
            // Only xlsx is recognized as EExcel and only pptx as EPPt; xls or ppt fall through to
            // EKnow.
            if (lExtension.equals("xlsx")) {
                lFileType = EFileType.EExcel;
                break;
            }
            if (lExtension.equals("txt")) {
                lFileType = EFileType.ETxt;
                break;
            }
            if (lExtension.equals("pptx")) {
                lFileType = EFileType.EPPt;
                break;
            }
            // zip and rar both count as EZIP; jpg, png and jpeg as EImage.
            if (lExtension.equals("zip")) {
                lFileType = EFileType.EZIP;
                break;
            }
            if (lExtension.equals("rar")) {
                lFileType = EFileType.EZIP;
                break;
            }
            if (lExtension.equals("jpg")) {
                lFileType = EFileType.EImage;
                break;
            }
            if (lExtension.equals("png")) {
                lFileType = EFileType.EImage;
                break;
            }
            if (lExtension.equals("jpeg")) {
                lFileType = EFileType.EImage;
                break;
            }
        }while (false);
        return lFileType;
    }

    /**
     * Falls back to common_icon for EKnow, EImage, null and any type without its own branch.
     */
    public static int getIconResourceId(EFileType fileType) {
        int lResId = R.mipmap.common_icon;
        if (fileType == EFileType.EPdf) {
            lResId = R.mipmap.pdf_icon;
        } else if (fileType == EFileType.EWord) {
            lResId = R.mipmap.word_icon;
        } else if (fileType == EFileType.EExcel) {
            lResId = R.mipmap.excel_icon;
        } else if (fileType == EFileType.ETxt) {
            lResId = R.mipmap.txt_icon;
        } else if (fileType == EFileType.EPPt) {
            lResId = R.mipmap.ppt_icon;
        } else if (fileType == EFileType.EZIP) {
            lResId = R.mipmap.zip_icon;
        } else if (fileType == EFileType.EKnow) {
            lResId = R.mipmap.common_icon;
        } else if (fileType == EFileType.EImage) {
            //TODO 图片展示的时候直接显示加载出来的图片
            lResId = R.mipmap.common_icon;
        } else {
            lResId = R.mipmap.common_icon;
        }
        return lResId;
    }

}
