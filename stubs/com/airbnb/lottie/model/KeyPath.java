// Stand-in for Lottie's key path: names the layers a value callback applies to.
package com.airbnb.lottie.model;

public class KeyPath {
    public final String[] keys;

    public KeyPath(String... keys) {
        this.keys = keys;
    }
}
