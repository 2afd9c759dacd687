package android.os;

/** Test-only: lets rx 1 and Robolectric's set-up load Build$VERSION through the system class loader. */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 0;
    }
}
