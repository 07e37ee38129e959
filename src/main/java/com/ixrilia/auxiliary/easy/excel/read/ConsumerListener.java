/*
 * Collects the rows that EasyExcel read events hand in and passes them to a consumer, either
 * whenever the buffer reaches the batch size or once at the end of the sheet. For each row, invoke
 * fills in default settings when none were given, then logicData adds the row and flushes if
 * needed. doAfterAllAnalysed passes on whatever is left. Subclasses filter or map the row and then
 * reuse logicPar and logicData. The consumer gets the live buffer, which is cleared right after
 * accept returns, so it must copy any rows it keeps.
 */
package com.ixrilia.auxiliary.easy.excel.read;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.ixrilia.auxiliary.easy.excel.ListenEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@SuppressWarnings("all")
public class ConsumerListener<T> extends AnalysisEventListener<T> {
    ListenEntity listenEntity;
    Consumer<List<T>> consumer;
    List<T> dataList = new ArrayList<>();

    public ConsumerListener(ListenEntity listenEntity) {
        this.listenEntity = listenEntity;
    }

    public ConsumerListener(Consumer<List<T>> consumer) {
        this.consumer = consumer;
    }

    public ConsumerListener(ListenEntity listenEntity, Consumer<List<T>> consumer) {
        this.listenEntity = listenEntity;
        this.consumer = consumer;
    }

    /**
     * Hands on the consumer to a listener built with the settings alone.
     */
    public void setConsumer(final Consumer<List<T>> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void invoke(T data, AnalysisContext context) {
        //判断 监听默认参数
        logicPar(listenEntity);
        // A null flag counts as batching on.
        Boolean orBatch = listenEntity.getOrBatch()==null?Boolean.TRUE:listenEntity.getOrBatch();
        //批量与非批量
        logicData(data, orBatch);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // Flushes the rows left below the batch size, so 1200 rows with batch 500 reach the
        // consumer as 500, 500, then 200; an empty buffer skips the call.
        if (CollUtil.isNotEmpty(dataList)) {
            //逻辑
            consumer.accept(dataList);
            dataList.clear();
        }
    }
    /**
     * 判断 监听默认参数
     */
    public void logicPar(ListenEntity listenEntity) {
        // Replaces only a missing settings object; null fields inside it are defaulted later,
        // where they are used.
        if (ObjectUtil.isNull(listenEntity))
            //设置默认值
            this.listenEntity = new ListenEntity();
    }

    public void logicData(T data, Boolean orBatch) {
        dataList.add(data);
        // With batching off, rows only pile up and reach the consumer in a single call at the end
        // of the read.
        if (orBatch) {//需要批量
            Integer batchCount = listenEntity.getBatchCount() == null?500:listenEntity.getBatchCount();
            // The size is checked after the add, so with batch 500 the 500th row triggers the
            // flush and the next row starts a new batch.
            if (dataList.size() >= batchCount) {
                //逻辑
                consumer.accept(dataList);
                dataList.clear();
            }
        }
    }
}
