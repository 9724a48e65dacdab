/*
 * Four xml resource ids in ascending but not consecutive order; they are non-final, and the
 * private constructor blocks instances.
 */
package com.dratera.biubiuclubchat;

public final class R$xml {
    public static int backup_rules = 0x7f160001;
    public static int data_extraction_rules = 0x7f160004;
    public static int file_paths = 0x7f160005;
    public static int network_security_config = 0x7f160007;

    private R$xml() {
    }
}
