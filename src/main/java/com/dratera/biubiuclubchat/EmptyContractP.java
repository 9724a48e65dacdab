/*
 * Empty package-private interface, hidden from classes outside this package.
 */
package com.dratera.biubiuclubchat;

interface EmptyContractP {
}
