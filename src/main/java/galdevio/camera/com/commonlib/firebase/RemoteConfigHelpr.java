package galdevio.camera.com.commonlib.firebase;

/**
 * Values from remote config; empty here until a fetch gives them.
 */
public class RemoteConfigHelpr {

    private static final RemoteConfigHelpr INSTANCE = new RemoteConfigHelpr();

    public String collageBgJson = "";
    public String tiezhiInfoJson = "";
    public String fontInfoJson = "";

    public static RemoteConfigHelpr instance() {
        return INSTANCE;
    }
}
