/*
 * Application subclass that records itself as a static singleton when the process starts, then
 * loads the device catalogue from the raw XML resource into devicesData. The other static fields
 * hold state shared across the whole process and between screens. For example, PeriodsActivity
 * writes workDays and avgPowerCount here before starting the next screen, rather than passing them
 * in the Intent. MsgBox is a static helper that shows a one-button dialog, and activities call it
 * with themselves as the context.
 */
package com.example.calculator;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Main extends Application {

    public enum WorkMode {wmPump, wmVent, wmCompress};

    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static Main singleton;
    public static int selectedDevice = -1;
    public static WorkMode workMode = WorkMode.wmPump;
    public static double power = 0;
    public static double price = 0;
    public static double devicePrice = 0;
    public static double current = 0;
    public static double[] days = new double[12];
    public static double avgPowerHour = 0;
    public static boolean avgPowerHourChanged = false;
    public static int avgPowerCount = 0;
    public static int workDays = 0;

    /**
     * Rebuilt from scratch in onCreate; entries follow the item elements in document order.
     */
    public static Vector<DeviceData> devicesData;

    public static Main getInstance(){
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
        devicesData = new Vector<DeviceData>();

        // загрузить параметры оборудования
        Resources res = getResources();
        // try-with-resources closes the raw stream whether parsing succeeds or throws.
        try (InputStream f = res.openRawResource(R.raw.parameters)) {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            InputSource inSource = new InputSource(f);
            Document doc = docBuilder.parse(inSource);

            NodeList listData = doc.getDocumentElement().getElementsByTagName("root");

            for(int i = 0; i < listData.getLength();i++) {
                Element element = (Element)listData.item(i);

                NodeList list = element.getElementsByTagName("item");
                for(int j = 0; j < list.getLength(); j++) {
                    Node item = list.item(j);
                    NamedNodeMap attrs = item.getAttributes();
                    DeviceData deviceData = new DeviceData();
                    // If an attribute is missing, getNamedItem returns null and the resulting
                    // exception is caught by the empty handler below. Loading then stops at that
                    // item, and items added earlier stay in the list.
                    deviceData.name = attrs.getNamedItem("name").getNodeValue();
                    deviceData.power = attrs.getNamedItem("power").getNodeValue();
                    deviceData.voltage = attrs.getNamedItem("voltage").getNodeValue();
                    deviceData.current = attrs.getNamedItem("current").getNodeValue();
                    deviceData.price = attrs.getNamedItem("price").getNodeValue();
                    devicesData.add(deviceData);
                }
            }

        } catch  (Exception ex) {
        }

    }

    /**
     * Shows a titled message dialog whose only button, OK, dismisses it; setCancelable(true) also
     * lets the back key close it. show does not block, so the caller's code after MsgBox runs at
     * once.
     */
    public static void MsgBox(String message, String caption, Context context)
    {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
        dlgAlert.setTitle(caption);
        dlgAlert.setMessage(message);
        dlgAlert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });
        dlgAlert.setCancelable(true);
        AlertDialog al = dlgAlert.create();
        al.show();
    }
}
