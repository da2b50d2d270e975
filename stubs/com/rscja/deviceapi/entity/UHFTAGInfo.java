// Stand-in for the handheld's UHF RFID reader SDK (not to be had here): one tag as the reader reads it.
package com.rscja.deviceapi.entity;

public class UHFTAGInfo {

    private final String tid;
    private final String epc;

    public UHFTAGInfo(String tid, String epc) {
        this.tid = tid;
        this.epc = epc;
    }

    public String getTid() {
        return tid;
    }

    public String getEPC() {
        return epc;
    }
}
