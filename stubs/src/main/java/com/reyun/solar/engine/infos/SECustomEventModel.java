/*
 * Stand-in for the SolarEngine analytics SDK's custom event model (com.reyun.solar.engine.infos), not served.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** A custom event: a name and optional properties. */
public class SECustomEventModel {
    private String customEventName;
    private JSONObject customProperties;

    public void setCustomEventName(String customEventName) {
        this.customEventName = customEventName;
    }

    public String getCustomEventName() {
        return customEventName;
    }

    public void setCustomProperties(JSONObject customProperties) {
        this.customProperties = customProperties;
    }

    public JSONObject getCustomProperties() {
        return customProperties;
    }
}
