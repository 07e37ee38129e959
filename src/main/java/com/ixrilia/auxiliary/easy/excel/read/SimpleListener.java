/*
 * Filters and then maps. Each row is tested by the predicate, and only the rows that pass are
 * mapped by the function and buffered through ConsumerListener's batching.
 */
package com.ixrilia.auxiliary.easy.excel.read;

import com.alibaba.excel.context.AnalysisContext;
import com.ixrilia.auxiliary.easy.excel.ListenEntity;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

@SuppressWarnings("all")
public class SimpleListener<T> extends ConsumerListener<T> {
    private final Predicate<T> predicate;
    private final Function<T, T> function;

    public SimpleListener(ListenEntity listenEntity, Consumer<List<T>> consumer, Predicate<T> predicate, Function<T, T> function) {
        super(listenEntity,consumer);
        this.predicate = predicate;
        this.function = function;
    }

    /**
     * 通过Predicate过滤数据,Function对数据处理返回新数据
     * @param data one row value. It is same as {@link AnalysisContext#readRowHolder()}
     * @param context analysis context
     */
    @Override
    public void invoke(T data, AnalysisContext context) {
        //判断 监听默认参数
        logicPar(listenEntity);

        // The predicate sees the raw row before mapping, so it must test the original fields, not
        // the function's output.
        if (predicate.test(data)) {
            //对数据处理
            T apply = function.apply(data);

            // The batch size counts only mapped rows that passed; with batch 500, a flush needs
            // 500 accepted rows no matter how many rows were rejected.
            Boolean orBatch = listenEntity.getOrBatch()==null?Boolean.TRUE:listenEntity.getOrBatch();
            //批量与非批量
            super.logicData(apply, orBatch);
        }
    }
}
