// Stand-in for a Google Play services measurement internal: the dynamite measurement service.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
}
