package unnamed;

public final class LibraryInitializer {
    static {
        // Touching the field forces the referenced class to initialize.
        com.applovin.exoplayer2.d.h.a instance = com.applovin.exoplayer2.d.h.a.b;
    }

    /**
     * Calling this loads the class and runs its static block. setup does nothing.
     */
    public static void initialize() {
        setup();
    }

    public static void setup() {
    }

}
