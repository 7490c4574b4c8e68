/*
 * Maps exception names to fixed code strings for display. A static, ordered table of ExceptionName
 * entries is filled once at class load. getExceptionCode scans that table in order and uses the
 * first entry whose name appears inside the given text.
 */
package com.torrerio.sinfcloud.manage;

import java.util.ArrayList;
import java.util.List;

public class RunTimeExceptionConfig {

    /**
     * Order matters: lookups stop at the first match, so a shorter name listed earlier hides a
     * longer name that contains it.
     */
    private static final List<ExceptionName> list = new ArrayList<ExceptionName>();

    static {
        list.add(new ExceptionName("DOMException", "0x0001"));
        list.add(new ExceptionName("EventException", "0x0002"));
        list.add(new ExceptionName("LSException", "0x0003"));
        list.add(new ExceptionName("AnnotationTypeMismatchException", "0x0004"));
        list.add(new ExceptionName("IncompleteAnnotationException", "0x0005"));
        list.add(new ExceptionName("MalformedParameterizedTypeException", "0x0006"));
        list.add(new ExceptionName("UndeclaredThrowableException", "0x0007"));
        list.add(new ExceptionName("BufferOverflowException", "0x0008"));
        list.add(new ExceptionName("BufferUnderflowException", "0x0009"));
        list.add(new ExceptionName("ProviderException", "0x0010"));
        list.add(new ExceptionName("ConcurrentModificationException", "0x0011"));
        list.add(new ExceptionName("EmptyStackException", "0x0012"));
        list.add(new ExceptionName("MissingResourceException", "0x0013"));
        list.add(new ExceptionName("NoSuchElementException", "0x0014"));
        list.add(new ExceptionName("RejectedExecutionException", "0x0015"));
        list.add(new ExceptionName("ArithmeticException", "0x0016"));
        list.add(new ExceptionName("ArrayStoreException", "0x0017"));
        list.add(new ExceptionName("ClassCastException", "0x0018"));
        list.add(new ExceptionName("EnumConstantNotPresentException", "0x0019"));
        list.add(new ExceptionName("IllegalArgumentException", "0x0020"));
        list.add(new ExceptionName("IllegalMonitorStateException", "0x0021"));
        list.add(new ExceptionName("IllegalStateException", "0x0022"));
        list.add(new ExceptionName("IndexOutOfBoundsException", "0x0023"));
        list.add(new ExceptionName("NegativeArraySizeException", "0x0024"));
        list.add(new ExceptionName("NullPointerException", "0x0025"));
        list.add(new ExceptionName("SecurityException", "0x0026"));
        list.add(new ExceptionName("TypeNotPresentException", "0x0027"));
        list.add(new ExceptionName("UnsupportedOperationException", "0x0028"));
        list.add(new ExceptionName("StringIndexOutOfBoundsException", "0x0029"));
        // Checked last, so it only matches text containing "runtimeexception" that none of the
        // more specific names above matched.
        list.add(new ExceptionName("RunTimeException", "0x0030"));
    }

    /**
     * Case-insensitive substring search that returns the matching code with a label prefix, or an
     * empty string when nothing matches; exceptionName must be non-null. Example:
     * "java.lang.StringIndexOutOfBoundsException" contains "indexoutofboundsexception", which is
     * checked before the String variant, so the result uses 0x0023 rather than 0x0029.
     */
    public static String getExceptionCode(String exceptionName) {
        String code = "";
        for (ExceptionName name : list) {
            if (exceptionName.toLowerCase().indexOf(name.name.toLowerCase()) > -1) {
                code = "代码：" + name.code;
                break;
            }
        }
        return code;
    }

    /**
     * Plain name and code pair; its fields are package-private and read directly by
     * getExceptionCode.
     */
    static class ExceptionName {

        String name;

        String code;

        public ExceptionName(String name, String code) {
            this.name = name;
            this.code = code;
        }

    }

}
