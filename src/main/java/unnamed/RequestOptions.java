package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reusable settings of image requests: transformations, placeholder, error image and size.
 */
public class RequestOptions {

    private final List<BitmapTransformation> transformations = new ArrayList<>();
    private int placeholder;
    private int error;
    private int width;
    private int height;

    public static RequestOptions transform(BitmapTransformation transformation) {
        return new RequestOptions().bitmapTransform(transformation);
    }

    public RequestOptions bitmapTransform(BitmapTransformation transformation) {
        if (transformation != null) {
            transformations.add(transformation);
        }
        return this;
    }

    public RequestOptions centerCrop() {
        return bitmapTransform(new CropTransform());
    }

    /** Crops to a circle (no border). */
    public RequestOptions circleCrop() {
        return bitmapTransform(new GlideCircleBorderTransform(0, 0));
    }

    public RequestOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public RequestOptions error(int resId) {
        error = resId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public List<BitmapTransformation> getTransformations() {
        return transformations;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
