/*
 * Single-method callback contract for triggering showIntertitialAd from other code.
 */
package com.telretix.namajandaju.helper;

public interface ShowInterstitialAd {
    void showIntertitialAd();
}
