/*
 * Checks the batching listeners by round-tripping integer rows through a real spreadsheet. The
 * read helper writes rows 1..count to a temporary .xlsx with EasyExcel, builds a listener around a
 * consumer that records each batch, and reads the file back. Each test then compares the recorded
 * batches, or only their sizes, with the expected grouping. One test covers Stream.distByKey on
 * its own.
 */
package com.ixrilia.auxiliary;

import com.alibaba.excel.EasyExcel;
import com.ixrilia.auxiliary.easy.excel.ListenEntity;
import com.ixrilia.auxiliary.easy.excel.read.*;
import com.ixrilia.auxiliary.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

class ListenerTest {
    @TempDir
    File dir;

    /**
     * Single-column bean that EasyExcel writes and reads back; the no-arg constructor and setter
     * let it build rows while reading.
     */
    public static class Row {
        private Integer n;

        public Row() {
        }

        public Row(Integer n) {
            this.n = n;
        }

        public Integer getN() {
            return n;
        }

        public void setN(Integer n) {
            this.n = n;
        }
    }

    /** Writes rows 1..count to an .xlsx, reads it through the listener and returns a copy of each batch. */
    private List<List<Integer>> read(int count, Function<Consumer<List<Row>>, ConsumerListener<Row>> listener) {
        // The file is named by row count, so two reads with the same count in one test reuse the
        // same file.
        File file = new File(dir, count + ".xlsx");
        EasyExcel.write(file, Row.class).sheet().doWrite(IntStream.rangeClosed(1, count).mapToObj(Row::new).collect(Collectors.toList()));
        List<List<Integer>> batches = new ArrayList<>();
        // Copies each batch into a new list of plain values, so the record does not depend on what
        // the listener later does with its list; a null row is kept as null.
        Consumer<List<Row>> consumer = rows -> batches.add(rows.stream().map(r -> r == null ? null : r.getN()).collect(Collectors.toList()));
        // doRead runs synchronously, so every batch has been recorded by the time the list is
        // returned.
        EasyExcel.read(file, Row.class, listener.apply(consumer)).sheet().doRead();
        return batches;
    }

    private static List<Integer> sizes(List<List<Integer>> batches) {
        return batches.stream().map(List::size).collect(Collectors.toList());
    }

    @Test
    void consumerListenerPassesBatchesOfBatchCount() {
        assertEquals(asList(asList(1, 2), asList(3, 4), asList(5)), read(5, c -> new ConsumerListener<>(new ListenEntity(2), c)));
        // settings alone, the consumer handed on afterwards
        assertEquals(asList(asList(1, 2), asList(3)), read(3, c -> {
            ConsumerListener<Row> listener = new ConsumerListener<>(new ListenEntity(2));
            listener.setConsumer(c);
            return listener;
        }));
    }

    @Test
    void functionListenerPassesTransformedRows() {
        assertEquals(asList(asList(10, 20, 30)), read(3, c -> new FunctionListener<>(r -> new Row(r.getN() * 10), c)));
    }

    @Test
    void predicateListenerDropsRejectedRowsBeforeCounting() {
        // The filter runs before counting: of rows 1..6 only 2, 4 and 6 pass, so the first batch
        // fills as [2, 4] and [6] follows.
        assertEquals(asList(asList(2, 4), asList(6)),
                read(6, c -> new PredicateListener<>(new ListenEntity(2), c, r -> r.getN() % 2 == 0)));
    }

    @Test
    void simpleListenerFiltersRawRowThenTransforms() {
        // The predicate sees the raw row: 1 and 3 pass and become 10 and 30. Testing after the
        // transform would reject every row, since all the products are even.
        assertEquals(asList(asList(10, 30)),
                read(4, c -> new SimpleListener<>(null, c, r -> r.getN() % 2 == 1, r -> new Row(r.getN() * 10))));
    }

    @Test
    void distByKeyLetsFirstPerKeyThroughWithItsOwnMemory() {
        assertEquals(asList("a", "b", "c"), java.util.stream.Stream.of("a", "b", "a", "c", "b").filter(Stream.distByKey(s -> s)).collect(Collectors.toList()));
        // Each call makes a new predicate with its own record of seen keys.
        Predicate<String> first = Stream.distByKey(s -> s), second = Stream.distByKey(s -> s);
        assertTrue(first.test("a"));
        assertFalse(first.test("a"));
        assertTrue(second.test("a"));
    }

    @Test
    void batchingRules() {
        // no ListenEntity, or null fields: batches of 500 with the rest at the end
        assertEquals(asList(500, 500, 203), sizes(read(1203, ConsumerListener::new)));
        assertEquals(asList(500, 500, 203), sizes(read(1203, c -> new ConsumerListener<>(new ListenEntity(null, null), c))));
        // an exact multiple gives no empty last call
        assertEquals(asList(asList(1, 2), asList(3, 4)), read(4, c -> new ConsumerListener<>(new ListenEntity(2), c)));
        // orBatch false: one call with every row at the end
        assertEquals(asList(asList(1, 2, 3, 4, 5)), read(5, c -> new ConsumerListener<>(new ListenEntity(false, 2), c)));
    }

    @Test
    void noRowsGiveNoCall() {
        assertEquals(asList(), read(0, ConsumerListener::new));
        // When the predicate rejects every row, no batch reaches the consumer, not even an empty
        // one.
        assertEquals(asList(), read(3, c -> new PredicateListener<>(c, r -> false)));
    }

    @Test
    void functionNullResultIsPassedOn() {
        // Row 1 maps to null but still takes a place in the batch, giving [null, 2].
        assertEquals(asList(Arrays.<Integer>asList(null, 2)), read(2, c -> new FunctionListener<>(r -> r.getN() == 1 ? null : r, c)));
    }
}
