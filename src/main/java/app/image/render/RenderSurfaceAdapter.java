/*
 * Adapts a VectorImage to RenderSurface. Text, description, size and bounds pass straight through,
 * with bounds converted between RectF and a left, top, right, bottom float array. A clip path read
 * from request options is kept and handed, with the canvas and the requested size, to each
 * RenderedImage it creates.
 */
package app.image.render;

import android.graphics.RectF;

import coil3.n_2;
import coil3.request.Options;

import image.ClipPaths;
import image.RenderedImage;

import vector.ClipPath;
import vector.VectorImage;

final class RenderSurfaceAdapter implements RenderSurface {
    private final VectorImage canvas;

    private ClipPath clipPath;

    public RenderSurfaceAdapter(VectorImage canvas) {
        this.canvas = canvas;
    }

    @Override
    public void setText(String text) {
        this.canvas.setText(text);
    }

    @Override
    public void setDescription(String description) {
        this.canvas.setDescription(description);
    }

    @Override
    public void applyOptions(Options options) {
        // Only a non-null path replaces the stored clip path; options without one leave the
        // earlier path in place, or null if none was ever set.
        String path = ClipPaths.pathOf(options);
        if (path != null) {
            ClipPath newClipPath = new ClipPath();
            newClipPath.setPath(path);
            this.clipPath = newClipPath;
        }
    }

    @Override
    public void setClipBounds(float[] bounds) {
        // bounds are left, top, right, bottom; the canvas takes left, top, width, height
        this.canvas.setClipBounds(bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3] - bounds[1]);
    }

    @Override
    public float[] getBounds() {
        RectF rectF = this.canvas.getBounds();
        // A canvas without bounds gives null here, not an empty array.
        if (rectF != null) {
            return new float[]{rectF.left, rectF.top, rectF.right, rectF.bottom};
        }
        return null;
    }

    @Override
    public n_2 createImage(int width, int height) {
        return new RenderedImage(this.canvas, this.clipPath, width, height);
    }

    @Override
    public float getHeight() {
        return this.canvas.getHeight();
    }

    @Override
    public float getWidth() {
        return this.canvas.getWidth();
    }
}
