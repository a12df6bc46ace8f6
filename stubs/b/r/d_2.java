// Stand-in for the AndroidX volume provider: hands on to the framework VolumeProvider.
package b.r;

import android.media.VolumeProvider;

public abstract class d_2 {
    public final int a;
    public final int b_4;
    public int d;
    public d_3 e;
    private VolumeProvider provider;

    public d_2(int controlType, int maxVolume, int currentVolume) {
        this.a = controlType;
        this.b_4 = maxVolume;
        this.d = currentVolume;
    }

    /** Called with the direction of a volume key press. */
    public void b(int direction) {
    }

    public Object a() {
        if (provider == null) {
            provider = new VolumeProvider(a, b_4, d) {
                @Override
                public void onAdjustVolume(int direction) {
                    b(direction);
                }
            };
        }
        return provider;
    }

    /** Told when the current volume changes. */
    public abstract static class d_3 {
    }

    public static class c_2 {
        public static void a(VolumeProvider provider, int volume) {
            provider.setCurrentVolume(volume);
        }
    }
}
