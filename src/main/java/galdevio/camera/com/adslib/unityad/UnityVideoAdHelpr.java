/*
 * Empty class with no fields or methods.
 */
package galdevio.camera.com.adslib.unityad;

public class UnityVideoAdHelpr{
}
