/*
 * A two-argument callback whose branch is picked by kind, with source and values holding that
 * branch's data. Kind 0 ends a node when a flag test passes during insertion. Kind 1 builds a
 * result from an array of elements checked against a map, inside two nested groups. Every other
 * kind stores each element it receives into an array at a shared index that grows by one per call.
 */
package app.core2;

import app.util.ViewAndStringHelpers;

import java.util.Map;

public final class CollectorOp extends yh.h_2 implements xh.e_2 {
    public final int kind;
    public final Object values;
    public final Object source;

    public CollectorOp(Object source, int kind, Object values) {
        super(2);
        this.kind = kind;
        this.source = source;
        this.values = values;
    }

    @Override
    public final Object j(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                ComposerApi composerApi = (ComposerApi) p1;
                // The flags are masked with 11 and must equal 2, so 2 and 6 pass (6 & 11 = 2)
                // while 3 fails (3 & 11 = 3). The composer must also be inserting.
                if ((((Number) p2).intValue() & 11) == 2 && ((Composer) composerApi).isInserting()) {
                    ((Composer) composerApi).endNode();
                    return lh.i_2.a;
                }
                ViewAndStringHelpers.throwIfNonNull(source);
                throw null;
            }
            case 1: {
                ComposerApi composerApi = (ComposerApi) p1;
                ((Number) p2).intValue();

                {
                    Composer composer = (Composer) composerApi;
                    composer.startGroup(935231726);
                    yb.c_2[] elements = (yb.c_2[]) source;
                    Map map = (w.a_2) values;
                    composer.startGroup(721128344);
                    x.c_2 result = x.c_2.G;
                    result.getClass();
                    x.e_2 builder = new x.e_2(result);
                    // The loop completes only if every containsKey check succeeds; otherwise the
                    // branch ends with an exception before builder.a() is reached.
                    for (yb.c_2 element : elements) {
                        element.getClass();

                        nh.a_2.k(map, "<this>");
                        Object key = null;
                        nh.a_2.k(key, "key");
                        if (!map.containsKey(key)) {
                            element.getClass();
                            throw null;
                        }
                    }
                    result = builder.a();
                    composer.setInserting(false);
                    composer.setInserting(false);
                    return result;
                }
            }

            default: {
                lh.i_2 unit = (lh.i_2) p1;
                oh.g_2 element = (oh.g_2) p2;
                nh.a_2.k(unit, "<anonymous parameter 0>");
                nh.a_2.k(element, "element");
                ((oh.i_2[]) source)[((yh.r_2) values).s++] = element;
                return lh.i_2.a;
            }
        }
    }
}
