/*
 * Names a map from integer keys to payment country info.
 */
package com.dratera.biubiuclubchat.data.response.wallet

typealias PaymentChannelsResponse = Map<Int, PaymentCountryInfo>
