/*
 * Builds a RenderSurface by loading a VectorImage from scope.f1() and wrapping it in the
 * package-private adapter.
 */
package app.image.render;

import okio.g_2;

import vector.VectorImage;

public abstract class RenderSurfaces {
    public static final RenderSurface createRenderSurface(g_2 scope) {
        return new RenderSurfaceAdapter(VectorImage.load(scope.f1()));
    }
}
