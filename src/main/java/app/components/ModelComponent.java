/*
 * Factory that fetches Context2 from the container and constructs a new a_2 from it, so each
 * create call yields a fresh instance.
 */
package app.components;

import com.google.mlkit.common.sdkinternal.model.a_2;
import common.Context2;
import di.ComponentFactoryType;
import di.Container;

public final class ModelComponent implements ComponentFactoryType {
    public ModelComponent() {
    }

    @Override
    public final Object create(Container container) {
        Context2 context = (Context2) container.get(Context2.class);
        a_2 model = new a_2(context);
        return model;
    }
}
