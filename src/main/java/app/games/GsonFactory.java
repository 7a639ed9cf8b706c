package app.games;

import J3.a_2;

import K3.n_2;

import a3.d_2;

/**
 * Each call to a() builds a new d_2; GameSettings passes this factory to h_2.a.
 */
final class GsonFactory extends n_2 implements a_2 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    GsonFactory() { super(0); }

    @Override
    public final d_2 a() {
        return new d_2();
    }
}
