/*
 * Immutable list of bundleable items that serializes into an Android Bundle as a parcelable list
 * of item bundles plus a long duration, each stored under a key built from a field index. Every
 * instance made by the constructor carries a duration of 0.
 */
package media.codec;

import android.os.Bundle;

import bundles.BundleLists;

import com.bumptech.glide.c_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.g2_2;
import com.google.common.collect.r0_2;

import mediacommon.Bundleable;

import mediautil.Util;

import preconditions.CollectChecks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BundledList implements Bundleable {
    public static final String durationKey;
    public static final String listKey;
    public final long duration;
    public final ImmutableList items;

    static {
        r0_2 emptyIterator = ImmutableList.F;
        new BundledList(g2_2.I);
        // The list is stored under index 0 and the duration under index 1.
        listKey = Util.bundleKey(0);
        durationKey = Util.bundleKey(1);
    }

    public BundledList(g2_2 source) {
        this.items = ImmutableList.copyOf(source);
        this.duration = 0L;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        r0_2 emptyIterator = ImmutableList.F;
        CollectChecks.checkNonnegative(4, "initialCapacity");
        Object[] elements = new Object[4];
        int index = 0;
        int count = 0;
        while (true) {
            List list = this.items;
            if (index >= list.size()) {
                break;
            }
            ((AbstractBundleable) list.get(index)).getClass();
            AbstractBundleable item = (AbstractBundleable) list.get(index);
            item.getClass();
            int newCount = count + 1;
            // The array starts with room for four; the fifth item gives newCount 5 > 4 and
            // triggers a copy sized by c_2.p.
            if (elements.length < newCount) {
                elements = Arrays.copyOf(elements, c_2.p(elements.length, newCount));
            }
            elements[count] = item;
            index++;
            count = newCount;
        }
        ArrayList bundles = BundleLists.toBundleArrayList(ImmutableList.A(count, elements));
        bundle.putParcelableArrayList(listKey, bundles);
        bundle.putLong(durationKey, this.duration);
        return bundle;
    }
}
