/*
 * Layout that pairs a circular cover image with a corner badge image and loads both with Glide
 * from URLs. The image fields are bound in two places: init, which inflates corner_view into this
 * layout, and onFinishInflate, for instances declared in XML.
 */
package wo.game.zhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import wo.game.zhui.R;

public class CornerView extends RelativeLayout {
    public CircleImageView imageView;
    public ImageView cornerView;

    public CornerView(Context context) {
        super(context);
        init();
    }

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with a null root means the root attributes of corner_view give no layout
        // params. addView then supplies default ones.
        addView(inflate(getContext(), R.layout.corner_view, null));
        imageView = findViewById(R.id.game_item_cover);
        cornerView = findViewById(R.id.game_item_corner);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // With the XML constructor, init has already run as well. findViewById returns the first
        // match in the tree, which is the copy inflated by init.
        imageView = findViewById(R.id.game_item_cover);
        cornerView = findViewById(R.id.game_item_corner);
    }

    /**
     * The same resource is shown while loading and when the load fails.
     */
    private void imageLoader(ImageView view, String imageUrl, int placeholderId){

        RequestOptions options = new RequestOptions()
                .placeholder(placeholderId)
                .error(placeholderId);

        Glide.with(getContext())
                .load(imageUrl)
                .apply(options)
                .into(view);
    }

    /**
     * pathIcon falls back to the default game icon. The corner badge gets -1 as its placeholder
     * id.
     */
    public void setPath(BaseViewHolder holder, String pathIcon, String cornerPathIcon) {

        imageLoader(imageView, pathIcon, R.drawable.def_game_icon);
        imageLoader(cornerView, cornerPathIcon, -1);

    }

}
