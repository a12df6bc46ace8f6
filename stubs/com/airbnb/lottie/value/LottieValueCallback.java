// Stand-in for Lottie's value callback: holds the value a property takes.
package com.airbnb.lottie.value;

public class LottieValueCallback {
    public final Object value;

    public LottieValueCallback(Object value) {
        this.value = value;
    }
}
