/*
 * Builds a stateful filter that lets through only the first element seen for each key.
 */
package com.ixrilia.auxiliary.stream;

import java.util.HashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 扩展stream
 */
@SuppressWarnings("all")
public class Stream {

    /**
     * 对象过滤，去除指定字段重复的重对象
     * @param <T> 元素类型
     * @param repeat 条件
     */
    public static <T> Predicate<T> distByKey(Function<? super T,?> repeat){
        HashMap<Object,Boolean> map=new HashMap<>();
        // The map lives inside the returned predicate, so use each predicate for a single stream;
        // keys compare by equals and hashCode.
        return t->map.putIfAbsent(repeat.apply(t),Boolean.TRUE)==null;
    }

}
