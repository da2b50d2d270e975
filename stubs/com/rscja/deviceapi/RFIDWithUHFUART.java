// Stand-in for the handheld's UHF RFID reader SDK (not to be had here). The tags in the reader's field
// are the lines of the text file named by the system property uhf.tags: a TID, then an EPC.
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class RFIDWithUHFUART {

    private static RFIDWithUHFUART instance;

    private final List<UHFTAGInfo> tagsInField = new ArrayList<>();
    private int nextTag;
    private volatile boolean inventoryRunning;

    public static synchronized RFIDWithUHFUART getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    /** Powers the reader up; false when there is no reader, that is no tags file. */
    public synchronized boolean init() {
        tagsInField.clear();
        nextTag = 0;
        String tagsFile = System.getProperty("uhf.tags");
        if (tagsFile == null || !Files.isRegularFile(Paths.get(tagsFile))) {
            return false;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(tagsFile))) {
                String[] fields = line.trim().split("[\\s,]+");
                if (!fields[0].isEmpty()) {
                    tagsInField.add(new UHFTAGInfo(fields[0], fields.length > 1 ? fields[1] : ""));
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public boolean setEPCAndTIDMode() {
        return true;
    }

    /**
     * The mode is ignored and true always comes back; the SDK's reader sets its frequency band
     * from it.
     */
    public boolean setFrequencyMode(int mode) {
        return true;
    }

    public boolean startInventoryTag(int flagAnti, int initQ, int cont) {
        inventoryRunning = true;
        return true;
    }

    public boolean stopInventory() {
        inventoryRunning = false;
        return true;
    }

    /** The next tag the running inventory sees: the tags in the field in turn, over and over. */
    public synchronized UHFTAGInfo readTagFromBuffer() {
        if (!inventoryRunning || tagsInField.isEmpty()) {
            return null;
        }
        return tagsInField.get(nextTag++ % tagsInField.size());
    }

    public boolean free() {
        inventoryRunning = false;
        return true;
    }
}
