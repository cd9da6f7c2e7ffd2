package com.velmeren.networkshcool.baselibrary.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import com.velmeren.networkshcool.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every binding in the build inflates its own layout, and so finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        File dir = new File(ActivityStartupBinding.class.getResource("ActivityStartupBinding.class").toURI())
                .getParentFile();
        String[] names = dir.list((d, name) -> name.endsWith("Binding.class") && !name.contains("$"));
        assertTrue(names != null && names.length > 0);
        Arrays.sort(names);

        ContextThemeWrapper context =
                new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            String simple = name.substring(0, name.length() - ".class".length());
            try {
                Class<?> type = Class.forName(getClass().getPackage().getName() + "." + simple);
                FrameLayout parent = new FrameLayout(context);
                ViewBinding binding;
                boolean merge = false;
                try {
                    binding = (ViewBinding) type
                            .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {
                    // A <merge> layout is inflated straight into its parent, which becomes the root.
                    binding = (ViewBinding) type
                            .getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, parent);
                    merge = true;
                }
                if (binding == null || binding.getRoot() == null
                        || (merge && binding.getRoot() != parent)) {
                    failures.add(simple + ": no root");
                }
            } catch (InvocationTargetException e) {
                failures.add(simple + ": " + trace(e.getCause()));
            } catch (ReflectiveOperationException | RuntimeException e) {
                failures.add(simple + ": " + trace(e));
            }
        }
        assertTrue(failures.size() + " of " + names.length + " bindings failed:\n"
                + String.join("\n", failures), failures.isEmpty());
    }

    private static String trace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
