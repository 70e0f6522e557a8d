/*
 * Declares TopOnSplashAd, an empty class with no fields or methods.
 */
package com.telsalia.android.ad.third.topon

class TopOnSplashAd {
}
