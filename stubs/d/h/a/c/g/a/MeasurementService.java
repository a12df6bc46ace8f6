// Stand-in for a Google Play services measurement internal: the service whose parts the upload code reaches.
package d.h.a.c.g.a;

public abstract class MeasurementService {
    public Config g;

    public abstract Worker e();

    public abstract Logs a();

    public abstract Settings q();

    public interface Config {
        boolean r(String appId, u2 flag);
    }

    public interface Worker {
        void h();
    }

    public interface Channel {
        void d(String message, Object arg);

        void e(String message, Object arg1, Object arg2);
    }

    public static class Logs {
        public Channel f;
        public Channel n;
    }

    public interface LongSetting {
        void b(long value);
    }

    public interface BooleanSetting {
        void b(boolean value);
    }

    public static class Settings {
        public LongSetting e;
        public LongSetting f;
        public LongSetting g;
        public BooleanSetting v;
    }
}
