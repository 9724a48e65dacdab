/*
 * Always supplies the same flags: three false values, then 7 and null.
 */
package app.image.render;

import config.OptionsProvider;

import image.RenderOptions;

public final class DefaultOptionsProvider implements OptionsProvider {
    @Override
    public RenderOptions.Flags getFlags() {
        return new RenderOptions.Flags(false, false, false, 7, null);
    }
}
