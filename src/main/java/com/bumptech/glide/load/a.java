/*
 * Tries a list of ImageHeaderParser objects in order on one image source and returns the first
 * answer that is not the "unknown" marker. That marker is -1 for the int queries and
 * ImageType.UNKNOWN for the type queries. Methods a, b and c wrap a file descriptor, an
 * InputStream or a ByteBuffer in a g callback and pass it to the loop in d. Methods e, f and g do
 * the same with an h callback and the loop in h. Because of how each source is prepared, every
 * parser starts reading from the same position.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BufferedStream;
import unnamed.ByteArrayPool;

public final class a {

    public a ( )  
    {
    }

    /**
     * Each parser attempt opens a new BufferedStream over the descriptor returned by rewinder.a(),
     * so no parser sees a stream another parser has already consumed.
     */
    public static int a(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool pool) throws IOException {
        return d(parsers, new g() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                BufferedStream in = null;
                try {
                    in = new BufferedStream(new FileInputStream(rewinder.a().getFileDescriptor()), pool);
                    return imageHeaderParser.c(in, pool);
                }
                finally {
                    if (in != null) {
                        try {
                            in.close();
                        }
                        catch (final IOException ex) {}
                    }
                    // rewinder.a() is called again after every attempt, whether the parser
                    // returned or threw.
                    rewinder.a();
                }
            }
        });
    }

    public static int b(final List<ImageHeaderParser> parsers, InputStream stream, final ByteArrayPool pool) throws IOException {
        // A null stream gives -1 without consulting any parser.
        if (stream == null) {
            return -1;
        }
        // A stream without mark support is wrapped in a BufferedStream drawing on the pool before
        // mark is called.
        if (!stream.markSupported()) {
            stream = new BufferedStream(stream, pool);
        }
        // every parser reads from the same mark and the stream is reset after each one
        stream.mark(5242880);
        final InputStream markedStream = stream;
        return d(parsers, new g() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.c(markedStream, pool);
                }
                finally {
                    // Reset runs in finally, so even a parser that throws leaves the stream back
                    // at the mark for the next parser. Under the InputStream contract, reset can
                    // fail if a parser read past the mark's read limit.
                    markedStream.reset();
                }
            }
        });
    }

    public static int c(final List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ByteArrayPool pool) throws IOException {
        // A null buffer gives -1 without consulting any parser.
        if (buffer == null) {
            return -1;
        }
        return d(parsers, new g() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.d(buffer, pool);
            }
        });
    }
    
    /**
     * Stops at the first parser whose answer is not -1. For example, with answers -1, 6 and 3 it
     * returns 6 and never calls the third parser. An empty list, or one where every parser answers
     * -1, gives -1. An exception from any parser propagates and ends the search.
     */
    public static int d(final List<ImageHeaderParser> headers, final g intParserCallback) throws IOException {
        for (int size = headers.size(), i = 0; i < size; ++i) {
            final int parse = intParserCallback.a(headers.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }
    
    public static ImageHeaderParser.ImageType e(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool pool) throws IOException {
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                BufferedStream in = null;
                try {
                    in = new BufferedStream(new FileInputStream(rewinder.a().getFileDescriptor()), pool);
                    return imageHeaderParser.b(in);
                }
                finally {
                    if (in != null) {
                        try {
                            in.close();
                        }
                        catch (final IOException ex) {}
                    }
                    rewinder.a();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType f(final List<ImageHeaderParser> parsers, InputStream stream, final ByteArrayPool pool) throws IOException {
        // A null stream gives UNKNOWN without consulting any parser.
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!stream.markSupported()) {
            stream = new BufferedStream(stream, pool);
        }
        // every parser reads from the same mark and the stream is reset after each one
        stream.mark(5242880);
        final InputStream markedStream = stream;
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.b(markedStream);
                }
                finally {
                    markedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType g(final List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.a(buffer);
            }
        });
    }
    
    /**
     * Uses the same first-match search as d, with ImageType.UNKNOWN meaning "try the next parser"
     * and also serving as the answer when no parser knows the type.
     */
    public static ImageHeaderParser.ImageType h(final List<ImageHeaderParser> headers, final h typeParserCallback) throws IOException {
        for (int size = headers.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser.ImageType parse = typeParserCallback.a(headers.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    
    /**
     * Applies one int query to one parser; d calls it once per parser in list order.
     */
    public interface g
    {
        int a(ImageHeaderParser parser) throws IOException;
    }
    
    public interface h
    {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
