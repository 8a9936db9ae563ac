/*
 * Checks the static catalogue Main.devicesData, already filled when the test begins because
 * Robolectric creates the application first: its size, all five fields of the first and last rows,
 * and the names at indices 5, 17 and 26 that other tests reach.
 */
package com.example.calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startLoadsCatalogueInFileOrder() {
        assertEquals(43, Main.devicesData.size());
        DeviceData first = Main.devicesData.get(0);
        assertEquals("ПЧ-1-0.4 0.4 220 2.2 7000",
                first.name + " " + first.power + " " + first.voltage + " " + first.current + " " + first.price);
        DeviceData last = Main.devicesData.get(42);
        assertEquals("ПЧ-4-315 315 380 598.3 1147900",
                last.name + " " + last.power + " " + last.voltage + " " + last.current + " " + last.price);
        assertEquals("ПЧ-2-0.4", Main.devicesData.get(5).name);
        assertEquals("ПЧ-3-0.75", Main.devicesData.get(17).name);
        assertEquals("ПЧ-4-18.5", Main.devicesData.get(26).name);
    }
}
