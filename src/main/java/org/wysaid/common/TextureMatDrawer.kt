/*
 * Draws a texture over the whole viewport as a four-vertex triangle fan and scales its alpha by a
 * shader uniform. create() builds the shader program and two vertex buffers, one for clip-space
 * positions and one for texture coordinates, and returns null if the shaders fail. The other
 * methods dereference mProgram with !!, so they throw after release or a failed init. Either
 * vertex set can be replaced later. Each draw rebinds the program, texture unit 0 and both buffers
 * at attribute slots 0 and 1.
 */
package org.wysaid.common

import android.opengl.GLES20
import android.util.Log

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Draws a 2D texture on a quad with adjustable alpha.
 */
class TextureMatDrawer {

    private var mProgram: ProgramObject? = null
    /**
     * GL buffer names, 0 until init generates them and again after release.
     */
    private var mVerBuffer: Int = 0
    private var mTexVerBuffer: Int = 0

    /**
     * Draw texture.
     */
    fun drawTexture(texID: Int) {
        drawAlphaTexture(texID, 1.0f)
    }

    /**
     * Draw texture with custom alpha.
     */
    fun drawAlphaTexture(texID: Int, alpha: Float) {
        // Negative ids are skipped, but id 0 still draws.
        if (texID >= 0) {
            setAlpha(alpha)
            this.drawTexture(texID, GLES20.GL_TEXTURE_2D)
        }
    }

    fun init(vertexShaderString: String, fragmentShaderString: String): Boolean {
        mProgram = ProgramObject()

        // Slots 0 and 1 are fixed here because drawTexture points its attributes at those indices
        // without looking them up.
        mProgram!!.bindAttribLocation("vPosition", 0)
        mProgram!!.bindAttribLocation("inputTextureCoordinate", 1)

        if (!mProgram!!.init(vertexShaderString, fragmentShaderString)) {
            mProgram!!.release()
            mProgram = null
            return false
        }

        mProgram!!.bind()

        val bufs = IntArray(2)
        GLES20.glGenBuffers(2, bufs, 0)

        mVerBuffer = bufs[0]
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVerBuffer)
        var vertexBuffer = ByteBuffer.allocateDirect(vertices.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        vertexBuffer.put(vertices).position(0)
        // 32 bytes is 8 floats, the four x,y corners of the quad.
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            32,
            vertexBuffer,
            GLES20.GL_STATIC_DRAW
        )

        mTexVerBuffer = bufs[1]
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mTexVerBuffer)
        vertexBuffer = ByteBuffer.allocateDirect(textureVertices.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        vertexBuffer.put(textureVertices).position(0)
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            32,
            vertexBuffer,
            GLES20.GL_STATIC_DRAW
        )
        return true
    }

    fun release() {
        if (mProgram != null) {
            mProgram!!.release()
        }
        mProgram = null
        // GL ignores buffer name 0, so a release after init failed before glGenBuffers deletes
        // nothing.
        GLES20.glDeleteBuffers(2, intArrayOf(mVerBuffer, mTexVerBuffer), 0)
        mTexVerBuffer = 0
        mVerBuffer = 0
    }

    fun setAlpha(alpha: Float) {
        mProgram!!.bind()
        val location = GLES20.glGetUniformLocation(mProgram!!.programID(), "alpha")

        // A location of -1 means the linked program has no active alpha uniform, and alpha is left
        // unset.
        if (location >= 0) {
            GLES20.glUniform1f(location, alpha)
        }
    }

    fun setNeedFlip(needFlip: Boolean) {
        if (needFlip) {
            setTargetTexVertices(textureFlipVertices)
        } else {
            setTargetTexVertices(textureVertices)
        }
    }

    /**
     * Only the first 8 floats are uploaded, so callers pass four x,y pairs in the same corner
     * order as vertices.
     */
    fun setTargetPosVertices(transfrompts: FloatArray) {
        mProgram!!.bind()
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVerBuffer)
        val dst = ByteBuffer.allocateDirect(transfrompts.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        dst.put(transfrompts).position(0)
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            32,
            dst,
            GLES20.GL_STATIC_DRAW
        )
    }

    /**
     * Unlike the position setter, it does not bind the program, because array-buffer contents are
     * not program state.
     */
    fun setTargetTexVertices(transfrompts: FloatArray) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mTexVerBuffer)
        val dst = ByteBuffer.allocateDirect(transfrompts.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        dst.put(transfrompts).position(0)
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            32,
            dst,
            GLES20.GL_STATIC_DRAW
        )
    }

    fun drawTexture(texID: Int, textureType: Int) {
        mProgram!!.bind()
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureType, texID)

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVerBuffer)
        GLES20.glEnableVertexAttribArray(0)
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0)

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mTexVerBuffer)
        GLES20.glEnableVertexAttribArray(1)
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, 0)
        // In fan order, four vertices give triangles 0-1-2 and 0-2-3, which cover the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
    }

    companion object {
        /**
         * Corners run counterclockwise from the bottom-left of clip space: (-1,-1), (1,-1), (1,1),
         * (-1,1).
         */
        val vertices = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f)
        val textureFlipVertices = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f)
        /**
         * The default mapping puts texture v=1 at the bottom of the quad and v=0 at the top, e.g.
         * clip (-1,-1) samples (0,1); textureFlipVertices samples (0,0) there instead, which flips
         * the image vertically.
         */
        val textureVertices = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f)

        private val vertexShaderCode = "" +
            "attribute vec4 vPosition;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 texCoord;\n" +
            "void main(){\n" +
            "gl_Position = vPosition;\n" +
            "texCoord = inputTextureCoordinate;\n" +
            "}"

        private val fragmentShaderCode = "" +
            "precision mediump float;\n" +
            "varying vec2 texCoord;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float alpha;\n" +
            "void main() {\n" +
            "gl_FragColor = texture2D(inputImageTexture, texCoord);\n" +
            "gl_FragColor.a = gl_FragColor.a * alpha;\n" +
            "}"

        fun create(): TextureMatDrawer? {
            val drawer = TextureMatDrawer()
            // On failure it logs, releases whatever init made and returns null; otherwise the
            // drawer starts fully opaque.
            if (!drawer.init(vertexShaderCode, fragmentShaderCode)) {
                Log.e("libCGE_java", "TextureDrawer create failed!")
                drawer.release()
                return null
            }
            drawer.setAlpha(1.0f)
            return drawer
        }
    }
}
