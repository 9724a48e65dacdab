/*
 * Implements p_2 by forwarding a, b, c and g unchanged to one private L_2 instance built with
 * 35152, 2 and "image/png". release does nothing. Each call reaches the same instance, so any
 * state built up across calls lives in that L_2 and not in this class.
 */
package app.png;

import E2.I;
import E2.L_2;
import E2.p_2;
import E2.q_2;
import E2.r;

import java.io.EOFException;
import java.io.InterruptedIOException;

import q2.d_2;
import q2.o_2;
import q2.v_2;
import q2.y_2;

public final class PngDecoder implements p_2 {
    private final L_2 decoder = new L_2(35152, 2, "image/png");

    @Override
    public void a(long position, long timeUs) {
        this.decoder.a(position, timeUs);
    }

    @Override
    public int b(q_2 input, I seekPosition) throws EOFException, InterruptedIOException, q2.a_2.a_3, d_2.a_2, o_2.b_2, q2.q_2, v_2.a_2, y_2.a_2 {
        return this.decoder.b(input, seekPosition);
    }

    @Override
    public boolean c(q_2 input) throws EOFException, InterruptedIOException, q2.a_2.a_3, d_2.a_2, o_2.b_2, q2.q_2, v_2.a_2, y_2.a_2 {
        return this.decoder.c(input);
    }

    @Override
    public void g(r output) {
        this.decoder.g(output);
    }

    @Override
    public void release() {
    }
}
