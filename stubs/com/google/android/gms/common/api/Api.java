// Stand-in for the Play services Api descriptor: names an API a client talks to.
package com.google.android.gms.common.api;

public final class Api<O> {
    public final String a;

    public Api(String name) {
        this.a = name;
    }
}
