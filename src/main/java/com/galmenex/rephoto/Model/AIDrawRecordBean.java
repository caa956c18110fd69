package com.galmenex.rephoto.Model;

import java.util.List;

/**
 * The AI-draw prompts used before, kept as JSON in pref "aiDrawRecord".
 */
public class AIDrawRecordBean {

    private List<String> records;

    public List<String> getRecords() {
        return records;
    }

    public void setRecords(List<String> records) {
        this.records = records;
    }
}
