/*
 * Declares what a drawable surface offers: options, text, description, clip bounds and bounds as
 * four floats, size, and image creation.
 */
package app.image.render;

import coil3.n_2;
import coil3.request.Options;

public interface RenderSurface {
    void applyOptions(Options options);

    n_2 createImage(int width, int height);

    float[] getBounds();

    float getHeight();

    float getWidth();

    void setClipBounds(float[] bounds);

    void setDescription(String description);

    void setText(String text);
}
