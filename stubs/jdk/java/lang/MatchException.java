// Stand-in for Java 21's java.lang.MatchException on the Java 17 test JVM (no artifact): the Places SDK's bytecode
// names it (a switch's no-match throw), so verifying that class fails without it. Android's D8 supplies it on devices.
// Build and use: javac --patch-module java.base=stubs/jdk -d target/jdk stubs/jdk/java/lang/MatchException.java,
// then run the tests with --patch-module=java.base=target/jdk (e.g. in JAVA_TOOL_OPTIONS or surefire's argLine).
package java.lang;

public final class MatchException extends RuntimeException {
    public MatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
