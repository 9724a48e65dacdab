package com.dratera.biubiuclubchat;

/**
 * Build-time settings. The SDK keys are left as placeholders: no real keys are kept in the source.
 */
public final class BuildConfig {
  /** Tencent IM SDK app id: a placeholder, not a real app id. */
  public static final int TENCENT_IM_APP_ID = 1;

  /** SolarEngine app key; empty until a real one is configured. */
  public static final String SOLAR_ENGINE_APP_KEY = "";

  /** Address of the host YAML config (see HostManager); empty until one is configured. */
  public static final String HOST_CONFIG_URL = "";

  private BuildConfig() {
  }
}
