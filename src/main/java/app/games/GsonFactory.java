package app.games;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;

/**
 * Each call to invoke() builds a new Gson; GameSettings passes this factory to LazyKt.lazy.
 */
final class GsonFactory extends Lambda implements Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    GsonFactory() { super(0); }

    @Override
    public final Gson invoke() {
        return new Gson();
    }
}
