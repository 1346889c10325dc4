/* Stand-in for wysaid gpuimage-plus ProgramObject (GL renderer, not available here): a plain
   shader program holder for TextureMatDrawer; it compiles and links nothing and makes no GL call. */
package org.wysaid.common;

public class ProgramObject {

    public int programID() {
        return 0;
    }

    public void bindAttribLocation(String name, int index) {
    }

    public boolean init(String vertexShader, String fragmentShader) {
        // Always true; the library's init returns false on shader errors.
        return true;
    }

    public void bind() {
    }

    public void release() {
    }
}
