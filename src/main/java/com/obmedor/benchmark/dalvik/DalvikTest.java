package com.obmedor.benchmark.dalvik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The virtual machine (Dalvik/ART) test: Java code that leans on what the runtime does, timed in
 * two passes. Each pass returns its time in microseconds, which JNILIB.setDalvik1/2 turn into the
 * score.
 */
public class DalvikTest {

    /** Keeps the results alive, so that the runtime cannot drop the work. */
    private long sink;

    /** Objects: allocation, virtual and interface calls, boxing and strings. */
    public long runFirstPass() {
        long begin = System.nanoTime();
        List<Shape> shapes = new ArrayList<Shape>();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40000; i++) {
            Shape shape = (i % 3 == 0) ? new Square(i % 17) : new Circle(i % 13);
            shapes.add(shape);
            if (shapes.size() > 256) {
                shapes.clear();
            }
            sink += (long) shape.area() + Integer.valueOf(i).hashCode();
            text.append(shape.name());
            if (text.length() > 1024) {
                sink += text.toString().hashCode();
                text.setLength(0);
            }
        }
        return micros(begin);
    }

    /** Collections: hashing, sorting and iteration. */
    public long runSecondPass() {
        long begin = System.nanoTime();
        Random random = new Random(42);
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        for (int i = 0; i < 10000; i++) {
            map.put(random.nextInt(5000), "v" + i);
        }
        List<String> values = new ArrayList<String>(map.values());
        Collections.sort(values);
        for (String value : values) {
            sink += value.length();
        }
        return micros(begin);
    }

    private long micros(long begin) {
        return Math.max(1L, (System.nanoTime() - begin) / 1000L) + (sink & 0);
    }

    private interface Shape {
        double area();

        String name();
    }

    private static final class Square implements Shape {
        private final int side;

        Square(int side) {
            this.side = side;
        }

        public double area() {
            return side * side;
        }

        public String name() {
            return "s";
        }
    }

    private static final class Circle implements Shape {
        private final int radius;

        Circle(int radius) {
            this.radius = radius;
        }

        public double area() {
            return Math.PI * radius * radius;
        }

        public String name() {
            return "c";
        }
    }
}
