/*
 * Loads the native library areachina when the class initializes and exposes its two native getters
 * through a shared, lazily created instance. The wrappers log any throwable, such as a missing
 * library, and return an empty string instead.
 */
package area;

import unnamed.ErrorLogger;

public class OssKeyHelpr {
    static {
        try {
            System.loadLibrary("areachina");
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }
    public static OssKeyHelpr instance = null;

    public static OssKeyHelpr getInstance(){
        // The instance is created on the first call, and every later call returns the same object.
        if(instance==null){
            instance = new OssKeyHelpr();
        }
        return instance;
    }
    public String getAppKey(){
        try {
          return   getOssAppKey();
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return "";
    }

    public String getAppSecret(){
        try {
            return   getOssAppSecretId();
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return "";

    }
    public native String getOssAppKey();
    public native String getOssAppSecretId();
}
