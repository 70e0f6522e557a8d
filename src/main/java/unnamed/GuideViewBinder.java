package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the pagers of the operation guide page from the page's extras: "guide_images" (a list of
 * image Uris) and "guide_texts" (one text per step).
 */
public final class GuideViewBinder {

    public static final String KEY_IMAGES = "guide_images";
    public static final String KEY_TEXTS = "guide_texts";

    private GuideViewBinder() {
    }

    /**
     * One full-size image per page.
     */
    public static void bindGuideImages(Context context, Bundle extras, ViewPager pager) {
        if (pager == null) {
            return;
        }
        final List<Uri> images = readImages(extras);
        final List<View> pages = new ArrayList<>();
        for (Uri uri : images) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageURI(uri);
            pages.add(image);
        }
        pager.setAdapter(new ViewListAdapter(pages));
    }

    /**
     * One page per step: pageLayout holds the step's image, itemLayout its text. The title shows
     * "step/total" for the visible page.
     */
    public static void bindTextImageGuide(Context context, Bundle extras, ViewPager pager,
                                          final TextView title, int pageLayout, int itemLayout) {
        if (pager == null) {
            return;
        }
        List<Uri> images = readImages(extras);
        String[] texts = extras == null ? null : extras.getStringArray(KEY_TEXTS);
        final int count = Math.max(images.size(), texts == null ? 0 : texts.length);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View page = inflater.inflate(pageLayout, null, false);
            if (i < images.size()) {
                ImageView image = findFirst(page, ImageView.class);
                if (image != null) {
                    image.setImageURI(images.get(i));
                }
            }
            if (texts != null && i < texts.length) {
                View item = inflater.inflate(itemLayout, null, false);
                TextView text = findFirst(item, TextView.class);
                if (text != null) {
                    text.setText(texts[i]);
                }
                if (page instanceof ViewGroup) {
                    ((ViewGroup) page).addView(item);
                }
            }
            pages.add(page);
        }
        pager.setAdapter(new ViewListAdapter(pages));
        if (title != null && count > 0) {
            title.setText("1/" + count);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    title.setText((position + 1) + "/" + count);
                }
            });
        }
    }

    private static List<Uri> readImages(Bundle extras) {
        List<Uri> uris = new ArrayList<>();
        ArrayList<Parcelable> list = extras == null ? null : extras.getParcelableArrayList(KEY_IMAGES);
        if (list != null) {
            for (Parcelable p : list) {
                if (p instanceof Uri) {
                    uris.add((Uri) p);
                }
            }
        }
        return uris;
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static final class ViewListAdapter extends PagerAdapter {
        private final List<View> mViews;

        ViewListAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
