// Stand-in for Lottie's animatable properties: only the colour filter property the app sets.
package com.airbnb.lottie;

public class LottieProperty {
    public static final Object COLOR_FILTER = new Object();
}
