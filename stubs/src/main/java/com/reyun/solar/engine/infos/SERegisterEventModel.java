/*
 * Stand-in for the SolarEngine analytics SDK's registration event model (com.reyun.solar.engine.infos), not served.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/** A registration: how the user registered and with what result. */
public class SERegisterEventModel {
    public final String registerType;
    public final String registerStatus;
    public final JSONObject customProperties;

    public SERegisterEventModel(String registerType, String registerStatus, JSONObject customProperties) {
        this.registerType = registerType;
        this.registerStatus = registerStatus;
        this.customProperties = customProperties;
    }
}
