/*
 * Tests two abstract bases through minimal subclasses, and checks the Glide module listed in the
 * manifest. Interstitial writes both run actions and canShow calls into one list, so a single
 * assertion pins down which actions ran and in what order relative to the canShow checks. Pool
 * records each element it is asked to recycle, so tests can see when a slot is reused. The Glide
 * test reads the module from the manifest and checks the decode format it sets.
 */
package com.mivorio.dev678166.app756550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Interstitial timing, the element pool and the Glide module: parts used through a subclass or by the host. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * The ad always counts as loaded and always shows successfully; only the state value and the
     * canShow answer are varied.
     */
    static class Interstitial extends InterstitialHelperBase {
        final List<String> ran = new ArrayList<>();
        int state;
        boolean showable = true;

        /**
         * Each action records its own name when run.
         */
        Runnable action(final String name) {
            return new Runnable() {
                @Override public void run() {
                    ran.add(name);
                }
            };
        }

        @Override protected boolean canShow() {
            ran.add("canShow");
            return showable;
        }

        @Override protected int getAdState() {
            return state;
        }

        @Override protected boolean isAdLoaded() {
            return true;
        }

        @Override protected void loadAd() {
        }

        @Override protected boolean showAd(Activity activity) {
            return true;
        }
    }

    @Test public void interstitialRunsTheActionWhenItsStateSays() {
        Interstitial ad = new Interstitial();
        ad.state = AdState.RUN_IMMEDIATELY;
        ad.show(ad.action("a"));
        ad.state = AdState.RUN_AFTER_SHOW;
        ad.show(ad.action("b"));
        ad.onAdFinished();
        // RUN_IMMEDIATELY runs "a" before any canShow call, while RUN_AFTER_SHOW runs "b" only
        // after two canShow calls.
        assertEquals(Arrays.asList("a", "canShow", "canShow", "b"), ad.ran);

        ad.ran.clear();
        ad.state = AdState.RUN_ON_FINISH;
        ad.show(ad.action("replaced"));
        ad.show(ad.action("c"));
        ad.onAdFailed();
        ad.onAdFinished();
        ad.onAdFinished();
        ad.state = AdState.RUN_ON_FINISH_OR_FAIL;
        ad.show(ad.action("d"));
        ad.onAdFailed();
        ad.showable = false;
        ad.state = AdState.RUN_ON_FINISH;
        ad.show(ad.action("e"));
        // Under RUN_ON_FINISH the later action "c" replaces "replaced", a failure runs nothing and
        // only the first finish runs it; RUN_ON_FINISH_OR_FAIL runs "d" on failure; when canShow
        // answers false, "e" runs at once.
        assertEquals(Arrays.asList("canShow", "canShow", "c", "canShow", "d", "canShow", "e"), ad.ran);
    }

    static class Pool extends ElementPool<Object> {
        final List<Object> recycled = new ArrayList<>();

        Pool(int chunkSize) {
            // chunkSize is a field of the base and sets the slot count used below.
            this.chunkSize = chunkSize;
        }

        @Override protected Object createElement() {
            return new Object();
        }

        @Override protected Object[] newArray(int length) {
            return new Object[length];
        }

        @Override protected void recycleElement(Object element) {
            recycled.add(element);
        }
    }

    @Test public void poolHandsOutOneElementPerIndex() {
        Pool direct = new Pool(10);
        direct.ensureCapacity(10, 5);
        Object first = direct.get(2);
        // The same index returns the same element; a different index gets a new one.
        assertSame(first, direct.get(2));
        assertNotSame(first, direct.get(3));

        // A ring of 10 slots: index 13 takes the slot of index 3, recycling its element
        Pool ring = new Pool(10);
        ring.ensureCapacity(10, 100);
        Object element = ring.get(3);
        assertSame(element, ring.get(3));
        assertSame(element, ring.get(13));
        // 13 and 3 share a slot in a ring of 10, so asking for 13 gives back the element of index
        // 3 and passes it to recycleElement once.
        assertEquals(Arrays.asList(element), ring.recycled);

        // Capacity 25 grows the ring to 30 slots: 13 keeps its slot, 43 shares it
        ring.ensureCapacity(25, 100);
        assertSame(element, ring.get(13));
        assertEquals(1, ring.recycled.size());
        // 43 mod 30 is 13, so index 43 lands on the slot of 13 and recycles its element.
        ring.get(43);
        assertEquals(2, ring.recycled.size());

        // Capacity 30 on a ring of 10 gives 40 slots
        Pool grown = new Pool(10);
        grown.ensureCapacity(10, 100);
        grown.get(5);
        grown.ensureCapacity(30, 100);
        // 35 fits in the 40 slots without wrapping, so nothing is recycled; 45 mod 40 is 5 and
        // reuses the slot of 5.
        grown.get(35);
        assertEquals(0, grown.recycled.size());
        grown.get(45);
        assertEquals(1, grown.recycled.size());
    }

    @Test public void glideFindsAndAppliesTheModuleInTheManifest() throws Exception {
        // ManifestParser reads the Glide module entries from the manifest metadata; exactly one
        // must be there.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication());
        modules.get(0).applyOptions(RuntimeEnvironment.getApplication(), builder);
        // Reflection reads the private field, so this test depends on that field name in
        // GlideBuilder.
        Field decodeFormat = GlideBuilder.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(builder));
    }
}
