/*
 * Maps each row with a function before buffering and otherwise batches exactly like
 * ConsumerListener, so the consumer receives only mapped rows.
 */
package com.ixrilia.auxiliary.easy.excel.read;

import com.alibaba.excel.context.AnalysisContext;
import com.ixrilia.auxiliary.easy.excel.ListenEntity;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

@SuppressWarnings("all")
public class FunctionListener<T> extends ConsumerListener<T> {
    private final Function<T, T> function;

    public FunctionListener(Function<T, T> function, Consumer<List<T>> consumer) {
        super(consumer);
        this.function = function;
    }

    public FunctionListener(ListenEntity listenEntity, Function<T, T> function, Consumer<List<T>> consumer) {
        super(listenEntity, consumer);
        this.function = function;
    }

    @Override
    public void invoke(T data, AnalysisContext context) {
        //判断 监听默认参数
        logicPar(listenEntity);

        //对数据处理
        T apply = function.apply(data);

        // A null flag counts as batching on.
        Boolean orBatch = listenEntity.getOrBatch()==null?Boolean.TRUE:listenEntity.getOrBatch();
        //批量与非批量
        super.logicData(apply, orBatch);
    }
}
