/*
 * Outcome kinds; IAPResult sends the ordinal, so SUCCESS is 0 and order matters.
 */
package com.chaos.plugin.iap.model;

public enum IAPResultStatus {
    SUCCESS, FAIL, NOT_SUPPORT, NOT_INSTALL
}
