/*
 * Holds a label and a start and end index, tied to a fixed parent RecordGroup.
 */
package com.obmedor.benchmark.database;

public class RecordInfo {
    
    final RecordGroup parent;
    
    public String label;
    
    public int startIndex;
    
    public int endIndex;
    
    public RecordInfo(RecordGroup parent) {
        this.parent = parent;
    }
    
}
