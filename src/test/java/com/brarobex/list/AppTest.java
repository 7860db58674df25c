/*
 * Robolectric tests that compare the app's generated R table with the loaded resources, the
 * manifest's application entry, theme attributes and values read by bundled libraries. Every test
 * reads through one application Context and its Resources, which are taken once per test instance.
 */
package com.brarobex.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdOfRNamesAResourceOfItsTypeAndNameThatLoads() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static ints, so they are read with a null receiver.
        int id = field.getInt(null);
        // Style fields use underscores where the resource name has dots, so Theme_App_SplashScreen
        // is compared as Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(type.getSimpleName() + "/" + name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        // Only colours, drawables, mipmaps and raw files are actually loaded; other types are
        // checked by name alone. A load that fails throws and fails the test.
        switch (type.getSimpleName()) {
          case "color" -> res.getColor(id, null);
          case "drawable", "mipmap" -> res.getDrawable(id, null);
          case "raw" -> res.openRawResource(id).close();
          default -> { }
        }
      }
    }
  }

  @Test
  public void theHostLoadsTheAppFromItsManifest() throws Exception {
    ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.brarobex.list", 0);
    assertEquals("list", context.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesTakeTheirColoursAndBackgrounds() {
    int[] attrs = {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark, android.R.attr.windowBackground};
    for (int theme : new int[] {R.style.AppTheme, R.style.Theme_App_SplashScreen}) {
      TypedArray a = context.obtainStyledAttributes(theme, attrs);
      // The fallback of 0 means a theme lacking the attribute fails here unless the expected
      // colour is itself 0.
      assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
      assertEquals(res.getColor(R.color.colorPrimaryDark, null), a.getColor(1, 0));
      // AppTheme is exempt from the background check; only the splash theme must use the
      // splashscreen drawable.
      if (theme != R.style.AppTheme) assertEquals(R.drawable.splashscreen, a.getResourceId(2, 0));
    }
    TypedArray edit = context.obtainStyledAttributes(R.style.ResetEditText, new int[] {android.R.attr.background});
    assertEquals(R.drawable.rn_edit_text_material, edit.getResourceId(0, 0));
  }

  @Test
  public void librariesReadTheirSettings() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    // The setting is a string resource, so it is compared as text, not as a boolean.
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }
}
