/* Stand-in for wysaid gpuimage-plus ProgramObject (library not available here): a plain GLES20
   shader program, used only by TextureMatDrawer. No GL call is made before init(). */
package org.wysaid.common;

import android.opengl.GLES20;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProgramObject {

    private static final String TAG = "libCGE_java";

    private int programID;
    private final Map<String, Integer> attribLocations = new LinkedHashMap<>();

    public ProgramObject() {
    }

    public int programID() {
        return programID;
    }

    /** Recorded and applied before the link in init; applied at once if the program exists. */
    public void bindAttribLocation(String name, int index) {
        attribLocations.put(name, index);
        if (programID != 0) {
            GLES20.glBindAttribLocation(programID, index, name);
        }
    }

    /** Compiles and links the two shaders; false (and nothing kept) on any failure. */
    public boolean init(String vertexShader, String fragmentShader) {
        release();
        int vsh = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        if (vsh == 0) {
            return false;
        }
        int fsh = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (fsh == 0) {
            GLES20.glDeleteShader(vsh);
            return false;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            GLES20.glDeleteShader(vsh);
            GLES20.glDeleteShader(fsh);
            return false;
        }
        GLES20.glAttachShader(program, vsh);
        GLES20.glAttachShader(program, fsh);
        for (Map.Entry<String, Integer> entry : attribLocations.entrySet()) {
            GLES20.glBindAttribLocation(program, entry.getValue(), entry.getKey());
        }
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vsh);
        GLES20.glDeleteShader(fsh);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Program link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return false;
        }
        programID = program;
        return true;
    }

    public void bind() {
        if (programID != 0) {
            GLES20.glUseProgram(programID);
        }
    }

    public void release() {
        if (programID != 0) {
            GLES20.glDeleteProgram(programID);
            programID = 0;
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
