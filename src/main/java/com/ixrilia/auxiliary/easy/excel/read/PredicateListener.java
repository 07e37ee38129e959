/*
 * Buffers only the rows that pass the predicate and otherwise batches like ConsumerListener;
 * rejected rows are dropped and do not count toward the batch size.
 */
package com.ixrilia.auxiliary.easy.excel.read;

import com.alibaba.excel.context.AnalysisContext;
import com.ixrilia.auxiliary.easy.excel.ListenEntity;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

@SuppressWarnings("all")
public class PredicateListener<T> extends ConsumerListener<T> {
    protected Predicate<T> predicate;

    public PredicateListener(Consumer<List<T>> consumer, Predicate<T> predicate) {
        super(consumer);
        this.predicate = predicate;
    }

    public PredicateListener(ListenEntity listenEntity, Consumer<List<T>> consumer, Predicate<T> predicate) {
        super(listenEntity, consumer);
        this.predicate = predicate;
    }

    @Override
    public void invoke(T data, AnalysisContext context) {
        //默认值
        logicPar(listenEntity);

        //进行断言  判断决定是否进行赋值
        if (predicate.test(data)) {
            // Reached only for rows that pass, so if no row passes, the consumer is never called,
            // because the end-of-read flush skips an empty buffer.
            Boolean orBatch = listenEntity.getOrBatch()==null?Boolean.TRUE:listenEntity.getOrBatch();
            //批量与非批量
            super.logicData(data, orBatch);
        }
    }
}
