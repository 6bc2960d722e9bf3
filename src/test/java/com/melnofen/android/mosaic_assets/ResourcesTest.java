/*
 * Robolectric tests that load the app's strings, colours, drawables and raw configuration through
 * their generated ids. One reflective helper walks every public field of an R inner class, reads
 * each id through a supplied accessor and checks both the result and the resource's entry name.
 * Each test then spot-checks a few known values.
 */
package com.melnofen.android.mosaic_assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.IntFunction;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  /**
   * Field.getInt(null) works only because the R fields read here are static ints; the field name
   * doubles as the failure message.
   */
  private void assertEachReadsUnderItsName(Class<?> type, IntFunction<Object> read) throws Exception {
    for (Field field : type.getFields()) {
      int id = field.getInt(null);
      assertNotNull(field.getName(), read.apply(id));
      assertEquals(field.getName(), resources.getResourceEntryName(id));
    }
  }

  @Test
  public void everyStringReadsThroughItsId() throws Exception {
    assertEachReadsUnderItsName(R.string.class, resources::getString);
    assertEquals("OK", resources.getString(R.string.mosaic_ok));
    // Format arguments fill the placeholders in order, so 3 and 1 give "3 replies, 1 unread".
    assertEquals("3 replies, 1 unread",
        resources.getString(R.string.mosaic_module14_num_replies_unread, 3, 1));
  }

  @Test
  public void everyColourReadsThroughItsId() throws Exception {
    assertEachReadsUnderItsName(R.color.class, id -> resources.getColor(id, null));
    // The literal is a negative int because its alpha byte is FF, which matches the signed ARGB
    // int getColor returns.
    assertEquals(0xFFB22234, resources.getColor(R.color.mosaic_campus264_campusTintColor, null));
  }

  @Test
  public void everyDrawableLoadsThroughItsId() throws Exception {
    assertEachReadsUnderItsName(R.drawable.class, id -> resources.getDrawable(id, null));
  }

  @Test
  public void rawConfigurationNamesTheCampusAndItsModules() throws Exception {
    assertEquals("configuration", resources.getResourceEntryName(R.raw.configuration));
    try (InputStream in = resources.openRawResource(R.raw.configuration)) {
      JSONObject configuration = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      assertEquals(264, configuration.getInt("campus"));
      JSONArray modules = configuration.getJSONArray("modules");
      // The length is checked first, so an extra or missing module fails before the per-index
      // loop.
      int[] ids = {1, 4, 5, 14, 18};
      assertEquals(ids.length, modules.length());
      for (int i = 0; i < ids.length; i++) {
        assertEquals(ids[i], modules.getJSONObject(i).getInt("id"));
      }
      // Index 4 is the fifth module, id 18, and getInt(5) reads the sixth entry of its links
      // array.
      assertEquals(70362, modules.getJSONObject(4).getJSONArray("links").getInt(5));
    }
  }
}
