/*
 * Asks a list of image header parsers, in list order, for an image's orientation, its image type
 * or whether it has alpha, reading from a ParcelFileDescriptorRewinder, an InputStream or a
 * ByteBuffer. Each public method wraps the single-parser call in a callback of type k_2, l_2 or
 * j_2 and passes it to a shared loop (d, h or l) that returns the first definite answer: an
 * orientation other than -1, a type other than UNKNOWN, or true. Each callback runs a cleanup step
 * on its source in a finally block after each parser: a stream reset, a b7.a_2.d call on the
 * buffer, or another a() call on the rewinder. A null stream or buffer returns the fallback
 * without asking any parser.
 */
package com.bumptech.glide.load;

import K6.b_2;

import Q6.Q_2;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class a_2 {

  /**
   * Opens a new FileInputStream on the descriptor for every parser and wraps it in Q_2 with the
   * pool. In finally, Q_2.c() runs only if the wrapper was built, while the rewinder's a() runs
   * even when opening the stream threw.
   */
  public static int a(List<ImageHeaderParser> list,
                      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                      final b_2 arrayPool) throws IOException {
    return d(list, new k_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        Q_2 is = null;
        try {
          is = new Q_2(
            new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), arrayPool);
          return parser.e(is, arrayPool);
        } finally {
          if (is != null) {
            is.c();
          }
          parcelFileDescriptorRewinder.a();
        }
      }
    });
  }

  public static int b(List<ImageHeaderParser> list,
                      final InputStream is, final b_2 arrayPool) throws IOException {
    if (is == null) {
      return -1;
    }
    // The caller's stream is wrapped in Q_2 only when it lacks mark support, because the steps
    // below rely on mark and reset. A stream that can mark is used directly.
    final InputStream markable =
        !is.markSupported() ? new Q_2(is, arrayPool) : is;
    // Mark 5 MB so every parser can reset and read from the start.
    markable.mark(5242880);
    return d(list, new k_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.e(markable, arrayPool);
        } finally {
          // Runs even if the parser threw, so the next parser starts at the mark. If a parser read
          // more than 5242880 bytes past the mark, InputStream's contract lets reset fail with
          // IOException, which ends the search.
          markable.reset();
        }
      }
    });
  }

  public static int c(List<ImageHeaderParser> list,
                      final ByteBuffer buffer, final b_2 arrayPool) throws IOException {
    if (buffer == null) {
      return -1;
    }
    return d(list, new k_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.b(buffer, arrayPool);
        } finally {
          // Called after every parser, whether it returned or threw, before the loop asks the next
          // one.
          b7.a_2.d(buffer);
        }
      }
    });
  }

  private static int d(List<ImageHeaderParser> list,
                       k_2 orientationParse) throws IOException {
    // Example: with parsers A, B, C, where A gives -1 and B gives 6, the loop returns 6 and never
    // calls C. An empty list, or every parser giving -1, returns -1. An IOException from any
    // parser stops the loop and propagates.
    for (int i = 0, size = list.size(); i < size; i++) {
      int orientation = orientationParse.a(list.get(i));
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  public static ImageType e(List<ImageHeaderParser> list,
                            final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final b_2 arrayPool)
      throws IOException {
    return h(list, new l_2() {
      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        Q_2 bis = null;
        try {
          FileInputStream is =
            new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor());
          bis = new Q_2(is, arrayPool);
          return parser.f(bis);
        } finally {
          if (bis != null) {
            bis.c();
          }
          parcelFileDescriptorRewinder.a();
        }
      }
    });
  }

  public static ImageType f(List<ImageHeaderParser> list,
                            final InputStream is, final b_2 arrayPool) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    final InputStream markable =
        !is.markSupported() ? new Q_2(is, arrayPool) : is;
    // Mark 5 MB so every parser can reset and read from the start.
    markable.mark(5242880);
    return h(list, new l_2() {
      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.f(markable);
        } finally {
          markable.reset();
        }
      }
    });
  }

  /**
   * Takes no array pool, because parser.c receives only the buffer.
   */
  public static ImageType g(
      List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }
    return h(list, new l_2() {
      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.c(byteBuffer);
        } finally {
          b7.a_2.d(byteBuffer);
        }
      }
    });
  }

  /**
   * Same first-answer loop as d, with UNKNOWN as the no-answer value. An empty list gives UNKNOWN.
   */
  private static ImageType h(List<ImageHeaderParser> parsers,
                             l_2 parse) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageType type = parse.a(parsers.get(i));
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Descriptor variant of the alpha check. It uses the same per-parser sequence as the orientation
   * version: open the stream, then call Q_2.c(), then call the rewinder's a().
   */
  public static boolean i(
      List<ImageHeaderParser> list,
      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final b_2 arrayPool)
      throws IOException {
    return l(
        list,
        new j_2() {
          @Override
          public boolean a(ImageHeaderParser parser) throws IOException {
            Q_2 bis = null;
            try {
              FileInputStream is =
                new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor());
              bis = new Q_2(is, arrayPool);
              return parser.d(bis, arrayPool);
            } finally {
              if (bis != null) {
                bis.c();
              }
              parcelFileDescriptorRewinder.a();
            }
          }
        });
  }

  public static boolean j(
      List<ImageHeaderParser> list, final InputStream is, final b_2 arrayPool)
      throws IOException {
    if (is == null) {
      return false;
    }
    final InputStream markable =
        !is.markSupported() ? new Q_2(is, arrayPool) : is;
    // Mark 5 MB so every parser can reset and read from the start.
    markable.mark(5242880);
    return l(
        list,
        new j_2() {
          @Override
          public boolean a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.d(markable, arrayPool);
            } finally {
              markable.reset();
            }
          }
        });
  }

  public static boolean k(List<ImageHeaderParser> list,
                          final ByteBuffer byteBuffer, final b_2 arrayPool) throws IOException {

    if (byteBuffer == null) {
      return false;
    }
    return l(list, new j_2() {
      @Override
      public boolean a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.a(byteBuffer, arrayPool);
        } finally {
          b7.a_2.d(byteBuffer);
        }
      }
    });
  }

  /**
   * Returns true at the first parser that reports alpha. It returns false only when every parser
   * says false or the list is empty.
   */
  private static boolean l(List<ImageHeaderParser> list, j_2 hasAlphaParse)
      throws IOException {

    for (int i = 0, size = list.size(); i < size; i++) {
      ImageHeaderParser parser = list.get(i);
      if (hasAlphaParse.a(parser)) {
        return true;
      }
    }
    return false;
  }

  /**
   * One parser's orientation attempt. A result of -1 means that parser gave no answer, and the
   * loop moves on to the next one.
   */
  private interface k_2 {

    int a(ImageHeaderParser parser) throws IOException;
  }

  private interface l_2 {

    ImageType a(ImageHeaderParser parser) throws IOException;
  }

  private interface j_2 {

    boolean a(ImageHeaderParser parser) throws IOException;
  }
}
