/*
 * Plain holder for one catalogue item's attributes, kept as unparsed strings.
 */
package com.example.calculator;

public class DeviceData {
    public String name;
    public String power;
    public String voltage;
    public String current;
    public String price;
}
