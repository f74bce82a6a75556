// Stand-in for the terminal's built-in printer service: the 58 mm thermal printer; it writes what is printed to a text file.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Each printed line is appended to the file named by the system property stub.printer.out
 * (default: stand-in-printer.txt in java.io.tmpdir), read when a line is written:
 * <ul>
 * <li>text as 32-character lines, aligned as set (left, centre, right); bold text between ** **;</li>
 * <li>a column row laid out by the column weights and alignments;</li>
 * <li>a QR code as [QR code: data]; an image as [image WIDTHxHEIGHT];</li>
 * <li>autoOutPaper (the end of a print job) as a line of 32 '='.</li>
 * </ul>
 * updatePrinterState returns the system property stub.printer.status (default 1: ready; 2 and 3
 * not initialised, 4 out of paper, 5 overheated, 6 cover open).
 */
public class SunmiPrinterService {
    public static final int WIDTH = 32;

    private final StringBuilder line = new StringBuilder();
    private int alignment;
    private boolean bold;

    SunmiPrinterService() {
    }

    public int updatePrinterState() throws RemoteException {
        try {
            return Integer.parseInt(System.getProperty("stub.printer.status", "1").trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 0 left, 1 centre, 2 right; applies to the line in progress and those after it. */
    public synchronized void setAlignment(int alignment) throws RemoteException {
        this.alignment = alignment;
    }

    public synchronized void setBold(boolean bold) throws RemoteException {
        this.bold = bold;
    }

    /** Adds to the line in progress; a line feed in the text ends the line. */
    public synchronized void printText(String text) throws RemoteException {
        String[] parts = (text == null ? "" : text).split("\n", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) endLine();
            if (!parts[i].isEmpty()) line.append(bold ? "**" + parts[i] + "**" : parts[i]);
        }
    }

    /** As printText; the typeface and size change only the look of the text. */
    public synchronized void printTextWithFont(String text, String typeface, float fontSize) throws RemoteException {
        printText(text);
    }

    /** Ends the line in progress, then feeds n - 1 empty lines. */
    public synchronized void lineWrap(int n) throws RemoteException {
        for (int i = 0; i < n; i++) endLine();
    }

    /** One row; each column gets its share of the width by weight; aligns: 0 left, 1 centre, 2 right. */
    public synchronized void printColumnsString(String[] texts, int[] weights, int[] aligns) throws RemoteException {
        flush();
        int total = 0;
        for (int w : weights) total += w;
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            int width = total == 0 ? 0 : WIDTH * weights[i] / total;
            String t = texts[i] == null ? "" : bold ? "**" + texts[i] + "**" : texts[i];
            row.append(align(t, width, aligns[i]));
        }
        write(row.toString().replaceAll("\\s+$", ""));
    }

    /** moduleSize and errorLevel change only the look of the code. */
    public synchronized void printQRCode(String data, int moduleSize, int errorLevel) throws RemoteException {
        flush();
        write(align("[QR code: " + data + "]", WIDTH, alignment));
    }

    public synchronized void printBitmap(Bitmap bitmap) throws RemoteException {
        flush();
        write(align("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]", WIDTH, alignment));
    }

    /** Feeds the paper out at the end of a print job. */
    public synchronized void autoOutPaper() throws RemoteException {
        flush();
        write(new String(new char[WIDTH]).replace('\0', '='));
    }

    private void flush() {
        if (line.length() > 0) endLine();
    }

    private void endLine() {
        String text = line.toString();
        line.setLength(0);
        write(text.isEmpty() ? "" : align(text, WIDTH, alignment).replaceAll("\\s+$", ""));
    }

    private static String align(String text, int width, int alignment) {
        int pad = width - text.length();
        if (pad <= 0) return text;
        int left = alignment == 1 ? pad / 2 : alignment == 2 ? pad : 0;
        return spaces(left) + text + spaces(pad - left);
    }

    private static String spaces(int n) {
        return new String(new char[n]).replace('\0', ' ');
    }

    private static void write(String text) {
        String path = System.getProperty("stub.printer.out",
                System.getProperty("java.io.tmpdir") + "/stand-in-printer.txt");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(path, true), StandardCharsets.UTF_8)) {
            w.write(text);
            w.write('\n');
        } catch (IOException e) {
            throw new IllegalStateException("stand-in printer cannot write " + path, e);
        }
    }
}
