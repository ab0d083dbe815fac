package com.fenlerel.messenger;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingLayoutsTest {

    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    // an activity's inflater, as the screens use: it also inflates <fragment> tags (the maps screen)
    private final LayoutInflater inflater =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();

    private LayoutInflater inflater() {
        return inflater;
    }

    @Test
    public void everyBindingLayoutInflatesIntoItsBindingWithAllViews() throws Exception {
        int layouts = 0;
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater(), id, null, false);
            assertNotNull(layout.getName(), binding);
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    boolean bound = View.class.isAssignableFrom(field.getType())
                            || ViewDataBinding.class.isAssignableFrom(field.getType());
                    if (bound && Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                        assertNotNull(layout.getName() + "." + field.getName(), field.get(binding));
                    }
                }
            }
            layouts++;
        }
        assertEquals(216, layouts);
    }

    @Test
    public void mapperRejectsRootsWithoutTheLayoutsTag() {
        View untagged = new FrameLayout(RuntimeEnvironment.getApplication());
        try {
            mapper.getDataBinder(null, untagged, R.layout.activity_login);
            fail("untagged root");
        } catch (IllegalArgumentException e) {
            fail("an untagged root is not a wrong tag");
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        untagged.setTag("layout/activity_splash_0");
        try {
            mapper.getDataBinder(null, untagged, R.layout.activity_login);
            fail("root of another layout");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("The tag for activity_login is invalid"));
        }
        assertEquals(null, mapper.getDataBinder(null, untagged, android.R.layout.simple_list_item_1));
    }
}
