/*
 * Holds the read settings for the listeners, which are whether rows go to the consumer in batches
 * and how many rows make a batch; the defaults are batching on with 500.
 */
package com.ixrilia.auxiliary.easy.excel;

@SuppressWarnings("all")
public class ListenEntity {
    /**
     * The listeners treat a null here as true.
     */
    private Boolean orBatch = true;
    /**
     * The listeners treat a null here as 500; a value of 1 or less flushes every row on its own.
     */
    private Integer batchCount = 500;

    public ListenEntity() {
    }

    public ListenEntity(Boolean orBatch) {
        this.orBatch = orBatch;
    }

    public ListenEntity(Integer batchCount) {
        this.batchCount = batchCount;
    }

    public ListenEntity(Boolean orBatch, Integer batchCount) {
        this.orBatch = orBatch;
        this.batchCount = batchCount;
    }

    public Boolean getOrBatch() {
        return orBatch;
    }

    public Integer getBatchCount() {
        return batchCount;
    }

    public void setOrBatch(final Boolean orBatch) {
        this.orBatch = orBatch;
    }

    public void setBatchCount(final Integer batchCount) {
        this.batchCount = batchCount;
    }

}
