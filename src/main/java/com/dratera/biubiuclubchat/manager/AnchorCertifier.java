/*
 * Contract for anchor certification: reading current and legacy conditions, certifying an
 * AnchorCertificationType, and handling a verified type for a room id, each finishing through a
 * $completion argument.
 */
package com.dratera.biubiuclubchat.manager;

import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType;

import gd.N_2;
import gd.x_2;
import ld.f_2;

public interface AnchorCertifier {
    Object conditions_IoAF18A(f_2<? super x_2> $completion);
    Object legacyConditions_IoAF18A(f_2<? super x_2> $completion);
    Object certify_gIAlu_s(AnchorCertificationType typeId, f_2<? super x_2> $completion);
    Object onVerified(AnchorCertificationType typeId, long roomId, f_2<? super N_2> $completion);
}
