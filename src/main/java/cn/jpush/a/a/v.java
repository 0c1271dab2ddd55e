/*
 * Builds u_2 messages from three values and presence bits in the same 0x1, 0x2, 0x4 layout as
 * u_2.b. They arrive through the setters, through merging an existing u_2, or through parsing
 * tagged input. b() copies this state into a new u_2, and a() also applies u_2.i(). Each copy
 * method creates a fresh builder and merges b() into it.
 */
package cn.jpush.a.a;

import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.c;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

public final class v extends i {
    private int a;
    private long b;
    private c c_2;
    private c d;

    /**
     * The c values start at c.a, like the default instance, so a field never set builds to the
     * default's value.
     */
    v() {
        this.c_2 = c.a;
        this.d = c.a;
    }

    /**
     * Reads tags until tag 0 or an unknown tag that cannot be skipped. A tag is the field number
     * shifted left three bits plus a wire type: 8 is field 1 with type 0, and 18 and 26 are fields
     * 2 and 3 with type 2, matching what u_2.a(e) writes. A repeated tag overwrites the earlier
     * value.
     */
    private v c(final d input, final g registry) {
        boolean done = false;
        int tag;
        do {
            tag = input.a();
            switch (tag) {
                default: {
                    // unknown field: stop when it cannot be skipped
                    if (!input.b(tag)) {
                        done = true;
                    }
                    continue;
                }
                case 0: {
                    done = true;
                    continue;
                }
                case 8: {
                    this.a |= 0x1;
                    this.b = input.b();
                    continue;
                }
                case 18: {
                    this.a |= 0x2;
                    this.c_2 = input.d();
                    continue;
                }
                case 26: {
                    this.a |= 0x4;
                    this.d = input.d();
                    continue;
                }
            }
        } while (!done);
        return this;
    }

    static v access$5800() {
        return new v();
    }

    private v f() {
        return new v().a(this.b());
    }

    public final u_2 a() {
        final u_2 partial = this.b();
        if (partial.i()) {
            return partial;
        }
        throw new m();
    }

    public final v a(final long value) {
        this.a |= 0x1;
        this.b = value;
        return this;
    }

    public final v a(final c value) {
        // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        this.a |= 0x2;
        this.c_2 = value;
        return this;
    }

    public final v b(final c value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.a |= 0x4;
        this.d = value;
        return this;
    }

    @Override
    public final b a(final d input, final g registry) {
        return this.c(input, registry);
    }

    public final v a(final u_2 message) {
        // Merging the shared default changes nothing. Otherwise only fields present in message
        // overwrite this builder: a builder holding long 5, merged with a message that has only
        // field 2, keeps 5.
        if (message != u_2.a()) {
            if (message.b()) {
                this.a(message.d());
            }
            if (message.e()) {
                this.a(message.f());
            }
            if (message.g()) {
                this.b(message.h());
            }
        }
        return this;
    }

    @Override
    public final l b(final d input, final g registry) {
        return this.c(input, registry);
    }

    public final u_2 b() {
        // All three values are copied even when their bits are clear, and only the bits decide
        // what the message reports and writes. For example, a = 0x5 gives message.b = 0x5, while
        // field 2 still holds the builder's value.
        final u_2 message = new u_2(this, (byte) 0);
        final int bits = this.a;
        int n;
        if ((bits & 0x1) == 0x1) {
            n = 1;
        } else {
            n = 0;
        }
        message.c_2 = this.b;
        if ((bits & 0x2) == 0x2) {
            n |= 0x2;
        }
        message.d = this.c_2;
        if ((bits & 0x4) == 0x4) {
            n |= 0x4;
        }
        message.e_2 = this.d;
        message.b = n;
        return message;
    }

    @Override
    public final i c() {
        return this.f();
    }

    @Override
    public final Object clone() {
        return this.f();
    }

    @Override
    public final b d() {
        return this.f();
    }
}
