/*
 * Holds one long and two c values as numbered fields 1 to 3, each marked present by a bit in b.
 * v.b() fills the package-private fields and bits. a(e) writes only the present fields, in field
 * order, and c() sums their encoded sizes and caches the total in g. A field can hold a value
 * while its bit is clear; it is then neither written nor counted.
 */
package cn.jpush.a.a;

import com.google.protobuf.jpush.c;
import com.google.protobuf.jpush.e;
import com.google.protobuf.jpush.h;

import java.io.IOException;

public final class u_2 extends h {
    /**
     * Shared default instance returned by a(); v.a(u_2) compares against it by identity and merges
     * nothing from it.
     */
    private static final u_2 a = new u_2();
    // presence bits: 0x1 field 1, 0x2 field 2, 0x4 field 3
    int b;
    c e_2;
    long c_2;
    c d;
    // -1 until checked, 1 once initialized
    private byte f;
    // cached serialized size, -1 until computed
    private int g;

    static {
        // No presence bit is set on the default instance, so these values are seen only through
        // the getters.
        u_2.a.c_2 = 0;
        u_2.a.d = c.a;
        u_2.a.e_2 = c.a;
    }

    private u_2() {
        this.f = -1;
        this.g = -1;
    }

    private u_2(final v builder) {
        super((byte) 0);
        this.f = -1;
        this.g = -1;
    }

    /**
     * Package-private entry used by v.b(); the extra byte only gives it a signature distinct from
     * the private constructor.
     */
    u_2(final v builder, final byte b) {
        this(builder);
    }

    public static u_2 a() {
        return u_2.a;
    }

    public static v a(final u_2 message) {
        return v.access$5800().a(message);
    }

    public static v j() {
        return v.access$5800();
    }

    @Override
    public final void a(final e output) throws IOException {
        // Fills the size cache in g before any field is written.
        this.c();
        if ((this.b & 0x1) == 0x1) {
            output.a(1, this.c_2);
        }
        if ((this.b & 0x2) == 0x2) {
            output.a(2, this.d);
        }
        if ((this.b & 0x4) == 0x4) {
            output.a(3, this.e_2);
        }
    }

    public final boolean b() {
        return (this.b & 0x1) == 0x1;
    }

    @Override
    public final int c() {
        // After the first call the cached g is returned, so fields and bits must not change
        // afterwards; v.b() sets them all before handing the message out.
        int size = this.g;
        if (size == -1) {
            size = 0;
            if ((this.b & 0x1) == 0x1) {
                size = (0 + e.b(1, this.c_2));
            }
            if ((this.b & 0x2) == 0x2) {
                size += e.b(2, this.d);
            }
            if ((this.b & 0x4) == 0x4) {
                size += e.b(3, this.e_2);
            }
            this.g = size;
        }
        return size;
    }

    public final long d() {
        return this.c_2;
    }

    public final boolean e() {
        return (this.b & 0x2) == 0x2;
    }

    public final c f() {
        return this.d;
    }

    public final boolean g() {
        return (this.b & 0x4) == 0x4;
    }

    public final c h() {
        return this.e_2;
    }

    public final boolean i() {
        // Only -1 and 1 are ever stored in f and no field is required, so the first call records 1
        // and every call returns true.
        final byte initialized = this.f;
        boolean result = true;
        if (initialized != -1) {
            if (initialized != 1) {
                result = false;
            }
        } else {
            this.f = 1;
        }
        return result;
    }
}
