/*
 * Holds a private ConcurrentHashMap of untyped keys and values, reachable only through the static
 * getMap accessor.
 */
package app.collections;

import java.util.concurrent.ConcurrentHashMap;

final class ComponentMap {
    private final ConcurrentHashMap<Object, Object> map = new ConcurrentHashMap<Object, Object>(); 

    public ComponentMap() {
    }

    public static final ConcurrentHashMap getMap(ComponentMap componentMap) {
        return componentMap.map;
    }
}
