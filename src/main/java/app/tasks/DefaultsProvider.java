/*
 * Supplies default values through produce(), with the int kind fixed at construction choosing
 * which one. The named constants cover a few kinds, and other kinds come from the public
 * constructor. Some kinds return fixed objects or null, some throw IllegalStateException, and a
 * few build values at run time. Kind 11 loads a window layout backend picked by vendor API level,
 * and kind 0 looks up three private InputMethodManager fields by reflection. Kinds 1 and 16 both
 * go through requestCode(), which only randomizes for kind 1.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import androidx.window.extensions.layout.WindowLayoutComponent;

import app.core.WindowVendor;
import app.core2.ChoreographerContext;
import app.core2.FallbackContext;

import checks.NullChecks;

import functions.Producer;

import lambdas.FunctionBase;

import results.Done;

import support.ClassLoaderWrapper;

import java.lang.reflect.Field;

public final class DefaultsProvider extends FunctionBase implements Producer {

    public static final DefaultsProvider emptyBundle = new DefaultsProvider(15);
    public static final DefaultsProvider emptyContext = new DefaultsProvider(12);
    public static final DefaultsProvider emptyGlanceId = new DefaultsProvider(13);
    public static final DefaultsProvider emptyHandlerProvider = new DefaultsProvider(17);
    public static final DefaultsProvider emptySize = new DefaultsProvider(14);
    public static final DefaultsProvider emptyTimer = new DefaultsProvider(16);
    public static final DefaultsProvider randomRequestCode = new DefaultsProvider(1);
    public static final DefaultsProvider windowLayoutComponent = new DefaultsProvider(11);
    /**
     * Chosen once in the constructor; produce() and requestCode() both switch on it.
     */
    public final int kind;

    public DefaultsProvider(int kind) {
        super(0);
        this.kind = kind;
    }

    /**
     * Returns a random request code for kind 1 and the fixed value 33554432 for every other kind,
     * so emptyTimer (kind 16) always gets 33554432.
     */
    public final Integer requestCode() {
        switch (this.kind) {
            case 1:
                // random value between 65536 and Integer.MAX_VALUE
                random.RandomSource.companion.getClass();
                // nextInt(2147418112) yields 0 to 2147418111; adding 65536 gives 65536 to
                // 2147483647, so the sum cannot overflow.
                return random.RandomSource.platform.generator().nextInt(2147418112) + 65536;
            default:
                return 33554432;
        }
    }
    @Override
    public final Object produce() {
        Object r;
        // Done.instance is what kinds 12, 13 and 14 return.
        Object obj = Done.instance;
        int kind = this.kind;
        if (kind != 0) {
        switch (kind) {
            case 1:
                r = requestCode();
                break;
            case 2:
                // A present main looper yields ChoreographerContext, otherwise FallbackContext.
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper != null) {
                    return ChoreographerContext.instance;
                }
                return FallbackContext.instance;
            case 3:
                return null;
            case 4:
                return presets.Presets.DEFAULT;
            case 5: {
                String message = "No default context".toString();
                throw new IllegalStateException(message);
            }
            case 6: {
                String message = "No default glance id".toString();
                throw new IllegalStateException(message);
            }
            case 7: {
                String message = "No default size".toString();
                throw new IllegalStateException(message);
            }
            case 8:
                return null;
            case 9:
                return new Bundle();
            case 10:
                return Long.valueOf(System.nanoTime());
            case 11:
                // Stays null when the class loader or the loaded component is missing, or when any
                // Throwable is thrown while loading, so kind 11 can yield null.
                Object layoutBackend = null;
                try {
                    ClassLoader classLoader = layout.LayoutSupport.class.getClassLoader();
                    layout.ComponentLoader componentLoader = null;
                    if (classLoader != null) {
                        ClassLoaderWrapper loaderWrapper = new ClassLoaderWrapper(classLoader);
                        componentLoader = new layout.ComponentLoader(classLoader, loaderWrapper);
                    }

                    if (componentLoader != null) {
                        WindowLayoutComponent component = componentLoader.loadComponent();
                        if (component != null) {
                            NullChecks.checkValue(classLoader, "loader");
                            ClassLoaderWrapper backendWrapper = new ClassLoaderWrapper(classLoader);
                            int vendorApiLevel = WindowVendor.getVendorApiLevel2();
                            // Vendor level 2 or above gets LayoutBackendV2, level 1 gets
                            // LayoutBackendV1 with a class-loader wrapper, and 0 or below gets
                            // EmptyLayoutBackend; for example, level 3 picks V2.
                            layoutBackend = vendorApiLevel >= 2 ? new backends.LayoutBackendV2(component) : vendorApiLevel == 1 ? new backends.LayoutBackendV1(component, backendWrapper) : new backends.EmptyLayoutBackend();
                        }
                    }
                } catch (Throwable unused) {
                    // The failure is swallowed and layoutBackend keeps its null.
                    layout.FallbackMarker marker = layout.FallbackMarker.instance;
                }
                r = layoutBackend;
                break;
            case 12:
            case 13:
            case 14:
                r = obj;
                break;
            case 15:
                values.EmptyValue dispatcher = values.EmptyValue.instance;
                r = new holders.ListHolder(dispatcher);
                break;
            case 16:
                r = requestCode();
                break;
            default:
                // Reached by kind 17 (emptyHandlerProvider) and by any kind above 17 or below 0.
                r = new handlers.DefaultHandler();
                break;
            }
        } else {
            try {
                // Only NoSuchFieldException is caught; if any of the three fields is absent, the
                // whole group falls back to ServedViewFields.EMPTY rather than a partial result.
                Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                declaredField.setAccessible(true);
                Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                declaredField2.setAccessible(true);
                Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                declaredField3.setAccessible(true);
                // The fields are passed as mH, then mServedView, then mNextServedView, which is
                // not the lookup order.
                r = new ServedViewFields(declaredField3, declaredField, declaredField2);
            }
            catch (NoSuchFieldException e) {
                r = ServedViewFields.EMPTY;
            }
        }
        return r;
    }
}
